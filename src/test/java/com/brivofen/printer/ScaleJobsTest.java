package com.brivofen.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.dialog.SaleProductDialogFragment;
import com.brivofen.pos.ui.fragment.Till;
import com.brivofen.widget.NumericEditor;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopbackend.ShopBackend;

/**
 * The scale on a serial port, from the app's start: the till's scale is a serial device (a named
 * pipe stands in for the port, its far end held by the scale). A product sold by weight, scanned on
 * the sale screen, opens its line dialog, which opens the scale's port; the scale's frame is read,
 * the app broadcasts the weight, the open dialog takes it as the quantity and the line is sold by it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleJobsTest {
    private static final String APPLES = "2000000000015";

    private ShopBackend backend;
    private File port;
    private OutputStream scale;

    @After
    public void stop() throws Exception {
        if (KFTApplication.getInstance().getSerialPortManager() != null) {
            KFTApplication.getInstance().getSerialPortManager().close();
        }
        if (scale != null) {
            scale.close();
        }
        if (port != null) {
            port.delete();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void scalesWeightFillsTheOpenLineDialogAndTheLine() throws Exception {
        backend = SaleScreen.shop("Retail");
        JsonObject apples = new JsonObject();
        apples.addProperty("categoryId", 2);
        apples.addProperty("categoryRootId", 2);
        apples.addProperty("productNumber", "W-001");
        apples.addProperty("barCode1", APPLES);
        apples.addProperty("title1", "Apples");
        apples.addProperty("unit", "kg");
        apples.addProperty("unitPrice", 2.0);
        apples.addProperty("needWeighted", true);
        backend.insert("products", apples);
        int serverPort = backend.start(0);
        FragmentActivity sale = (FragmentActivity) SaleScreen.login(SaleScreen.launch(serverPort), serverPort, "anna", "anna-2024");

        port = new File(System.getProperty("java.io.tmpdir"), "ttyScale-" + System.nanoTime());
        assertEquals(0, new ProcessBuilder("mkfifo", port.getPath()).start().waitFor());
        KFTApplication.getInstance().getGlobalPrefs().put("SerialPortElectronicScale", port.getPath() + ":9600")
                .put("SerialPortElectronicScale_N81", "N-8-1").commit();
        AtomicReference<OutputStream> device = new AtomicReference<>();
        Thread plugged = new Thread(() -> {
            try {
                device.set(new FileOutputStream(port));
            } catch (Exception ignored) {
                // the test fails below
            }
        });
        plugged.setDaemon(true);
        plugged.start();

        Till.idle(1500);
        Till.scan(sale, APPLES);
        assertTrue("no line dialog", Till.waitFor(() -> Till.shown(sale, SaleProductDialogFragment.class) != null, 10000));
        SaleProductDialogFragment line = Till.shown(sale, SaleProductDialogFragment.class);
        plugged.join(5000);
        scale = device.get();
        assertNotNull("the dialog opened no scale port", scale);

        // the scale sends its frame: SOH STX, the weight, ETX EOT
        scale.write(new byte[] {1, 2, ' ', '1', '.', '2', '3', '4', 'k', 'g', 3, 4});
        scale.flush();
        EditText quantity = ((NumericEditor) line.getView().findViewById(R.id.ne_quantity)).getEditText();
        assertTrue("quantity " + quantity.getText(), Till.waitFor(() -> quantity.getText().toString().equals("1.234"), 10000));

        line.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue("the line took no weight", Till.waitFor(() -> {
            List<PreSaleItem> lines = DBHelper.getInstance().getPreSaleList(0, 99).data;
            return lines.size() == 1 && lines.get(0).number == 1.234;
        }, 10000));
        PreSaleItem apple = DBHelper.getInstance().getPreSaleList(0, 99).data.get(0);
        assertEquals("W-001", apple.productNumber);
        assertEquals(2.47, apple.number * apple.price, 0.005);
    }
}
