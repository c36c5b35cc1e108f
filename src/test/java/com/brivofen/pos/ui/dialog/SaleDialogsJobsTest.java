package com.brivofen.pos.ui.dialog;

import static com.brivofen.pos.ui.fragment.Till.idle;
import static com.brivofen.pos.ui.fragment.Till.openPayment;
import static com.brivofen.pos.ui.fragment.Till.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.fragment.Till;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The sale screen's dialogs, from the app's start: the launcher logs in against the backend
 * stand-in and opens the sale screen (pos-screens' SaleScreen), and each dialog is opened from
 * there as the cashier opens it. The receipt printer is a listener on loopback, set as the till's
 * network printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleDialogsJobsTest {
    private static final String WATER = "4000000000017"; // Still water 0.5 l, 1.20

    private SaleScreen app;
    private Till.LoopbackPrinter printer;

    @After
    public void stop() throws Exception {
        if (app != null) {
            app.backend.stop();
        }
        if (printer != null) {
            printer.close();
        }
    }

    @Test
    public void cashPaymentGivesChangeAndTheOrderIsSavedPrintedAndUploaded() throws Exception {
        FragmentActivity sale = sale(WATER);
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        EditText cash = pay.getView().findViewById(R.id.et_fin_pay);
        cash.setText("5");
        idle(900); // the dialog takes no second press within 0.8 s
        assertEquals("3.80", ((TextView) pay.getView().findViewById(R.id.et_changer_cur)).getText().toString());

        pay.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> pay.paid, 10000);
        assertTrue("not paid; toast: " + ShadowToast.getTextOfLatestToast(), pay.paid);
        Order order = OrderDBHelper.getInstance().getOrderDetail(pay.orderNo);
        assertEquals(OrderStateEnum.PAID.ordinal(), order.status);
        assertEquals(5.0, order.finPay, 0.001);
        assertEquals(3.8, order.changerCur, 0.001);

        idle(900);
        pay.getView().findViewById(R.id.btn_print_ticket).performClick();
        String receipt = printer.receipt();
        assertNotNull("nothing reached the receipt printer", receipt);
        assertTrue(receipt, receipt.contains("Still water"));

        SaleScreen.runStartedServices();
        waitFor(() -> app.backend.log.contains("POST /be/api/pos/sale/order/commit-pay"), 10000);
        assertTrue(app.backend.log.toString(), app.backend.log.contains("POST /be/api/pos/sale/order/commit-pay"));
    }

    /** Logs in and scans the given codes onto the sale on the retail till that the login opens. */
    private FragmentActivity sale(String... codes) throws Exception {
        if (app == null) {
            app = SaleScreen.open("Retail");
            assertNotNull("no sale screen after login: " + app.backend.log, app.screen);
            printer = new Till.LoopbackPrinter();
        }
        for (String code : codes) {
            Till.scan(app.screen, code);
        }
        return (FragmentActivity) app.screen;
    }
}
