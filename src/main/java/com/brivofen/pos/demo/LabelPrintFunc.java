/*
 * Rx mapping step that ignores its input and builds one fixed ZPL label: a heading, a multi-line
 * text block, a code line, a price line and a Code 128 barcode. It encodes the commands to bytes,
 * hands them to the activity's startPrint, then returns null. Each text line gets its own field 26
 * dots below the previous one, and later fields are placed relative to where the text block ends.
 */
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
    public final Object call(Object ignored) {
        Log.e("PRINT", "======" + activity.clickCount);
        // Builds a ZPL label and sends it to the printer
        PrinterCommandBuilder printerCommandBuilder = new PrinterCommandBuilder();
        // ^XA opens the label format and the ^XZ appended at the end closes it, so every field
        // command has to be appended between the two.
        printerCommandBuilder.append("^XA");
        printerCommandBuilder.append("^JR");
        printerCommandBuilder.append("^FO100,10^A0N,35,30^FD" + "VASARLOI TAJEKOZTATO" + "^FS");
        String text = "Rendeletese:FERFI POLO\nSzerm.hely;kina Minoseg:1 oszt\nAnyag:%pamut%\nForg:Sample Trade Ltd\nSample City Main Street 1";
        int y = 10;
        // If the text were empty, y would stay 10 and the code line would land at 40.
        if (!StringUtils.isEmpty(text)) {
            String[] split = text.split("\n");
            if (split.length > 0) {
                for (int line = 0; line < split.length; line++) {
                    // With the five lines here, y goes 10 to 41 (the first line gets an extra 5),
                    // then 67, 93, 119 and 145.
                    y += 26;
                    if (line == 0) {
                        y += 5;
                    }
                    printerCommandBuilder.append("^FO100," + y + "^AFN,26,14^FD" + split[line] + "^FS");
                }
            }
        }
        // With y at 145, the code line sits at 175, the price line at 205 and the barcode at 240.
        int fieldY = y + 30;
        printerCommandBuilder.append("^FO100," + fieldY + "^A0N,30,25^FDKOD:WALE-610^FS");
        fieldY += 30;
        printerCommandBuilder.append("^FO100," + fieldY + "^A0N,40,35^FDFOGY AR:1190FT^FS");
        fieldY += 35;
        printerCommandBuilder.append("^FO100," + fieldY + "^BY2,2,50^BCN,50,Y,N,N^FDZ007203149-9^FS");
        printerCommandBuilder.append("^XZ");
        byte[] encode = PrinterCommandEncoder.encode(printerCommandBuilder.build());
        // The encoded bytes become a byte vector before they reach startPrint.
        java.util.Vector<Byte> convert = ByteConverter.convert(encode);
        activity.startPrint(convert);
        // The mapped value is null; the printing itself happens as a side effect above.
        return null;
    }
}
