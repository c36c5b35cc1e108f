/*
 * Drives the till's cash box and day's report screens end to end under Robolectric and checks what
 * they show, store and print. Each test starts a fresh Till, rings up a sale or opens the cash box
 * straight away, then clicks through the screens and dialogs reached from the sale screen's nav
 * menu. Till.idle calls between clicks give the dialogs and lists time to settle before they are
 * read. Slips are caught by a LoopbackPrinter, except in one test, where a local ServerSocket
 * stands in as a busy network printer. The till and the printer live in fields so that stop can
 * release them after every test.
 */
package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CashFlow;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.shift.CashboxActivity;
import com.brivofen.pos.ui.activity.shift.ShiftLogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cash box and the day's report, reached from the sale screen's nav bar menu: cash taken out of the
 * box and the rest handed over at the shift (CashboxFragment), each with its slip printed; the day's
 * report (DailyKnotFragment in the shift log screen) with the paid sale, printed.
 */
@RunWith(RobolectricTestRunner.class)
public class CashboxJobsTest {
    /**
     * Assigned at the start of every test, so stop can shut it down even when an assertion fails
     * partway.
     */
    private Till till;
    /**
     * Only some tests create one, so it can still be null when stop runs.
     */
    private Till.LoopbackPrinter printer;

    @After
    public void stop() throws Exception {
        // The null checks cover tests that fail before assigning a field and tests that never
        // create a printer.
        if (till != null) till.stop();
        if (printer != null) printer.close();
    }

    @Test
    public void cashTakenOutHandedOverAndTheDaysReportPrinted() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        // Paying 10 for a 6.90 sale leaves only 6.90 in the box, as the balance check after the
        // take-out click shows.
        Till.pay(sale, "10");

        printer = new Till.LoopbackPrinter();
        Activity cashbox = Till.fromNavMenu(sale, R.id.btn_cash_box);
        assertEquals(CashboxActivity.class, cashbox.getClass());
        cashbox.findViewById(R.id.btn_take_out).performClick();
        Till.idle(300);
        Dialog takeOut = ShadowDialog.getLatestDialog();
        // The tip shows the balance before the take-out, with no space between the amount and the
        // currency.
        assertEquals("Balance:6.9EUR", ((TextView) takeOut.findViewById(R.id.tv_tip)).getText().toString());
        ((TextView) takeOut.findViewById(R.id.et_input)).setText("5");
        takeOut.findViewById(R.id.btn_ok).performClick();
        Till.idle(1500);
        // 6.9 minus the 5 taken out leaves 1.9, shown both in the total and in the EUR currency
        // row.
        assertEquals("1.9", Till.text(cashbox, R.id.tv_cash));
        assertEquals("1.9", ((TextView) Till.row(cashbox.findViewById(R.id.rv_currency), "EUR").findViewById(R.id.tv1)).getText().toString());
        String slip = printer.receipt();
        assertNotNull("no cash box slip", slip);
        // Money taken out is printed as a negative amount.
        assertTrue(slip, slip.contains("Cash out") && slip.contains("-5 EUR"));

        cashbox.findViewById(R.id.btn_shift).performClick();
        Till.idle(300);
        Dialog shift = ShadowDialog.getLatestDialog();
        ((TextView) shift.findViewById(R.id.et_input)).setText("1.9");
        shift.findViewById(R.id.btn_ok).performClick();
        Till.idle(1500);
        // Handing over the whole 1.9 leaves 0 in the box, and the handed-over amount becomes the
        // last cash shown.
        assertEquals("0", Till.text(cashbox, R.id.tv_cash));
        assertEquals("1.9", Till.text(cashbox, R.id.tv_last_cash));
        String slip2 = printer.receipt();
        assertNotNull("no handover slip", slip2);
        assertTrue(slip2, slip2.contains("Shift handover") && slip2.contains("-1.9 EUR"));
        // The cash box is closed first so that the next nav menu call opens the report from the
        // sale screen.
        cashbox.finish();
        Till.idle(300);

