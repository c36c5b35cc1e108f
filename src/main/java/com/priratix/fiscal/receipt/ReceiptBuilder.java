/*
 * Turns receipt items and payments into an XML invoice and wraps it in the printer's QR0 command
 * envelope. buildXml produces the XML and base64Encode gzips and Base64-encodes it. buildReceipt
 * places the result between the header and footer templates and adds the line end. The templates
 * are public fields that buildReceipt reads at call time, so changes apply to later calls.
 */
package com.priratix.fiscal.receipt;

import android.util.Base64;
import android.util.Log;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.priratix.fiscal.codec.GzipCompressor;

import java.util.List;

public final class ReceiptBuilder {
    /**
     * The header and footer must each keep exactly one %s, filled with the command name and the z
     * flag.
     */
    public String headerTemplate = "QR0<c><dt>%s</dt><d>\n";
    public String footerTemplate = "\n</d><z>%s</z></c>";
    public String lineEnd = "\r\n";

    public static String base64Encode(String text) {
        byte[] compressed = GzipCompressor.compress(text, "UTF-8");
        // Base64 flag 0 wraps output lines, so newlines are removed to keep the payload on one
        // line.
        return Base64.encodeToString(compressed, 0).replace("\n", "");
    }

    private static String escapeXml(String text) {
        // Ampersands are replaced first so that the &lt; and &gt; produced next are not escaped
        // again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String buildXml(List<ReceiptItem2> items, List<ReceiptPayment> payments, boolean printEmpties) {
        String itemsXml = "";

        for (int i = 0; i < items.size(); ++i) {
            // Each item's id is its list position starting at 0. Empty units default to "db" and
            // empty VAT codes to "C00". The name and description are escaped, while itemType is
            // inserted as given.
            itemsXml = itemsXml + String.format("<item><id>%s</id><itemType>%s</itemType><name>%s</name><unitPrice>%s</unitPrice>"
                            + "<quantity>%s</quantity><unit>%s</unit><vat>%s</vat><description>%s</description></item>",
                    String.valueOf(i),
                    (items.get(i)).itemType,
                    StringUtils.isEmpty((items.get(i)).name) ? "" : escapeXml((items.get(i)).name),
                    MoneyFormat.formatDouble((items.get(i)).unitPrice),
                    MoneyFormat.formatDouble((items.get(i)).quantity),
                    StringUtils.isEmpty((items.get(i)).unit) ? "db" : (items.get(i)).unit,
                    StringUtils.isEmpty((items.get(i)).vat) ? "C00" : (items.get(i)).vat,
                    StringUtils.isEmpty((items.get(i)).description) ? "" : escapeXml((items.get(i)).description));
        }

        String paymentsXml = "";

        for (int i = 0; i < payments.size(); ++i) {
            // Currency and method are inserted without escaping. Value and exchange rate go
            // through MoneyFormat.formatDouble, like item prices.
            paymentsXml = paymentsXml + String.format("<payment><currency>%s</currency><method>%s</method><value>%s</value><exchangeRate>%s</exchangeRate></payment>",
                    (payments.get(i)).currency,
                    (payments.get(i)).method,
                    MoneyFormat.formatDouble((payments.get(i)).value),
                    MoneyFormat.formatDouble((payments.get(i)).exchangeRate));
        }

        String paymentsTag = "<payments>" + paymentsXml + "</payments>";
        String itemsTag = "<items>" + itemsXml + "</items>";

        // Empty lists still produce empty <items> and <payments> elements. The printable footer
        // lines are added only when printEmpties is false.
        String xml = "<taxableInvoice>" + itemsTag + paymentsTag + (printEmpties ? ""
                : "<printableLines><printableLine><bold>false</bold><doubleheight>false</doubleheight>"
                + "<printableDatas><printableData><content>BoxTill</content><align>CENTER</align></printableData>"
                + "<printableData><content>Tillora</content><align>CENTER</align></printableData>"
                + "<printableData><content>tillora.example</content><align>CENTER</align></printableData>"
                + "</printableDatas></printableLine></printableLines>") + "</taxableInvoice>";

        System.out.println("==data xml------------------------------------------------------------------------------");
        System.out.println(xml);
        Log.e("POS_Fiscal", "HU XML:" + xml);
        return xml;
    }

    public final String buildReceipt(List<ReceiptItem2> items, List<ReceiptPayment> payments, boolean printEmpties) {
        // For example, a normal receipt yields "QR0<c><dt>PRINTRECEIPT</dt><d>\n", then the
        // encoded XML, then "\n</d><z>true</z></c>\r\n".
        String command = printEmpties ? "PRINTEMPTIES" : "PRINTRECEIPT";
        String result = this.headerTemplate;
        result = String.format(result, command) + base64Encode(buildXml(items, payments, printEmpties));
        String footer = this.footerTemplate;
        result = result + String.format(footer, "true");
        return result + this.lineEnd;
    }
}
