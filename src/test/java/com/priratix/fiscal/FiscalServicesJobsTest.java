package com.priratix.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.priratix.fiscal.codec.Base64Encoder;
import com.priratix.fiscal.pl.NovitusEsc;
import com.priratix.fiscal.receipt.ReceiptBuilder;
import com.priratix.fiscal.receipt.ReceiptItem2;
import com.priratix.fiscal.receipt.ReceiptPayment;
import com.priratix.fiscal.sk.ISkasaApi;
import com.priratix.fiscal.sk.ISkasaReportType;
import com.priratix.fiscal.sk.ISkasaResponse;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.fiscal.sk.bean.ISKasaReport;
import com.priratix.fiscal.sk.bean.ISkasaReceipt;
import com.priratix.fiscal.sk.bean.ISkasaReceiptItem;
import com.priratix.fiscal.sk.bean.ISkasaSending;
import com.torravo.util.ByteConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ekasa.EKasaService;

/**
 * The Hungarian receipt over a serial port and the Slovak eKasa receipts, through the app's own
 * classes as its sale screens call them (OrderHistoryPresenter.printFiscal_HU; meal's
 * SkasaReceiptSender and DailyKnotPresenter, whose request builders do not compile yet, so the
 * register request is made here as ISkasaHelper makes it). The serial port is a plain file that
 * keeps what is written to it; eKasa is its stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class FiscalServicesJobsTest {

    @Test
    public void hungarianReceiptLineGoesOverTheSerialPort() throws Exception {
        File port = File.createTempFile("ttyS", ".port");
        port.deleteOnExit();
        // FiscalHelper.connectFiscal with the stored setting "port_9600_N_8_1_ISO8859-2"
        SerialFiscalPrinter.connect(port.getPath(), "9600", "8", "1", "N", "ISO8859-2").openPrinter();
        assertTrue(SerialFiscalPrinter.getInstance().isConnected());

        String receipt = new ReceiptBuilder().buildReceipt(
                Arrays.asList(new ReceiptItem2("Kávé", 450, 2, "C27"), new ReceiptItem2("Pogácsa", 300, 1, null)),
                Collections.singletonList(new ReceiptPayment("HUF", "CASH", 1200)), false);
        SerialFiscalPrinter.getInstance().send(ByteConverter.toVector(receipt.getBytes(SerialFiscalPrinter.getInstance().getCharset())));

        String line = new String(Files.readAllBytes(port.toPath()), "ISO8859-2");
        assertTrue(line, line.startsWith("QR0<c><dt>PRINTRECEIPT</dt><d>\n") && line.endsWith("\n</d><z>true</z></c>\r\n"));
        String data = line.substring(line.indexOf("<d>\n") + 4, line.indexOf("\n</d>"));
        GZIPInputStream unzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = unzip.read(buf)) > 0; ) {
            xml.write(buf, 0, n);
        }
        String invoice = xml.toString("UTF-8");
        assertTrue(invoice, invoice.startsWith("<taxableInvoice><items><item><id>0</id><itemType>NORMAL</itemType><name>Kávé</name>"
                + "<unitPrice>450</unitPrice><quantity>2</quantity><unit>db</unit><vat>C27</vat>"));
        assertTrue(invoice, invoice.contains("<name>Pogácsa</name><unitPrice>300</unitPrice><quantity>1</quantity><unit>db</unit><vat>C00</vat>"));
        assertTrue(invoice, invoice.contains("<payments><payment><currency>HUF</currency><method>CASH</method><value>1200</value>"));
    }

    @Test
    public void polishReceiptFramesGoOverTheSerialPort() throws Exception {
        File port = File.createTempFile("ttyS", ".port");
        port.deleteOnExit();
        SerialFiscalPrinter.connect(port.getPath(), "9600", "8", "1", "N", "").openPrinter();
        // the lines of NovitusReceiptBuilder.buildTestReceipt (meal's builder is not in the build yet)
        NovitusEsc esc = new NovitusEsc(SerialFiscalPrinter.getInstance().getCharset());
        esc.escLine("0;0$h");
        esc.escLine("1$lbono1<CR>1<CR>A/0.01/0.01/");
        esc.escLine("1;0$e001<CR>0.01/0.01/");
        // as ScanSalePresenter.sendFiscal_PL: the hex text to bytes, to the port
        SerialFiscalPrinter.getInstance().send(ByteConverter.hexToVector(FiscalHexEncoder.encode(esc.getHex())));

        byte[] sent = Files.readAllBytes(port.toPath());
        String text = new String(sent, "ISO8859-2");
        // ESC P, "0;0$h", its checksum 0xFF^30^3B^30^24^68 = 0x88 as "88", ESC \
        assertTrue(text, text.startsWith("\u001BP0;0$h88\u001B\\"));
        assertEquals(3, text.split("\u001BP", -1).length - 1);
        assertTrue(text, text.contains("\u001BP1$lbono1\r1\rA/0.01/0.01/"));
        assertTrue(text, text.endsWith("\u001B\\"));
        assertTrue(esc.getEsc(), esc.getEsc().startsWith("<ESC>P0;0$h88<ESC>\\"));
    }

    private static ISKasaRegister sale(String code, double amount, ISkasaReceiptItem... items) {
        ISKasaRegister register = new ISKasaRegister();
        register.receiptInfo = new ISkasaReceipt(code);
        register.receiptInfo.amount = amount;
        register.receiptInfo.taxBaseBasic = Math.round(amount / 1.2 * 100) / 100.0;
        register.receiptInfo.basicVatAmount = Math.round((amount - register.receiptInfo.taxBaseBasic) * 100) / 100.0;
        register.receiptInfo.cashAmount = amount;
        register.receiptInfo.erpNumber = "D23041817140";
        register.receiptInfo.createDate = "2024-05-02T10:15:00";
        register.receiptInfo.issueDate = register.receiptInfo.createDate;
        register.receiptInfo.items = Arrays.asList(items);
        register.sendingInfo = new ISkasaSending();
        register.sendingInfo.requestDate = register.receiptInfo.createDate;
        register.sendingInfo.sendingCount = items.length;
        return register;
    }

    private static ISkasaReceiptItem line(String name, double amount, double qty, String type) {
        ISkasaReceiptItem item = new ISkasaReceiptItem(name, amount, qty, 20);
        item.setType(type);
        return item;
    }

    @Test
    public void slovakReceiptReturnAndDailyReport() throws Exception {
        String code = "88812345678900001";
        EKasaService ekasa = new EKasaService(code, "admin@device.example:secret");
        int port = ekasa.start(0);
        try {
            // as ConfigManager.getSKArgs: host "address:port", authorization the Base64 of the account
            ISkasaApi api = new ISkasaApi("127.0.0.1:" + port, Base64Encoder.encode("admin@device.example:secret"));

            ISKasaRegister sale = sale(code, 10.65, line("Plavacia vesta", 6.5, 1, "K"), line("Cajitko", 4.15, 1, "K"));
            ISkasaResponse registered = api.register(sale).toBlocking().single();
            assertEquals(200, registered.status);
            assertEquals(0, registered.receiptResponse.ekasaErrorCode);
            assertEquals(1, registered.receiptResponse.registrationInfo.number);
            String okp = registered.receiptResponse.registrationInfo.okp;
            assertTrue(api.printReceipt(sale).toBlocking().single().printResponse.success);

            // a return names the receipt it takes back; one that names no registered receipt is refused
            ISKasaRegister refund = sale(code, -4.15, line("Cajitko", 4.15, 1, "V").setReferenceReceiptId(okp));
            refund.receiptInfo.amount = -4.15;
            ISkasaResponse returned = api.register(refund).toBlocking().single();
            assertEquals(0, returned.receiptResponse.ekasaErrorCode);
            assertEquals(2, returned.receiptResponse.registrationInfo.number);
            ISKasaRegister wrong = sale(code, -4.15, line("Cajitko", 4.15, 1, "V").setReferenceReceiptId("0000-not-a-receipt"));
            assertFalse(api.register(wrong).toBlocking().single().receiptResponse.success);

            ISKasaReport report = new ISKasaReport();
            report.cashRegisterCode = code;
            report.createdBy = "anna";
            report.type = ISkasaReportType.Z.getName();
            assertTrue(api.report(report).toBlocking().single().printResponse.success);
            assertEquals(200, api.drawer(2).toBlocking().single().status);
            assertEquals(1, ekasa.drawerOpenings());
            assertEquals(Arrays.asList("DOCUMENT PD " + code, "K Plavacia vesta 1.00 6.50 VAT 20.00", "K Cajitko 1.00 4.15 VAT 20.00",
                    "TOTAL 10.65", "Z REPORT", "PD 6.50", "DOCUMENTS 2", "TOTAL 6.50"), ekasa.paper());

            // a wrong account is turned away
            ISkasaApi stranger = new ISkasaApi("127.0.0.1:" + port, Base64Encoder.encode("admin@device.example:guess"));
            try {
                stranger.drawer(2).toBlocking().single();
                throw new AssertionError("the service took a wrong account");
            } catch (RuntimeException refused) {
                assertTrue(String.valueOf(refused.getMessage()), String.valueOf(refused.getMessage()).contains("401"));
            }
        } finally {
            ekasa.stop();
        }
    }
}
