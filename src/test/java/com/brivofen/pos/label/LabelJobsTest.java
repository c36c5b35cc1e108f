package com.brivofen.pos.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.pos.LoopbackPrinter;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.ui.activity.SaleScreen;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopbackend.ShopBackend;

/**
 * Product labels for a Zebra label printer, from the app's start: the login opens the sale screen,
 * the user menu opens the product list, its printer switch the printer settings where the label
 * printer's brand is set to Zebra and its label spec to the large number label; back in the list a
 * product is ticked and its label printed in ZPL on the till's printer, a listener on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelJobsTest {
    private ShopBackend backend;
    private LoopbackPrinter printer;

    @After
    public void stop() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        if (printer != null) {
            printer.close();
        }
    }

    @Test
    public void tickedProductsZplLabelReachesTheZebraPrinter() throws Exception {
        backend = SaleScreen.shop("Retail");
        int port = backend.start(0);
        Activity sale = SaleScreen.login(SaleScreen.launch(port), port, "anna", "anna-2024");
        SaleScreen.download();
        SaleScreen.syncProducts();
        printer = new LoopbackPrinter("PRINT_KEY1");

        Activity list = fromUserMenu(sale, R.id.btn_products);
        // the list's printer switch opens the printer settings: the label printer's brand is Zebra
        list.findViewById(R.id.iv_print_switch).performClick();
        Activity printers = StartApp.show(shadowOf(list).getNextStartedActivity());
        idle(500);
        android.widget.Spinner brand = printers.findViewById(R.id.sp_label_brand);
        assertEquals("Zebra", brand.getAdapter().getItem(1).toString());
        brand.setSelection(1);
        idle(300);
        assertEquals("1", SettingHelper.getSettingValue("PosLabelBrand", ""));
        // and its label spec the large number label (type 3): a taller barcode
        ((android.widget.Spinner) printers.findViewById(R.id.sp_label_spec)).setSelection(2);
        idle(300);
        assertEquals("3-60*40", SettingHelper.getSettingValue("PosLabelSpec", ""));
        printers.finish();
        idle(300);
        assertTrue("no Drinks tab", tap(list.findViewById(R.id.tb_indicator), "Drinks"));
        idle(1000);
        // the Drinks page's row
        java.util.List<?> titles = (java.util.List<?>) field(list, "fragmentTitles");
        android.support.v4.app.Fragment drinks = (android.support.v4.app.Fragment)
                ((java.util.List<?>) field(list, "fragments")).get(titles.indexOf("Drinks"));
        assertTrue("no orange juice row", tap(drinks.getView(), "D-002/Orange juice 1 l"));
        idle(200);
        list.findViewById(R.id.btn_print).performClick();

        String label = printer.next();
        assertNotNull("no label printed", label);
        // one ZPL format, of the ticked product: its number, price and Code 128 barcode
        assertTrue(label, label.startsWith("^XA") && label.trim().endsWith("^XZ")
                && label.indexOf("^XA") == label.lastIndexOf("^XA"));
        assertTrue(label, label.contains("^FDKOD:D-002^FS") && label.contains("^FDFOGY AR:2.5")
                && label.contains("^BCN,100,Y,N,N^FD4000000000024^FS"));
        assertTrue(label, !label.contains("D-001") && !label.contains("SIZE"));
    }

    /** The sale screen's user menu item {@code item} and the screen it opens. */
    private static Activity fromUserMenu(Activity sale, int item) throws Exception {
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        Intent next = SaleScreen.waitForStart(sale, 5000);
        assertNotNull("the menu item opened no screen", next);
        Activity shown = StartApp.show(next);
        idle(1500);
        return shown;
    }

    /** Clicks the clickable view that holds a text with {@code text} in it; false when none shows it. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
