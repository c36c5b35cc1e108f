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
 * product is ticked and its label printed in ZPL on the till's printer, a listener on loopback. With
 * the brand Zebra 2844, each ticked product's label goes out in EPL as a job of its own.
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
        Activity list = productList();
        Activity printers = labelBrand(list, 1, "Zebra");
        // and its label spec the large number label (type 3): a taller barcode
        ((android.widget.Spinner) printers.findViewById(R.id.sp_label_spec)).setSelection(2);
        idle(300);
        assertEquals("3-60*40", SettingHelper.getSettingValue("PosLabelSpec", ""));
        printers.finish();
        idle(300);
        tickDrinks(list, "D-002/Orange juice 1 l");
        list.findViewById(R.id.btn_print).performClick();

        String label = printer.next();
        assertNotNull("no label printed", label);
        // one ZPL format, of the ticked product: its number, price and Code 128 barcode
        assertTrue(label, label.startsWith("^XA") && label.trim().endsWith("^XZ")
                && label.indexOf("^XA") == label.lastIndexOf("^XA"));
        assertTrue(label, label.contains("^FDKOD:D-002^FS") && label.contains("^FDFOGY AR:2.5")
                && label.contains("^BCN,100,Y,N,N^FD4000000000024^FS"));
        assertTrue(label, !label.contains("D-001") && !label.contains("SIZE"));

        // the 50*30 label (type 4): the title as an image at its field origin (^FOx,y)
        printers = labelBrand(list, 1, "Zebra");
        ((android.widget.Spinner) printers.findViewById(R.id.sp_label_spec)).setSelection(3);
        idle(300);
        assertEquals("4-50*30", SettingHelper.getSettingValue("PosLabelSpec", ""));
        printers.finish();
        idle(300);
        list.findViewById(R.id.btn_print).performClick();
        label = printer.next();
        assertTrue(label, label != null && label.contains("^LH10,5^FO40,5^GFA,") && label.contains("^FDFOGY AR:2.5"));
    }

    @Test
    public void tickedProductsEplLabelsReachTheZebra2844OneAJob() throws Exception {
        ShopBackend shop = SaleScreen.shop("Retail");
        // a name with an inch mark: the quote is written escaped inside the label's text
        shop.table("products").stream().filter(p -> p.get("id").getAsLong() == 103).findFirst().get()
                .addProperty("title1", "Coffee tin 8\"");
        Activity list = productList(shop);
        labelBrand(list, 2, "Zebra 2844").finish();
        idle(300);
        tickDrinks(list, "D-001/Still water 0.5 l", "D-002/Orange juice 1 l", "D-003/Coffee tin 8\"");
        list.findViewById(R.id.btn_print).performClick();

        // one EPL label a job (N clears the image buffer, P prints), each of its own product
        String first = printer.next();
        String second = printer.next();
        assertNotNull("no second label printed", second);
        assertTrue(first, first.startsWith("N\r\n") && first.indexOf("\r\nN\r\n") < 0
                && first.contains("\"Still water 0.5 l\"") && first.contains("\"4000000000017\"") && !first.contains("Orange"));
        assertTrue(second, second.startsWith("N\r\n") && second.indexOf("\r\nN\r\n") < 0
                && second.contains("\"Orange juice 1 l\"") && second.contains("\"4000000000024\"") && !second.contains("Still water"));
        String third = printer.next();
        assertTrue(third, third != null && third.contains(",N,\"Coffee tin 8\\\"\"\r\n"));
    }

    /**
     * The app started, anna logged in, the shop's data and products on the till, a loopback printer
     * as its printer: the product list, opened from the sale screen's user menu.
     */
    private Activity productList() throws Exception {
        return productList(SaleScreen.shop("Retail"));
    }

    private Activity productList(ShopBackend shop) throws Exception {
        backend = shop;
        int port = backend.start(0);
        Activity sale = SaleScreen.login(SaleScreen.launch(port), port, "anna", "anna-2024");
        SaleScreen.download();
        SaleScreen.syncProducts();
        printer = new LoopbackPrinter("PRINT_KEY1");
        return fromUserMenu(sale, R.id.btn_products);
    }

    /** The list's printer switch opens the printer settings: the label printer's brand is set there; that screen. */
    private static Activity labelBrand(Activity list, int position, String name) throws Exception {
        list.findViewById(R.id.iv_print_switch).performClick();
        Activity printers = StartApp.show(shadowOf(list).getNextStartedActivity());
        idle(500);
        android.widget.Spinner brand = printers.findViewById(R.id.sp_label_brand);
        assertEquals(name, brand.getAdapter().getItem(position).toString());
        brand.setSelection(position);
        idle(300);
        assertEquals(String.valueOf(position), SettingHelper.getSettingValue("PosLabelBrand", ""));
        return printers;
    }

    /** Ticks the rows of the list's Drinks page that show these texts. */
    private static void tickDrinks(Activity list, String... rows) throws Exception {
        assertTrue("no Drinks tab", tap(list.findViewById(R.id.tb_indicator), "Drinks"));
        idle(1000);
        java.util.List<?> titles = (java.util.List<?>) field(list, "fragmentTitles");
        android.support.v4.app.Fragment drinks = (android.support.v4.app.Fragment)
                ((java.util.List<?>) field(list, "fragments")).get(titles.indexOf("Drinks"));
        for (String row : rows) {
            assertTrue("no row " + row, tap(drinks.getView(), row));
            idle(200);
        }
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
