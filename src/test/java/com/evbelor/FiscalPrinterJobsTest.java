package com.evbelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.hardware.usb.IUsbSerialReader;
import com.brivofen.pos.StartApp;
import com.evbelor.zfpdemo.MainActivity;
import com.evbelor.zfpdemo.R;
import com.evbelor.zfpdemo.ServerActivity;
import com.evbelor.zfpdemo.UsbActivity;
import com.evbelor.zfpdemo.Usb.UsbPort;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import zfplabserver.ZfpLabServer;

/**
 * The RO, BG and GR fiscal printer jobs, against the ZfpLab server stand-in on loopback. The app's
 * launcher does not compile yet, so each starts the app's fiscal printer screen (zfpdemo
 * MainActivity, as ZfpController.startMainActivity opens it) the way StartApp shows a screen, sets
 * the server address on its Server screen, and runs the set-up and receipt steps that the sale
 * screens run (FiscalOptionHandler: configure, configureDevice; FiscalReceiptBuilder2: the
 * country's ReceiptPrinter).
 */
@RunWith(RobolectricTestRunner.class)
public class FiscalPrinterJobsTest {
    private ZfpLabServer server;
    private String address;

    @Before
    public void startServer() throws Exception {
        server = new ZfpLabServer("ZK123456", "50123456");
        address = "http://127.0.0.1:" + server.start(0) + "/";
        FiscalPrinterManager.country = "RO";
        UsbPortHolder.usbPort = null;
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
        for (int i = 0; i < 100 && !server.commands().contains("ApplyClientLibraryDefinitions"); i++) {
            Thread.sleep(50);
        }
        idle();
        assertEquals("tcp 10.0.0.5:8000", server.deviceLink());
        return main;
    }

    private static ReceiptItem2 item(String code, double price, double qty, double vatRate) {
        ReceiptItem2 item = new ReceiptItem2();
        item.code = code;
        item.price = price;
        item.quantity = qty;
        item.amount = vatRate;
        return item;
    }

