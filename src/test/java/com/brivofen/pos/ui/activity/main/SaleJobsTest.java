package com.brivofen.pos.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.activity.SaleScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

/** The sale screens, each opened by the login for the shop's sale type. */
@RunWith(RobolectricTestRunner.class)
public class SaleJobsTest {

    static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Types the code into the search field and presses the keypad's Enter, as a scanner does. */
    static void scan(EditText field, String code) throws InterruptedException {
        field.setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(2000);
    }

    @Test
    public void classicSaleScansAProductIntoTheCartAndShowsItOnTheCustomerDisplay() throws Exception {
        // a second screen for the customer, as a till with a customer display has
        ShadowDisplayManager.addDisplay("w800dp-h480dp");
        SaleScreen app = SaleScreen.open("Retail");
        SaleActivity sale = (SaleActivity) app.screen;
        idle(2000);

        scan(sale.findViewById(R.id.auto_textView), "4000000000017");

        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("D-001", cart.get(0).productNumber);
        assertEquals(1.2, cart.get(0).total, 0.001);
        assertTrue(StartApp.report(sale).contains("Still water 0.5 l"));
        assertNotNull("no customer display", sale.frontScreen);
        assertTrue(sale.frontScreen.isShowing());
    }
}
