package com.evbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.pos.StartApp;
import com.evbelor.zfpdemo.MainActivity;
import com.evbelor.zfpdemo.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zfplabserver.ZfpLabServer;

/**
 * The rules under the fiscal receipts that FiscalSaleJobsTest runs from the app's start: a receipt
 * left open by an earlier failure is cancelled before the next, and the device's and the server's
 * errors come back as their kinds. The fiscal printer screen is shown as
 * ZfpController.startMainActivity opens it (StartApp.show), its server address set on its Server
 * page, with the sale screens' set-up (configure, initAsync, configureDevice); the fiscal device
 * server is its stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class FiscalPrinterJobsTest {
    /**
     * The error test replaces this server partway through, so stopServer always stops whichever
     * instance is current.
     */
    private ZfpLabServer server;
    private String address;

    @Before
    public void startServer() throws Exception {
        server = new ZfpLabServer("ZK123456", "50123456");
        address = "http://127.0.0.1:" + server.start(0) + "/";
        // A static field, set before every test so that one test's country does not carry over
        // into the next.
        FiscalPrinterManager.country = "RO";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fiscal printer screen with its server address set on the Server screen, device over TCP. */
    private MainActivity openFiscalScreen(String country) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PrefsStore(app, "ZFP_SETTINGS").put("ZFTLAB_COUNTRY", country).put("ZFTLAB_CONN_TYPE", 1)
                .put("ZFPLAB_IP_ADDRESS", "10.0.0.5").put("ZFTLAB_TCP_PORT", "8000").commit();
        MainActivity main = (MainActivity) StartApp.show(new Intent(app, MainActivity.class));
        main.findViewById(R.id.serverBtn).performClick();
        Activity serverScreen = StartApp.show(shadowOf(main).getNextStartedActivity());
        ((EditText) serverScreen.findViewById(R.id.tbServerAddress)).setText(address);
        serverScreen.findViewById(R.id.btnSetServerAddress).performClick();
        // the sale screens' one-time set-up (FiscalOptionHandler)
        FiscalPrinterManager.getInstance().configure(main, country);
        FiscalPrinterManager.getInstance().initAsync(main);
        ZfpController.getInstance().configureDevice(main, null);
        // Polls at most 100 times, 50 ms apart, which is about 5 s; if the command never arrives
        // the loop simply ends and the deviceLink assertion decides the outcome.
        for (int i = 0; i < 100 && !server.commands().contains("ApplyClientLibraryDefinitions"); i++) {
            Thread.sleep(50);
        }
        // Runs the main-looper tasks posted during set-up, so their UI effects are in place before
        // the screen is returned.
        idle();
        // The IP and port come from the prefs stored above, so a match shows that those settings
        // reached the server.
        assertEquals("tcp 10.0.0.5:8000", server.deviceLink());
        return main;
    }

    private static ReceiptItem2 item(String code, double price, double qty, double vatRate) {
        ReceiptItem2 item = new ReceiptItem2();
        item.code = code;
        item.price = price;
        item.quantity = qty;
        // The vatRate argument is stored in amount, and the Greek printer maps rate 24 to
        // department Dep1.
        item.amount = vatRate;
        return item;
    }

    @Test
    public void greekSaleCancelsAReceiptLeftOpen() throws Exception {
        MainActivity main = openFiscalScreen("GR");
        // a receipt left open by an earlier failure
        FiscalPrinterManager.getGreeceDevice().OpenReceipt(1.0, "0000", IxtaTra.Greece.OptionPrintVAT.Yes,
                IxtaTra.Greece.OptionReceiptPrintType.Step_by_step_printing);
        TaxOptions options = new TaxOptions();
        options.label = "0000";
        // Prints while the receipt opened above is still open, so the expected paper shows it
        // cancelled before the new receipt starts.
        new GreekReceiptPrinter(main, FiscalPrinterManager.getGreeceDevice()).printReceipt(options,
                Arrays.asList(item("Coffee", 2.5, 2, 24)));
        // The X report covers only the completed receipt: 2 x 2.50 = 5.00, with one receipt
        // counted.
        FiscalPrinterManager.getInstance().printDailyReportWithoutZeroing();
        assertEquals(Arrays.asList("FISCAL RECEIPT 1 operator 1", "RECEIPT CANCELLED", "FISCAL RECEIPT 1 operator 1",
                "Coffee 2.00 x 2.50 = 5.00 Dep1", "PAYMENT 0 5.00", "TOTAL 5.00", "END OF FISCAL RECEIPT 1",
                "X REPORT", "VAT Dep1 5.00", "PAYMENT 0 5.00", "RECEIPTS 1", "TOTAL 5.00"), server.paper());
    }

    @Test
    public void deviceAndServerErrorsComeBackAsTheirKinds() throws Exception {
        MainActivity main = openFiscalScreen("RO");
        IxtaTra.Romania.FP fp = FiscalPrinterManager.getRomaniaDevice();
        fp.OpenReceipt(1.0, "0000", IxtaTra.Romania.OptionFiscalReceiptPrintType.Step_by_step_printing);
        try {
            // The first OpenReceipt left a receipt open, so this second call must raise a
            // device-side exception.
            fp.OpenReceipt(1.0, "0000", IxtaTra.Romania.OptionFiscalReceiptPrintType.Step_by_step_printing);
            throw new AssertionError("a second receipt opened");
        } catch (IxtaTra.FPcore.SException e) {
            assertTrue(e.isFpException());
            // The handler's text reaches tv_error only after the main looper runs, which is why
            // idle() is called before the assertion.
            MainActivity.handleException(e);
        }
        idle();
        assertEquals("sx.getSTE1() == 0x34 - Opened fiscal receipt  AND  sx.getSTE2() == 0x32 - command is Illegal in current context",
                ((TextView) main.findViewById(R.id.tv_error)).getText().toString());

        // A separate device object that only ever receives a server address and no device
        // settings.
        IxtaTra.Romania.FP unset = new IxtaTra.Romania.FP();
        unset.setServerAddress(address);
        // With the server down, fp's next call fails at the connection itself, which gives the
        // ServerConnectionError kind.
        server.stop();
        try {
            fp.ReadStatus();
            throw new AssertionError("read a status with no server");
        } catch (IxtaTra.FPcore.SException e) {
            assertEquals(IxtaTra.FPcore.SErrorType.ServerConnectionError, e.ErrType);
        }
        // A new server on a new port; unset can reach it, but it has no device link, so the
        // failure kind is ServSockConnectionFailed.
        server = new ZfpLabServer("ZK000001", "50000001");
        unset.setServerAddress("http://127.0.0.1:" + server.start(0) + "/");
        try {
            unset.ReadStatus();
            throw new AssertionError("read a status with no device settings");
        } catch (IxtaTra.FPcore.SException e) {
            assertEquals(IxtaTra.FPcore.SErrorType.ServSockConnectionFailed, e.ErrType);
        }
    }

}