    private void selectTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.simpleTabLayout)).getTabAt(index).select();
        idle();
    }

    @Test
    public void romanianSaleReportsDrawerAndScreens() throws Exception {
        MainActivity main = openFiscalScreen("RO");
        TaxOptions options = new TaxOptions();
        options.label = "0000";
        options.reversed = true;
        options.surcharge = 5.0;
        new RomanianReceiptPrinter(main, FiscalPrinterManager.getRomaniaDevice()).printReceipt(options,
                Arrays.asList(item("Tea", 1.5, 2, 19), item("Bread", 2.25, 1, 9)));
        assertEquals(Arrays.asList("FISCAL RECEIPT 1 operator 1", "Tea 2.00 x 1.50 = 3.00 A", "Bread 1.00 x 2.25 = 2.25 B",
                "PAYMENT 1 5.00", "PAYMENT 0 0.25", "TOTAL 5.25", "END OF FISCAL RECEIPT 1"), server.paper());

        // the status tab lists the printer's flags
        main.findViewById(R.id.readStatusBtn).performClick();
        idle();
        GridView grid = (GridView) main.findViewById(R.id.statusGridView);
        List<String> flags = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            flags.add((String) grid.getAdapter().getItem(i));
        }
        assertTrue(flags.toString(), flags.contains("Opened Fiscal Receipt") && flags.contains("Fiscalized"));

        // the reports tab: X, then Z which closes the day, then X again on an empty day
        selectTab(main, 3);
        main.findViewById(R.id.btnPrintXreport).performClick();
        main.findViewById(R.id.btnPrintZreport).performClick();
        main.findViewById(R.id.btnPrintXreport).performClick();
        List<String> reports = server.paper().subList(7, server.paper().size());
        assertEquals(Arrays.asList("X REPORT", "VAT A 3.00", "VAT B 2.25", "PAYMENT 1 5.00", "PAYMENT 0 0.25", "RECEIPTS 1", "TOTAL 5.25",
                "Z REPORT 1", "VAT A 3.00", "VAT B 2.25", "PAYMENT 1 5.00", "PAYMENT 0 0.25", "RECEIPTS 1", "TOTAL 5.25",
                "X REPORT", "RECEIPTS 0", "TOTAL 0.00"), reports);

        // the receipt tab opens the drawer; the info tab reads the serial number and the printer's information
        selectTab(main, 1);
        main.findViewById(R.id.btnCashDrawerOpen).performClick();
        assertEquals(1, server.drawerOpenings());
        selectTab(main, 2);
        main.findViewById(R.id.btnReadSN).performClick();
        idle();
        assertEquals("ZK123456", ((TextView) main.findViewById(R.id.tv_error)).getText().toString());
        main.findViewById(R.id.btnReadGsInfo).performClick();
        idle();
        assertEquals("ZFP Romania ZK123456\n", ((TextView) main.findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void bulgarianSaleAndZReport() throws Exception {
        MainActivity main = openFiscalScreen("BG");
        TaxOptions options = new TaxOptions();
        options.label = "0000";
        options.note = "ZK000001-0001-0000345";
        options.count = 4;
        options.surcharge = 3.0;
        options.discount = 10.0;
        new BulgarianReceiptPrinter(main, FiscalPrinterManager.getBulgariaDevice()).printReceipt(options,
                Arrays.asList(item("Water", 1.2, 5, 20)));
        FiscalPrinterManager.getInstance().printDailyReportWithZeroing();
        assertEquals(Arrays.asList("FISCAL RECEIPT 1 operator 1 ZK000001-0001-0000345", "Water 5.00 x 1.20 = 6.00 0",
                "PAYMENT 8 3.00", "PAYMENT 0 10.00", "TOTAL 6.00", "CHANGE 7.00", "END OF FISCAL RECEIPT 1",
                "Z REPORT 1", "VAT 0 6.00", "PAYMENT 8 3.00", "PAYMENT 0 3.00", "RECEIPTS 1", "TOTAL 6.00"), server.paper());
    }

    @Test
    public void greekSaleCancelsAReceiptLeftOpen() throws Exception {
        MainActivity main = openFiscalScreen("GR");
        // a receipt left open by an earlier failure
        FiscalPrinterManager.getGreeceDevice().OpenReceipt(1.0, "0000", IxtaTra.Greece.OptionPrintVAT.Yes,
                IxtaTra.Greece.OptionReceiptPrintType.Step_by_step_printing);
        TaxOptions options = new TaxOptions();
        options.label = "0000";
        new GreekReceiptPrinter(main, FiscalPrinterManager.getGreeceDevice()).printReceipt(options,
                Arrays.asList(item("Coffee", 2.5, 2, 24)));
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
            fp.OpenReceipt(1.0, "0000", IxtaTra.Romania.OptionFiscalReceiptPrintType.Step_by_step_printing);
            throw new AssertionError("a second receipt opened");
        } catch (IxtaTra.FPcore.SException e) {
            assertTrue(e.isFpException());
            MainActivity.handleException(e);
        }
        idle();
        assertEquals("sx.getSTE1() == 0x34 - Opened fiscal receipt  AND  sx.getSTE2() == 0x32 - command is Illegal in current context",
                ((TextView) main.findViewById(R.id.tv_error)).getText().toString());

        IxtaTra.Romania.FP unset = new IxtaTra.Romania.FP();
        unset.setServerAddress(address);
        server.stop();
        try {
            fp.ReadStatus();
            throw new AssertionError("read a status with no server");
        } catch (IxtaTra.FPcore.SException e) {
            assertEquals(IxtaTra.FPcore.SErrorType.ServerConnectionError, e.ErrType);
        }
        server = new ZfpLabServer("ZK000001", "50000001");
        unset.setServerAddress("http://127.0.0.1:" + server.start(0) + "/");
        try {
            unset.ReadStatus();
            throw new AssertionError("read a status with no device settings");
        } catch (IxtaTra.FPcore.SException e) {
            assertEquals(IxtaTra.FPcore.SErrorType.ServSockConnectionFailed, e.ErrType);
        }
    }

    @Test
    public void zReportFrameGoesOverTheUsbPort() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface cdc = new UsbInterface(0, 0, null, 2, 0, 0);
        cdc.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {cdc});
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/005", 1155, 22336, 0, 0, 0, "ZFP", "Fiscal printer",
                "1.0", new UsbConfiguration[] {config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);

        // the fiscal printer screen's USB button, then the device picked in the list
        MainActivity main = (MainActivity) StartApp.show(new Intent(app, MainActivity.class));
        main.findViewById(R.id.usbBtn).performClick();
        assertEquals(2, new PrefsStore(app, "ZFP_SETTINGS").getInt("ZFTLAB_CONN_TYPE"));
        UsbActivity picker = (UsbActivity) StartApp.show(shadowOf(main).getNextStartedActivity());
        ListView list = (ListView) picker.findViewById(R.id.lv);
        shadowOf(list).performItemClick(0);
        assertEquals("Connected", ((TextView) picker.findViewById(R.id.tv_connected)).getText().toString());
        assertEquals("/22336/1155", new PrefsStore(app, "ZFP_SETTINGS").getString("ZFTLAB_FP_USB_DEVICE", ""));

        // what the daily close's Z button writes with connection type 2 (PrintZReportClickListener)
        UsbPortHolder.usbPort.writeDataImmediately(new FiscalCommandBuilder().buildZReportCommand());
        UsbPortHolder.usbPort.writeDataImmediately(FiscalCommandBuilder.buildCancelCommand());
        Field connection = UsbPort.class.getDeclaredField("connection");
        connection.setAccessible(true);
        ShadowUsbDeviceConnection line = shadowOf((UsbDeviceConnection) connection.get(UsbPortHolder.usbPort));
        byte[] sent = new byte[15];
        line.readOutgoingData(sent);
        assertArrayEquals(new byte[] {0x02, 0x24, 0x76, 0x7C, 0x5A, 0x37, 0x34, 0x0A, // Z report
                0x02, 0x23, 0x20, 0x2B, 0x32, 0x38, 0x0A}, sent); // cancel
        UsbPortHolder.usbPort.closePort();
    }
}
