/*
 * Drives the nav bar's user menu and two things it leads to. The first test clicks each menu id
 * and checks which activity class starts. The voucher test releases vouchers through the menu and
 * reads the barcodes from the print job a LoopbackPrinter receives; it then turns on a setting and
 * releases a voucher again. The last test posts product sync events and checks that a single
 * progress dialog updates.
 */
package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.order.OrderActivity;
import com.brivofen.pos.ui.activity.products.ProductDetailActivity;
import com.brivofen.pos.ui.activity.products.ProductListActivity;
import com.brivofen.pos.ui.activity.setting.SettingActivity;
import com.brivofen.pos.ui.activity.shift.CashboxActivity;
import com.brivofen.pos.ui.activity.shift.ShiftLogActivity;
import com.brivofen.pos.ui.activity.web.WebActivity;
import com.brivofen.pos.ui.adapter.StickySettingsAdapter.RecyclerViewHolder;
import com.brivofen.pos2.ui.activity.PurchaseOrdersActivity;
import com.brivofen.pos2.ui.activity.ReplenishActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sale screen's nav bar (NavBarFragment): each screen its user menu lists opens from it, for
 * anna, whose admin role shows every item; and its release voucher, printed with the voucher's
 * number as a barcode.
 */
@RunWith(RobolectricTestRunner.class)
public class NavBarJobsTest {
    private Till till;

    @After
    public void stop() {
        if (till != null) till.stop();
    }

