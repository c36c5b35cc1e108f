/*
 * Builds test payloads for a fiscal printer and opens the configured serial printer. connectFiscal
 * reads the chosen fiscal type from the app-wide preferences, then uses that type as the key for
 * its port settings string. It hands the parsed settings to SerialFiscalPrinter.connect and opens
 * the port. It then reports the shared singleton's connected flag through the callback.
 * buildPayload picks a test receipt by the same type names that FiscalType holds, such as
 * "Fiscal_PL" and "Fiscal_HU", and turns it into a byte vector for SerialFiscalPrinter.send.
 */
package com.priratix.fiscal;

import android.content.Context;
import android.util.Log;

import com.torravo.util.ByteConverter;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.fiscal.receipt.ReceiptBuilder;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;

import java.util.Vector;

/**
 * Main fiscal helper class.
 */
public final class FiscalHelper {
    private String tag = "FiscalHelper";

    /**
     * Build a sample non-taxable fiscal receipt payload.
     */
    private static Vector<Byte> buildSampleReceipt(String lineEnding) {
        // Starts empty, so any failure below returns an empty vector rather than null.
        Vector<Byte> v = new Vector<Byte>();
        try {
            String xmlData = "<nonTaxableReceipt>\n"
                    + "    <id>57add44feb6740edb225d658b35a0ca6</id>\n"
                    + "    <eit>Típus</eit>\n"
                    + "    <eil>Leírás</eil>\n"
                    + "    <printableLines>\n"
                    + "        <printableLine>\n"
                    + "            <bold>true</bold>\n"
                    + "            <doubleheight>false</doubleheight>\n"
                    + "            <printableDatas>\n"
                    + "                <printableData>\n"
                    + "                    <content>A PC-Pénztárgép kapcsolat működik!</content>\n"
                    + "                    <align>CENTER</align>\n"
                    + "                </printableData>\n"
                    + "            </printableDatas>\n"
                    + "        </printableLine>\n"
                    + "        <printableLine>\n"
                    + "            <bold>true</bold>\n"
                    + "            <doubleheight>false</doubleheight>\n"
                    + "            <printableDatas>\n"
                    + "                <printableData>\n"
                    + "                    <content>Tillora Felhő alapú raktárkezelő pénztárgép összeköttetéssel</content>\n"
                    + "                    <align>CENTER</align>\n"
                    + "                </printableData>\n"
                    + "            </printableDatas>\n"
                    + "        </printableLine>\n"
                    + "    </printableLines>\n"
                    + "</nonTaxableReceipt>";
            // The XML is gzip-compressed and Base64-encoded by ReceiptBuilder.base64Encode, then
            // wrapped in the same QR0 command envelope that ReceiptBuilder.buildReceipt uses, with
            // PRINTNONTAXABLERECEIPT as the command and a CRLF terminator.
            String fiscalData = "QR0<c><dt>PRINTNONTAXABLERECEIPT</dt><d>"
                    + ReceiptBuilder.base64Encode(xmlData)
                    + "</d><z>true</z></c>\r\n";
            Log.e("POS_Fiscal", fiscalData);
            // The lineEnding argument is used here as the charset name for getBytes. An
            // unsupported name throws UnsupportedEncodingException, which the catch turns into the
            // empty vector.
            v = ByteConverter.toVector(fiscalData.getBytes(lineEnding));
            return v;
        } catch (Exception e) {
            return v;
        }
    }

    /**
     * Build payload based on fiscal type.
     */
    public static Vector<Byte> buildPayload(String fiscalType, String lineEnding) {
        Vector<Byte> result = new Vector<Byte>();
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // type. Any unlisted type falls to default and returns an empty vector.
        switch (fiscalType) {
            case "Fiscal_PL":
                // The Novitus test receipt yields a hex string, which is passed through
                // FiscalHexEncoder before being converted back to raw bytes.
                String hex = NovitusReceiptBuilder.buildTestReceipt(lineEnding).getHex();
                String hexString = FiscalHexEncoder.encode(hex);
                result = ByteConverter.hexToVector(hexString);
                break;

            case "Fiscal_HU":
                result = buildSampleReceipt(lineEnding);
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * Connect to the configured fiscal printer and report the result to the callback.
     */
    public static void connectFiscal(Context context, FiscalCallback callback) {
        try {
            SharePreferenceUtils sharePreferenceUtils = PreferenceManager.getInstance().getAppGlobalPrefs();
            // An empty type means no printer was chosen, so the code only shows a toast and never
            // calls the callback.
            String fiscalType = sharePreferenceUtils.getString("FiscalType", "");
            if (!StringUtils.isEmpty(fiscalType)) {
                // Settings are stored under the fiscal type's own name, so each type keeps a
                // separate port configuration.
                String portSettings = sharePreferenceUtils.getString(fiscalType, "");
                try {
                    if (!StringUtils.isEmpty(portSettings)) {
                        // Expects six underscore-separated fields: port, baud, parity, data bits,
                        // stop bits, charset. For example, "ttyS1_9600_N_8_1_UTF-8" gives port
                        // ttyS1, 9600 baud, parity N, 8 data bits, 1 stop bit and charset UTF-8.
                        // Fewer fields throw ArrayIndexOutOfBoundsException, which reaches the
                        // inner catch.
                        String[] settings = portSettings.split("_");
                        String portName = settings[0];
                        String baudRate = settings[1];
                        String parity = settings[2];
                        String dataBits = settings[3];
                        String stopBits = settings[4];
                        String lineEnding = settings[5];
                        // The argument order differs from the settings order: parity moves after
                        // stop bits, and the sixth field becomes the printer's charset.
                        SerialFiscalPrinter printer = SerialFiscalPrinter.connect(
                                portName, baudRate, dataBits, stopBits, parity, lineEnding);
                        printer.openPrinter();
                        // getInstance returns the instance just created by connect, so this
                        // reports whether openPrinter succeeded.
                        callback.call(SerialFiscalPrinter.getInstance().isConnected());
                    } else {
                        String msg = context.getString(R.string.serial_port_not_set);
                        ToastUtil.getInstance().showToast(context, msg);
                    }
                } catch (Exception e) {
                    String msg = context.getString(R.string.serial_port_not_set);
                    ToastUtil.getInstance().showToast(context, msg);
                    callback.call(false);
                }
            } else {
                String msg = context.getString(R.string.serial_port_not_set);
                ToastUtil.getInstance().showToast(context, msg);
            }
        } catch (Exception e) {
            String msg = context.getString(R.string.serial_port_not_set);
            ToastUtil.getInstance().showToast(context, msg);
        }
    }
}