        Activity report = Till.fromNavMenu(sale, R.id.btn_daily_knot);
        assertEquals(ShiftLogActivity.class, report.getClass());
        Till.idle(1500);
        // The colon here is the full-width one, and the text must match it exactly.
        assertNotNull(Till.withText(report.getWindow().getDecorView(), "Orders：1"));
        // The trailing space is part of the expected text.
        assertNotNull(Till.withText(report.getWindow().getDecorView(), "6.9 EUR "));
        // There is only one row because the one sale was paid in a single currency.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) report.findViewById(R.id.rv_currency)).getChildCount()); // the day's row per currency
        report.findViewById(R.id.btn_print).performClick();
        String printed = printer.receipt();
        assertNotNull("the report reached no printer", printed);
        // The pattern spans lines and expects the row label, then spaces, 6.9 EUR, then spaces and
        // an order count of 1.
        assertTrue(printed, printed.contains("Daily report") && printed.matches("(?s).*Orders total +6\\.9 EUR +1.*"));
    }

    @Test
    public void theDaysReportOn58mmPaperPrintsARowWhoseNameIsWiderThanItsColumn() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        Till.pay(sale, "10");
        // the till's receipts on 58 mm paper (30 characters a line), as the print settings store it
        com.brivofen.pos.db.SettingHelper.saveSettingValue("PosTicketEscType", "58MM");

        printer = new Till.LoopbackPrinter();
        Activity report = Till.fromNavMenu(sale, R.id.btn_daily_knot);
        Till.idle(1500);
        report.findViewById(R.id.btn_print).performClick();
        String printed = printer.receipt();
        assertNotNull("the report reached no printer", printed);
        // "Orders total" is wider than the 11 characters its amount and count leave: it goes on two lines
        assertTrue(printed, printed.matches("(?s).*\\nOrders tota +6\\.9 EUR +1\\nl +\\n.*"));
    }

    @Test
    public void aSlipForAPrinterSlowToAnswerLeavesTheCashBoxFree() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        Till.pay(sale, "10");
        // a network printer with a full queue: a new connection waits until it takes the queued ones
        java.net.InetAddress loopback = java.net.InetAddress.getLoopbackAddress();
        // The server never accepts until after the click, so the two connections opened here fill
        // its queue of one, and the till's own connection has to wait behind them.
        try (java.net.ServerSocket busy = new java.net.ServerSocket(0, 1, loopback);
             java.net.Socket queued = new java.net.Socket(loopback, busy.getLocalPort());
             java.net.Socket queued2 = new java.net.Socket(loopback, busy.getLocalPort())) {
            // The printer slot is set to network mode and pointed at the busy server's host and
            // port.
            com.brivofen.pos.global.KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY1_IS_TYPE", com.brivofen.pos.config.PrintOptions.NETWORK - 1)
                    .put("PRINT_KEY1_DEVICE_NAME", "127.0.0.1:" + busy.getLocalPort()).commit();
            // UTF-8 is set so that the bytes read back from the socket can be decoded the same
            // way.
            com.brivofen.pos.global.KFTApplication.getInstance().setPrintCharset("UTF-8");
            Activity cashbox = Till.fromNavMenu(sale, R.id.btn_cash_box);
            cashbox.findViewById(R.id.btn_take_out).performClick();
            Till.idle(300);
            Dialog takeOut = ShadowDialog.getLatestDialog();
            ((TextView) takeOut.findViewById(R.id.et_input)).setText("5");
            // Only the click itself is timed, so the print must not hold up the screen for 5
            // seconds or more.
            long start = System.currentTimeMillis();
            takeOut.findViewById(R.id.btn_ok).performClick();
            long took = System.currentTimeMillis() - start;
            assertTrue("the screen waited " + took + " ms for the printer", took < 5000);
            // Without the 30-second timeout, a slip that never arrives would hang the test instead
            // of failing it.
            busy.setSoTimeout(30000);
            // The two queued connections are accepted and closed first, which frees the way for
            // the slip.
            busy.accept().close();
            busy.accept().close();
            try (java.net.Socket slip = busy.accept()) { // then the slip's connection
                // readAllBytes returns once the till closes its side, so the whole slip is read.
                String printed = new String(slip.getInputStream().readAllBytes(), "UTF-8");
                assertTrue(printed, printed.contains("Cash out"));
            }
        }
    }

    @Test
    public void theDaysRequiredCashCountOpensInTheTillsCurrency() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        com.brivofen.pos.global.Conf conf = com.brivofen.pos.global.KFTApplication.getConf();
        // The base currency is saved before the cash box opens, because the count dialog's prefix
        // is checked against it.
        conf.mSaleOrderBaseCurrency = "EUR"; // the shop's base currency, as the login keeps it
        conf.save();
        // With this flag set, opening the cash box is expected to bring up the cash count dialog
        // on its own, without any other click.
        sale.getSharedPreferences("NEW_APP_GLOBAL", Activity.MODE_PRIVATE).edit().putBoolean("CashDayInit", true).commit();
        Till.fromNavMenu(sale, R.id.btn_cash_box);
        Till.idle(1500);
        Dialog count = ShadowDialog.getLatestDialog();
        assertNotNull("no cash count", count);
        // The title string is looked up from resources rather than written out in the test.
        assertEquals(sale.getString(R.string.cash_box_check), ((TextView) count.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("EUR", ((TextView) count.findViewById(R.id.tv_prefix)).getText().toString());
    }

    @Test
    public void cashPutInThroughTheCurrencyRowsIsStoredAndItsSlipPrinted() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        printer = new Till.LoopbackPrinter();
        Activity cashbox = Till.fromNavMenu(sale, R.id.btn_cash_box);
        cashbox.findViewById(R.id.btn_put_in).performClick();
        Till.idle(500);
        Dialog putIn = ShadowDialog.getLatestDialog();
        View rows = putIn.findViewById(R.id.rv);
        // The add button is looked up inside the dialog's list of rows.
        rows.findViewById(R.id.btn_new_add).performClick(); // the add row opens the currency picker
        Till.idle(1500);
        // The picker is found by its "currencies" fragment tag on the cash box activity.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) cashbox).getSupportFragmentManager().findFragmentByTag("currencies");
        assertNotNull("no currency picker", picker);
        // Rows are matched by currency name, so the new row in the put-in list is labelled "Euro",
        // not "EUR".
        Till.row(picker.getView(), "Euro").performClick(); // the shop's currencies, by name
        Till.idle(800);
        View eur = Till.row(rows, "Euro");
        TextView amount = eur.findViewById(R.id.et_input);
        amount.requestFocus();
        amount.setText("20");
        putIn.findViewById(R.id.btn_ok).performClick();
        Till.idle(1500);

        assertEquals("20", Till.text(cashbox, R.id.tv_cash));
        CashFlow stored = OrderDBHelper.getInstance().getLastCashFlow("Euro");
        // The stored cash flow keeps its type as the enum's ordinal.
        assertEquals(CashFlowTypeEnum.PutIn.ordinal(), stored.type);
        assertEquals(20.0, stored.money, 0.001);
        String slip = printer.receipt();
        assertNotNull("no put-in slip", slip);
        // Money put in is printed as a positive amount, with the currency's name rather than its
        // code.
        assertTrue(slip, slip.contains("Cash in") && slip.contains("+20 Euro"));
    }
}
