package com.brivofen.pos.demo;

import android.util.Log;

import com.brivofen.core.util.StringUtils;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.label.zpl.PrinterCommandEncoder;
import com.torravo.util.ByteConverter;

import rx.functions.Func1;

final class LabelPrintFunc implements Func1 {
    final PrintDemoActivity activity;

    LabelPrintFunc(PrintDemoActivity printDemoActivity) {
        activity = printDemoActivity;
    }

    @Override
    public final Object call(Object obj) {
        Log.e("PRINT", "======" + activity.clickCount);
        // Builds a ZPL label and sends it to the printer
        PrinterCommandBuilder printerCommandBuilder = new PrinterCommandBuilder();
        // ^XA opens the label and ^XZ closes it; every field ends with ^FS.
        printerCommandBuilder.append("^XA");
        printerCommandBuilder.append("^JR");
        printerCommandBuilder.append("^FO100,10^A0N,35,30^FD" + "VASARLOI TAJEKOZTATO" + "^FS");
        String str = "Rendeletese:FERFI POLO\nSzerm.hely;kina Minoseg:1 oszt\nAnyag:%pamut%\nForg:Sample Trade Ltd\nSample City Main Street 1";
        // i is the running y position in dots.
        int i = 10;
        if (!StringUtils.isEmpty(str)) {
            String[] split = str.split("\n");
            if (split.length > 0) {
                for (int i2 = 0; i2 < split.length; i2++) {
                    // Each line moves down 26 dots, the first line 5 more, so the five lines land
                    // at y 41, 67, 93, 119 and 145.
                    i += 26;
                    if (i2 == 0) {
                        i += 5;
                    }
                    printerCommandBuilder.append("^FO100," + i + "^AFN,26,14^FD" + split[i2] + "^FS");
                }
            }
        }
        // Later fields follow the last line: 175, then 205, then the barcode at 240.
        int i3 = i + 30;
        printerCommandBuilder.append("^FO100," + i3 + "^A0N,30,25^FDKOD:WALE-610^FS");
        i3 += 30;
        printerCommandBuilder.append("^FO100," + i3 + "^A0N,40,35^FDFOGY AR:1190FT^FS");
        i3 += 35;
        printerCommandBuilder.append("^FO100," + i3 + "^BY2,2,50^BCN,50,Y,N,N^FDZ007203149-9^FS");
        printerCommandBuilder.append("^XZ");
        byte[] encode = PrinterCommandEncoder.encode(printerCommandBuilder.build());
        // The encoded bytes become a byte vector before they reach startPrint.
        java.util.Vector<Byte> convert = ByteConverter.convert(encode);
        activity.startPrint(convert);
        // Returns null, so the subscriber gets no value.
        return null;
    }
}