    @Test
    public void theUserMenuOpensEachScreenItLists() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        // Each entry pairs a menu button id with the activity class its click must start; the
        // Object array boxes the ids, hence the Integer casts below.
        Object[][] menu = {
            {R.id.btn_daily_knot, ShiftLogActivity.class},
            {R.id.btn_cash_box, CashboxActivity.class},
            {R.id.btn_replenish, ReplenishActivity.class},
            {R.id.btn_products, ProductListActivity.class},
            {R.id.btn_product_detail, ProductDetailActivity.class},
            {R.id.btn_orders, OrderActivity.class},
            {R.id.btn_settings, SettingActivity.class},
            {R.id.btn_go_home, WebActivity.class},
            {R.id.btn_purchase, PurchaseOrdersActivity.class},
        };
        for (Object[] item : menu) {
            String name = sale.getResources().getResourceEntryName((Integer) item[0]);
            Activity screen = Till.fromNavMenu(sale, (Integer) item[0]);
            assertNotNull(name + " opened nothing", screen);
            assertEquals(name, item[1], screen.getClass());
            // A screen that closes itself right after opening would still be returned, so
            // isFinishing is checked as well.
            assertFalse(name, screen.isFinishing());
            // Finishing each screen and idling brings the sale screen back before the next item's
            // menu is opened.
            screen.finish();
            Till.idle(300);
        }
    }

    @Test
    public void aReleasedVouchersBarcodeCarriesItsNumber() throws Exception {
        // the login screen's own login: it makes the till's folders, where the voucher's QR image is kept
        SaleScreen app = SaleScreen.open("Retail");
        // Closing the printer closes its server socket, which ends its accept thread through the
        // IOException it catches.
        try (Till.LoopbackPrinter printer = new Till.LoopbackPrinter()) {
            // the merchant's and the customer's copy: CODE128 data in code set B, the voucher's number
            List<String> barcodes = releaseVoucher(app.screen, printer);
            String number = lastVoucher(app);
            assertEquals(Arrays.asList("{B" + number, "{B" + number), barcodes);

            // the settings' barcode compatibility switch (CompatEscBarcode_v2) on: the number as it is
            Activity settings = Till.fromNavMenu(app.screen, R.id.btn_settings);
            settings.findViewById(R.id.btn_sys_setting).performClick();
            // The click only records the started intent, so the system settings screen is created
            // from it through StartApp.show.
            Activity system = com.brivofen.pos.StartApp.show(org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity());
            Till.idle(1500);
            switchOn(Till.find(system.getWindow().getDecorView(), RecyclerView.class), "\u6761\u7801\u517c\u5bb9\u6307\u4ee4");
            system.finish();
            settings.finish();
            barcodes = releaseVoucher(com.brivofen.pos.StartApp.open(app.loginScreen, SaleActivity.class), printer);
            // With the switch on, each barcode's data is the bare number, with no {B prefix.
            assertEquals(Arrays.asList(lastVoucher(app), lastVoucher(app)), barcodes);
        } finally {
            app.backend.stop();
        }
    }

    @Test
    public void aLargeProductSyncShowsItsProgressInOneDialog() throws Exception {
        till = Till.start();
        till.saleScreen();
        // auto-sync on: a sync of more than 200 products shows its progress as its pages arrive
        com.brivofen.pos.global.KFTApplication.getInstance().getGlobalPrefs().put("OPEN_SYNC_PRODUCT", true).commit();
        // The second post carries 400 and 500, which the assert below expects as the text 400/500.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.brivofen.pos.service.ProductSyncEvent(0, "", 200, 500));
        Till.idle(300);
        Dialog progress = ShadowDialog.getLatestDialog();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.brivofen.pos.service.ProductSyncEvent(0, "", 400, 500));
        Till.idle(300);
        // The same Dialog object after the second event shows that the progress was updated in
        // place and no second dialog opened.
        assertEquals(progress, ShadowDialog.getLatestDialog());
        TextView text = progress.findViewById(R.id.tv_progress);
        assertEquals("400/500", text.getText().toString());
        assertTrue(text.isShown());
    }

    /** The user menu's release voucher, one of 12.40: the data of the barcodes (GS k 73 n) printed for it. */
    private static List<String> releaseVoucher(Activity sale, Till.LoopbackPrinter printer) throws Exception {
        sale.findViewById(R.id.rl_user_profile).performClick();
        Till.idle(100);
        org.robolectric.Shadows.shadowOf(sale.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_voucher).performClick();
        Till.idle(100);
        Dialog amount = ShadowDialog.getLatestDialog();
        ((TextView) amount.findViewById(R.id.et_input)).setText("12.40");
        amount.findViewById(R.id.btn_ok).performClick();
        // receipt waits up to 10 s for the next job, and both copies' barcodes are parsed from
        // this one job.
        String job = printer.receipt();
        assertNotNull("no voucher printed", job);
        List<String> barcodes = new ArrayList<>();
        // Each match is GS k I; the char at at+3 is the data length n, and the data runs from at+4
        // for n chars. A "{B12345678" would give n = 10. The search goes on from at+1 to find the
        // next copy's command.
        for (int at = job.indexOf("\u001dkI"); at >= 0; at = job.indexOf("\u001dkI", at + 1)) {
            barcodes.add(job.substring(at + 4, at + 4 + job.charAt(at + 3)));
        }
        return barcodes;
    }

    /** Turns on the switch of the settings row named {@code name} ("N.name"), the list laid out whole. */
    private static void switchOn(RecyclerView rows, String name) throws Exception {
        // The list is measured and laid out 800 by 100000 px so that every row gets a bound view
        // holder, because findViewHolderForAdapterPosition returns null for rows that are not laid
        // out.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100000, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 100000);
        Till.idle(100);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // The shown name has a 1-based index prefix: the row at position 4 reads "5." plus the
            // name. Holders of any other type are skipped.
            if (row instanceof RecyclerViewHolder
                    && ((RecyclerViewHolder) row).nameView.getText().toString().equals((i + 1) + "." + name)) {
                ((RecyclerViewHolder) row).switchView.performClick();
                Till.idle(300);
                return;
            }
        }
        throw new AssertionError("no setting " + name);
    }

    /** The number of the voucher the backend released last. */
    private static String lastVoucher(SaleScreen app) {
        List<com.google.gson.JsonObject> vouchers = app.backend.table("vouchers");
        // The last entry is taken as the latest release, so the test relies on the table keeping
        // insertion order.
        assertTrue("no voucher released", !vouchers.isEmpty());
        return vouchers.get(vouchers.size() - 1).get("voucherId").getAsString();
    }
}
