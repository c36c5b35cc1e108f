/*
 * Holds the cart under a note and takes it back, all through clicks on real views: two scans fill
 * the cart, the hold dialog's confirm empties it, and the take-order dialog brings both lines
 * back. Till.idle after each click runs the main looper, so posted UI work and background calls
 * finish before the asserts.
 */
package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.main.SaleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Held orders from the sale box (SaleBoxFragment, PosPresenter.hangOrder): the cart is held under a
 * note and the box empties; "take order" lists the held order and takes its lines back into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class HeldOrdersJobsTest {
    private Till till;

    @After
    public void stop() {
        if (till != null) till.stop();
    }

    @Test
    public void holdTheCartAndTakeItBack() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000017"); // still water, 1.20
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        SaleFragment cart = (SaleFragment) sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_grid);
        assertEquals(2, cart.getTopItems().size());

        sale.findViewById(R.id.btn_hold_order).performClick();
        Till.idle(300);
        // The hold dialog is read as the latest dialog shown, so it has to be picked up before any
        // other dialog opens.
        android.app.Dialog hold = ShadowDialog.getLatestDialog();
        ((EditText) hold.findViewById(R.id.et)).setText("window seat");
        hold.findViewById(R.id.btn_confirm).performClick();
        Till.idle(1500);
        assertEquals(0, cart.getTopItems().size());

        sale.findViewById(R.id.btn_take_order).performClick();
        Till.idle(1000);
        DialogFragment take = (DialogFragment) sale.getSupportFragmentManager().findFragmentByTag("holdOrder");
        assertNotNull(take);
        ListView held = take.getDialog().findViewById(R.id.listView);
        // The click passes a row view made by the adapter, with position and id 0, where the order
        // held above is expected.
        held.performItemClick(held.getAdapter().getView(0, null, held), 0, 0);
        Till.idle(500);
        take.getDialog().findViewById(R.id.btn_take).performClick();
        Till.idle(1500);
        assertEquals(2, cart.getTopItems().size());
        // 8.1 is 1.20 plus 6.90, so both lines came back at their prices.
        assertEquals("8.1 EUR", Till.text(sale, R.id.tv_total));
    }
}
