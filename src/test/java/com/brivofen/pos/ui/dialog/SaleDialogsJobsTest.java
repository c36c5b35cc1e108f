/*
 * Drives the sale screen's dialogs end to end under Robolectric. Each test logs in through the
 * app's launcher, sometimes after adding settings or rows to the ShopBackend, and then clicks
 * through the payment, line, customer, desk, search, warehouse, gift, coupon, voucher,
 * print-setting or fiscal dialogs as a cashier would. Results are checked in the local pre-sale
 * and order tables (DBHelper, OrderDBHelper), in the backend's tables and request log, in what
 * reaches the loopback receipt printer, or in the bytes written to a temporary fiscal port file.
 * The open helper fills the backend and printer fields that the After method closes. Two tests
 * take the backend from SaleScreen.open instead and never create a printer.
 */
package com.brivofen.pos.ui.dialog;

import static com.brivofen.pos.ui.fragment.Till.idle;
import static com.brivofen.pos.ui.fragment.Till.openPayment;
import static com.brivofen.pos.ui.fragment.Till.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.activity.setting.PrintSettingActivity;
import com.brivofen.pos.ui.fragment.SaleFragment;
import com.brivofen.pos.ui.fragment.Till;
import com.brivofen.widget.EditTextComponent;
import com.brivofen.widget.NumericEditor;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopbackend.ShopBackend;

/**
 * The sale screen's dialogs, from the app's start: the launcher logs in against the backend
 * stand-in and opens the sale screen (pos-screens' SaleScreen), and each dialog is opened from
 * there as the cashier opens it. The receipt printer is a listener on loopback, set as the till's
 * network printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleDialogsJobsTest {
    /**
     * Barcode scanned by most tests. The amounts asserted elsewhere follow from its price: change
     * 3.80 from 5 (5 − 1.20), card pay 1.2, and a return total of −1.2.
     */
    private static final String WATER = "4000000000017"; // Still water 0.5 l, 1.20

    /**
     * Set either by open or from SaleScreen.open's result. The After method stops it only when it
     * is non-null.
     */
    private ShopBackend backend;
    /**
     * Created by open after a successful login, so it exists only in tests that go through open.
     * Only those tests read receipt() from it.
     */
    private Till.LoopbackPrinter printer;

    /**
     * Runs after every test, failed ones included, so no backend server or printer stays open into
     * the next test. Each null guard covers tests that never set that field.
     */
    @After
    public void stop() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        if (printer != null) {
            printer.close();
        }
    }

    /**
     * Traces the full cash path. One water line is paid with 5 for 3.80 change, and a note is
     * added through the memo dialog. The settled order is then checked in the local table, its
     * receipt is printed, and its commit-pay request must reach the backend.
     */
    @Test
    public void cashPaymentGivesChangeAndTheOrderIsSavedPrintedAndUploaded() throws Exception {
        FragmentActivity sale = open("Retail", "anna");
        Till.scan(sale, WATER);
        // openPayment is handed the settlement button to press and returns the
        // BalanceDialogFragment that the press opens.
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        EditText cash = pay.getView().findViewById(R.id.et_fin_pay);
        cash.setText("5");
        idle(900); // the dialog takes no second press within 0.8 s
        assertEquals("3.80", ((TextView) pay.getView().findViewById(R.id.et_changer_cur)).getText().toString());
        pay.getView().findViewById(R.id.et_memo).performClick(); // the order's note (MemoInputDialog)
        idle(300);
        android.app.Dialog memo = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(memo instanceof MemoInputDialog);
        ((TextView) memo.findViewById(R.id.et)).setText("Deliver to the door");
        memo.findViewById(R.id.btn_confirm).performClick();
        idle(900);

        // The settle press comes 900 ms after the memo's confirm, which keeps it outside the
        // dialog's 0.8 s window for ignored second presses.
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        // paid is set asynchronously, so waitFor polls it for up to 10 s. The assertion after it
        // repeats the check and puts the latest toast in its message, so a refusal's reason shows
        // when it fails.
        waitFor(() -> pay.paid, 10000);
        assertTrue("not paid; toast: " + ShadowToast.getTextOfLatestToast(), pay.paid);
        // orderNo is the number the dialog gave the settled order, and the local order is read
        // back by it. Status is compared with PAID's ordinal because the order stores the enum's
        // position.
        Order order = OrderDBHelper.getInstance().getOrderDetail(pay.orderNo);
        assertEquals(OrderStateEnum.PAID.ordinal(), order.status);
        assertEquals(5.0, order.finPay, 0.001);
        assertEquals(3.8, order.changerCur, 0.001);
        assertEquals("Deliver to the door", order.memo);

        // A second 900 ms pause keeps the print press from falling within 0.8 s of the settle
        // press.
        idle(900);
        pay.getView().findViewById(R.id.btn_print_ticket).performClick();
        String receipt = printer.receipt();
        assertNotNull("nothing reached the receipt printer", receipt);
        assertTrue(receipt, receipt.contains("Still water"));

        // Runs the services the app started. The commit-pay POST is only awaited after this call,
        // for up to 10 s in the backend's request log.
        SaleScreen.runStartedServices();
        waitFor(() -> backend.log.contains("POST /be/api/pos/sale/order/commit-pay"), 10000);
        assertTrue(backend.log.toString(), backend.log.contains("POST /be/api/pos/sale/order/commit-pay"));
    }

    /**
     * Two refused inputs in turn: an empty field, and 1, which is less than the 1.20 due. Each
     * round clears the toasts before pressing, so the asserted text belongs to this press, and
     * neither round may mark the dialog paid.
     */
    @Test
    public void anEmptyOrTooSmallCashAmountIsRefused() throws Exception {
        FragmentActivity sale = open("Retail", "anna");
        Till.scan(sale, WATER);
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        String refused = sale.getString(R.string.settlement_not_less_total);
        EditText cash = pay.getView().findViewById(R.id.et_fin_pay);
        for (String amount : new String[] {"", "1"}) {
            cash.setText(amount);
            idle(900); // the dialog takes no second press within 0.8 s
            ShadowToast.reset();
            pay.getView().findViewById(R.id.btn_settlement).performClick();
            idle(500);
            assertEquals("cash \"" + amount + "\"", refused, ShadowToast.getTextOfLatestToast());
            assertFalse(pay.paid);
        }
        // After both refusals the dialog is still shown and no commit-pay request has reached the
        // backend.
        assertTrue(pay.isVisible());
        assertFalse(backend.log.toString(), backend.log.contains("POST /be/api/pos/sale/order/commit-pay"));
    }

    @Test
    public void theLineDialogChangesQuantityPriceAndDiscount() throws Exception {
        // Setting strings are category/code/value and are parsed by open. These two enable line
        // discounts and changing them in the line dialog.
        FragmentActivity sale = open("Retail", "anna", "Sales/EnableSaleDiscount/true", "Sales/EnableChangeSaleDiscount/true");
        Till.scan(sale, WATER);
        SaleFragment cart = (SaleFragment) sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_grid);
        android.support.v7.widget.RecyclerView lines = Till.find(cart.getView(), android.support.v7.widget.RecyclerView.class);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 0, 10000); // the scan's search ends
        // Clicking the cart row by its title opens SaleProductDialogFragment, which Till.shown
        // then finds.
        Till.row(cart.getView(), "Still water 0.5 l").performClick();
        waitFor(() -> Till.shown(sale, SaleProductDialogFragment.class) != null, 10000);
        SaleProductDialogFragment line = Till.shown(sale, SaleProductDialogFragment.class);
        assertNotNull("no line dialog", line);
        View v = line.getView();
        EditText quantity = ((NumericEditor) v.findViewById(R.id.ne_quantity)).getEditText();
        EditText price = ((NumericEditor) v.findViewById(R.id.ne_price)).getEditText();
        EditText discount = v.findViewById(R.id.et_discount_percentage);
        assertEquals("1", quantity.getText().toString());
        assertEquals("1.2", price.getText().toString());
        sale.sendBroadcast(new Intent("kft.act.take.weight").putExtra("weight", "2kg")); // the scale, whole kilos
        idle(300);
        assertEquals("2", quantity.getText().toString());
        quantity.setText("."); // the decimal keyboard's point alone, then plus: no step
        v.findViewById(R.id.ne_quantity).findViewById(R.id.btn_plus).performClick();
        assertEquals(".", quantity.getText().toString());
        quantity.setText("3");
        discount.setText("."); // the first key of .5: no discount yet
        idle(300);
        assertEquals("1.2", price.getText().toString());
        discount.setText("50");
        idle(300);
        assertEquals("0.6", price.getText().toString()); // 50 % off the base price
        // OK writes the dialog's values to the pre-sale line: 3 at 0.6 gives a total of 1.8 (3 ×
        // 0.6).
        v.findViewById(R.id.btn_ok).performClick();
        idle(1500);
        PreSaleItem item = DBHelper.getInstance().getPreSaleList(0, 99).data.get(0);
        assertEquals(3, item.number, 0.001);
        assertEquals(0.6, item.price, 0.001);
        assertEquals(1.8, item.total, 0.001);
        // The 50 % reduction typed in is stored as −50.
        assertEquals(-50, item.discountPercent, 0.001);
        // The shown total is matched by its leading amount plus a space, so "1.8 " does not match
        // a total such as 1.85.
        assertTrue(Till.text(sale, R.id.tv_total), Till.text(sale, R.id.tv_total).startsWith("1.8 "));
    }

    /**
     * Uses the NewRetail sale type. The customer list is opened twice: first to pick the seed's
     * customer from the server's rows, then to add a new customer. The new one must land in the
     * backend's customers table and become the sale's customer.
     */
    @Test
    public void aCustomerIsPickedFromTheServersListAndANewOneIsAdded() throws Exception {
        FragmentActivity sale = open("NewRetail", "anna");
        View vipBox = sale.findViewById(R.id.frame_vip_box);
        vipBox.findViewById(R.id.btn_chose).performClick();
        waitFor(() -> Till.shown(sale, SelectVipDialogFragment.class) != null, 10000);
        SelectVipDialogFragment pick = Till.shown(sale, SelectVipDialogFragment.class);
        assertNotNull("no customer list", pick);
        idle(1000);
        Till.row(pick.getView(), "Clara Vogt").performClick(); // the seed's customer, from the server
        idle(500);
        assertEquals("Clara Vogt", Till.text(sale, R.id.tv_vip_name));
        assertEquals("555-0101", Till.text(sale, R.id.tv_vip_phone));
        // Picking a row also closes the list.
        assertNull(Till.shown(sale, SelectVipDialogFragment.class));

        // Pause before pressing the customer box a second time, so the two presses stay apart.
        idle(900);
        vipBox.findViewById(R.id.btn_chose).performClick();
        waitFor(() -> Till.shown(sale, SelectVipDialogFragment.class) != null, 10000);
        pick = Till.shown(sale, SelectVipDialogFragment.class);
        pick.getView().findViewById(R.id.btn_add_vip).performClick();
        idle(300);
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_vip_name)).setText("Jonas Brandt");
        ((TextView) add.findViewById(R.id.et_vip_phone)).setText("555-0202");
        add.findViewById(R.id.btn_confirm).performClick();
        // A customers table with more than one row means the add reached the server. The row is
        // then looked up by name to check the phone that was sent.
        waitFor(() -> backend.table("customers").size() > 1, 10000);
        idle(500);
        JsonObject added = backend.find("customers", "name", "Jonas Brandt");
        assertNotNull(backend.table("customers").toString(), added);
        assertEquals("555-0202", added.get("phone").getAsString());
        assertFalse(add.isShowing());
        assertEquals("Jonas Brandt", Till.text(sale, R.id.tv_vip_name)); // the new customer is the sale's
    }

    @Test
    public void returnsNeedAManagersAuthorisation() throws Exception {
        // EnableReturnNeedGrant makes the switch to returns ask for a login.
        FragmentActivity sale = open("Retail", "ben", "Sales/EnableReturnNeedGrant/true"); // ben is a cashier
        View toReturns = sale.findViewById(R.id.frame_sale_box).findViewById(R.id.btn_sale_operate);
        toReturns.performClick();
        idle(300);
        android.app.Dialog auth = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(auth instanceof LoginDialog && auth.isShowing());
        EditTextComponent account = auth.findViewById(R.id.et_account);
        EditTextComponent password = auth.findViewById(R.id.et_pwd);
        account.setValue("ben");
        password.setValue("ben-2024");
        auth.findViewById(R.id.btn_confirm).performClick();
        // The permission check answers asynchronously, so the wait is on the toast text. The login
        // dialog stays open after the refusal.
        waitFor(() -> sale.getString(R.string.permission_denied).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(sale.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isShowing());

        // A user with the grant is entered in the same dialog. The dialog closing shows the switch
        // was allowed.
        account.setValue("anna");
        password.setValue("anna-2024");
        auth.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !auth.isShowing(), 10000);
        assertFalse(auth.isShowing());
        Till.scan(sale, WATER); // now a return line
        assertTrue(Till.text(sale, R.id.tv_total), Till.text(sale, R.id.tv_total).startsWith("-1.2 "));
    }

    @Test
    public void aDeskIsOpenedForItsGuestsAndTakesTheSale() throws Exception {
        // Restaurant sale type. The desks must be downloaded before the desk list can show them.
        FragmentActivity sale = open("Retail", "anna", "Sales/SaleType/Restaurant");
        SaleScreen.download(); // the shop's rooms and desks
        sale.findViewById(R.id.frame_desk_box).findViewById(R.id.btn_select).performClick();
        waitFor(() -> Till.shown(sale, DeskDialogFragment.class) != null, 10000);
        View desks = Till.shown(sale, DeskDialogFragment.class).getDialog().getWindow().getDecorView();
        // A long press on a free desk asks for its guest count in an InputNumberDialog.
        longPress(Till.row(desks, "Table 1"));
        android.app.Dialog guests = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(guests instanceof InputNumberDialog && guests.isShowing());
        ((TextView) guests.findViewById(R.id.et_input)).setText(""); // confirmed with no count
        guests.findViewById(R.id.btn_ok).performClick();
        idle(900);
        // An empty count is refused with the pro_legal_value toast, and the desk is not opened.
        assertEquals(sale.getString(R.string.pro_legal_value), ShadowToast.getTextOfLatestToast());
        longPress(Till.row(desks, "Table 1")); // still free: the guests are asked again
        guests = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(guests instanceof InputNumberDialog && guests.isShowing());
        ((TextView) guests.findViewById(R.id.et_input)).setText("2");
        guests.findViewById(R.id.btn_ok).performClick(); // open order
        idle(500);

        // Confirming the count starts the desk screen as an activity. The test takes the recorded
        // intent and starts that screen itself.
        Intent toDesk = shadowOf(sale).getNextStartedActivity();
        assertNotNull("the desk's screen was not opened", toDesk);
        Activity desk = StartApp.show(toDesk);
        idle(1500);
        View opened = Till.row(desk.findViewById(R.id.frame), "Table 1");
        assertNotNull(Till.withText(opened, "2/4")); // guests of the desk's seats
        assertTrue(((TextView) opened.findViewById(R.id.tv_state)).getText().toString().startsWith("Waiting to order"));
        desk.findViewById(R.id.btn_add_food).performClick();
        idle(300);
        // The desk screen's result is delivered back to the sale screen with receiveResult. After
        // that the sale shows the desk, and the next scanned line carries deskId 1.
        shadowOf(sale).receiveResult(toDesk, Activity.RESULT_OK, shadowOf(desk).getResultIntent());
        idle(500);
        assertEquals("Table 1", Till.text(sale, R.id.tv_desk));
        Till.scan(sale, WATER);
        PreSaleItem line = DBHelper.getInstance().getPreSaleList(0, 99).data.get(0);
        assertEquals("1", line.deskId);
    }

    @Test
    public void aSearchListsTheMatchingProductsAndThePickedOneIsSold() throws Exception {
        // D-00 matches three products, which are listed in a popup. The juice row is found by its
        // text and clicked, and is sold at 2.50.
        FragmentActivity sale = open("Retail", "anna");
        Till.scan(sale, "D-00"); // the drinks' product numbers
        android.widget.PopupWindow found = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no search results shown", found != null && found.isShowing());
        android.widget.ListView list = found.getContentView().findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        int juice = -1;
        // Every row is checked, so the order of the search results does not matter. If several
        // rows match, the last match is used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Till.withText(list.getAdapter().getView(i, null, list), "Orange juice 1 l") != null) {
                juice = i;
            }
        }
        assertTrue("the juice is not listed", juice >= 0);
        // performItemClick gets the same view, position and id a real click on the list would
        // pass. The sale line arrives asynchronously, hence the wait on the pre-sale count.
        list.performItemClick(list.getAdapter().getView(juice, null, list), juice, list.getAdapter().getItemId(juice));
        waitFor(() -> DBHelper.getInstance().getPreSaleCount() > 0, 10000);
        PreSaleItem line = DBHelper.getInstance().getPreSaleList(0, 99).data.get(0);
        assertEquals("Orange juice 1 l", line.title);
        assertEquals(2.5, line.total, 0.001);
        // Picking a product also dismisses the results popup.
        assertFalse(found.isShowing());
    }

    @Test
    public void aCardPaysTheWholeSale() throws Exception {
        // The second pay mode, the debit card, fills the card field with the whole 1.2 due. The
        // saved order carries no cash and no change.
        FragmentActivity sale = open("Retail", "anna");
        Till.scan(sale, WATER);
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        android.widget.GridView modes = pay.getView().findViewById(R.id.gv);
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1); // Debit card
        TextView card = pay.getView().findViewById(R.id.et_card_pay);
        waitFor(() -> "1.2".equals(card.getText().toString()), 5000);
        assertEquals("1.2", card.getText().toString()); // the card takes the amount due
        idle(900);
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> pay.paid, 10000);
        assertTrue("not paid; toast: " + ShadowToast.getTextOfLatestToast(), pay.paid);
        Order order = OrderDBHelper.getInstance().getOrderDetail(pay.orderNo);
        assertEquals(OrderStateEnum.PAID.ordinal(), order.status);
        assertEquals(PayTypeEnum.Debit.ordinal(), order.payType);
        assertEquals(1.2, order.cardPay, 0.001);
        // The sum of cash paid and change must be zero.
        assertEquals(0, order.finPay + order.changerCur, 0.001);
    }

    @Test
    public void theSaleIsTakenFromTheChosenWarehouse() throws Exception {
        // EnableSaleChangeWarehouse shows the sale box's warehouse row. A second warehouse is
        // added to the backend after login, so the list is loaded from the server when the row is
        // pressed.
        FragmentActivity sale = open("Retail", "anna", "Sales/EnableSaleChangeWarehouse/true");
        JsonObject back = new JsonObject();
        back.addProperty("id", 2);
        back.addProperty("name", "Back store");
        back.addProperty("city", "Town");
        backend.insert("warehouses", back);
        View warehouse = sale.findViewById(R.id.frame_sale_box).findViewById(R.id.rl_warehouses);
        assertEquals(View.VISIBLE, warehouse.getVisibility());
        warehouse.performClick();
        idle(1500);
        Fragment saleBox = sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_box);
        // The list is a child of the sale box fragment, so it is found through that fragment's
        // child fragment manager, not the activity's.
        DialogFragment list = (DialogFragment) saleBox.getChildFragmentManager().findFragmentByTag("warehouses");
        assertNotNull("no warehouse list", list);
        Till.row(list.getDialog().getWindow().getDecorView(), "Back store").performClick(); // the server's warehouses
        idle(500);
        assertEquals("Back store", Till.text(sale, R.id.tv_warehouses));

        Till.scan(sale, WATER);
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        ((TextView) pay.getView().findViewById(R.id.et_fin_pay)).setText("5");
        idle(900);
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> pay.paid, 10000);
        assertTrue(pay.paid);
        // The picked warehouse's id, 2, is stored on the local order.
        assertEquals(2, OrderDBHelper.getInstance().getOrderDetail(pay.orderNo).warehousesId);
    }

    @Test
    public void aGiftIsChosenFromTheGroupTheSaleQualifiesFor() throws Exception {
        // The gift group covers sales from 5 to 1000, with gifts worth up to 3. Coffee at 6.90
        // qualifies, and the water at 1.20 is under the gift limit.
        FragmentActivity sale = open("Retail", "anna", "Sales/EnableGiftGroup/true");
        // the shop's gift group for sales from 5 to 1000, gifts up to 3, with the water as its gift
        backend.insert("giftGroups", new com.google.gson.JsonParser().parse(
                "{\"id\":1,\"sid\":1,\"name\":\"Small gifts\",\"minPrice\":5,\"maxPrice\":1000,\"maxGiftPrice\":3}").getAsJsonObject());
        backend.insert("giftProducts", new com.google.gson.JsonParser().parse(
                "{\"id\":1,\"giftGroupId\":1,\"product\":" + backend.find("products", "id", "101") + "}").getAsJsonObject());
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        waitFor(() -> Till.text(sale, R.id.tv_total).startsWith("6.9 "), 10000); // the gift is offered for the shown total
        sale.findViewById(R.id.frame_sale_box).findViewById(R.id.rl_gift).performClick();
        waitFor(() -> Till.shown(sale, SelectGiftStoreFragment.class) != null, 10000);
        idle(1500);
        View store = Till.shown(sale, SelectGiftStoreFragment.class).getDialog().getWindow().getDecorView();
        // The store lists rows as number/title, which is why the row text joins the two with a
        // slash.
        Till.row(store.findViewById(R.id.frame_products), "D-001/Still water 0.5 l").performClick();
        idle(1000);
        assertEquals("Gift【D-001 Still water 0.5 l】", ShadowToast.getTextOfLatestToast());
        PreSaleItem gift = null;
        for (PreSaleItem line : DBHelper.getInstance().getPreSaleList(0, 99).data) {
            if (line.isGift == 1) {
                gift = line;
            }
        }
        assertNotNull("no gift line", gift);
        assertEquals("Still water 0.5 l", gift.title);
        assertEquals(0, gift.total, 0.001);
        // The cart holds two lines: the coffee, and the gift at a total of 0.
        assertEquals(2, DBHelper.getInstance().getPreSaleCount());
    }

    @Test
    public void aCustomerPaysWithTheMemberCard() throws Exception {
        // The card balance is added to customer 1 after login. That customer is picked after the
        // scan and before payment.
        FragmentActivity sale = open("Retail", "anna");
        backend.find("customers", "id", "1").addProperty("bcCustomerPay", 50); // Clara's card balance
        Till.scan(sale, WATER);
        sale.findViewById(R.id.frame_vip_box).findViewById(R.id.btn_chose).performClick();
        waitFor(() -> Till.shown(sale, SelectVipDialogFragment.class) != null, 10000);
        idle(1000);
        Till.row(Till.shown(sale, SelectVipDialogFragment.class).getView(), "Clara Vogt").performClick();
        idle(900);
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        android.widget.GridView modes = pay.getView().findViewById(R.id.gv);
        // The fourth pay mode, which the next assertion confirms is VipCard by its PayId.
        modes.performItemClick(modes.getAdapter().getView(3, null, modes), 3, 3);
        assertEquals(PayTypeEnum.VipCard.ordinal(), ((com.brivofen.api.bean.PayModeBean) modes.getAdapter().getItem(3)).PayId);
        idle(500);
        assertEquals("1.2", ((TextView) pay.getView().findViewById(R.id.et_card_pay)).getText().toString());
        idle(900);
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> pay.paid, 10000);
        assertTrue("not paid; toast: " + ShadowToast.getTextOfLatestToast(), pay.paid);

        SaleScreen.runStartedServices();
        // An order row alone is not enough. The wait lasts until the backend's first order has a
        // payType, and then its customer and card amount are checked.
        waitFor(() -> !backend.table("saleOrders").isEmpty() && backend.table("saleOrders").get(0).has("payType"), 10000);
        JsonObject order = backend.table("saleOrders").get(0); // committed with its payment
        assertEquals("VipCard", order.get("payType").getAsString());
        assertEquals(1, order.get("customerId").getAsInt());
        assertEquals(1.2, order.get("cardPay").getAsDouble(), 0.001);
    }

    @Test
    public void aCouponFoundByItsCodeLowersWhatIsDue() throws Exception {
        // Coupon C-100 takes 1 off a sale of at least 5. Coffee at 6.90 minus 1 leaves 5.90 due.
        FragmentActivity sale = open("Retail", "anna", "Sales/EnableCoupon/true");
        // coupon C-100 released by the shop: 1 off a sale from 5, in the shop's currency
        backend.insert("couponReleases", new com.google.gson.JsonParser().parse("{\"id\":1,\"couponId\":\"C-100\",\"couponRuleId\":1,\"couponMultiple\":1,\"used\":false,\"currency\":\"Euro\","
                + "\"couponRule\":{\"id\":1,\"title\":\"One off\",\"type\":\"Money\",\"price\":1,\"useMinPrice\":5,\"useStartDate\":\"2020-01-01\",\"useEndDate\":\"2099-12-31\",\"currencyId\":1}}").getAsJsonObject());
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        waitFor(() -> Till.text(sale, R.id.tv_total).startsWith("6.9 "), 10000);
        sale.findViewById(R.id.frame_sale_box).findViewById(R.id.rl_coupon).performClick();
        idle(300);
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.et_coupon)).setText("C-100");
        search.findViewById(R.id.btn_search).performClick();
        idle(1500);
        // Coupon rows read title(code). Picking one closes the search dialog.
        Till.row(search.findViewById(R.id.recyclerView), "One off(C-100)").performClick();
        idle(800);
        assertFalse(search.isShowing());

        idle(900);
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        assertEquals("5.90", ((TextView) pay.getView().findViewById(R.id.tv_final)).getText().toString());
        ((TextView) pay.getView().findViewById(R.id.et_fin_pay)).setText("5.5"); // short of what is due, by less than the coupon
        idle(900);
        ShadowToast.reset();
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        idle(500);
        // 5.5 is refused even though 5.5 plus the coupon's 1 exceeds 6.90: the cash is measured
        // against the already reduced 5.90.
        assertEquals(sale.getString(R.string.settlement_not_less_total), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.paid);
        ((TextView) pay.getView().findViewById(R.id.et_fin_pay)).setText("6");
        idle(900);
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> pay.paid, 10000);
        assertTrue("not paid; toast: " + ShadowToast.getTextOfLatestToast(), pay.paid);
        Order order = OrderDBHelper.getInstance().getOrderDetail(pay.orderNo);
        assertEquals(1, order.couponPrice, 0.001);
        assertEquals("C-100", order.couponId);
        // 6 paid against 5.90 due leaves 0.10 in change, and the coupon's 1 and its code are
        // stored on the order.
        assertEquals(0.1, order.changerCur, 0.001);
    }

    @Test
    public void aVoucherAndCashPayTheSale() throws Exception {
        // A voucher worth 5 plus 2 in cash pays for the 6.90 coffee: 7 in all, 0.10 in change.
        FragmentActivity sale = open("Retail", "anna", "Sales/EnableVoucher/true");
        // voucher V-500 worth 5, sold earlier by the shop
        backend.insert("vouchers", new com.google.gson.JsonParser().parse(
                "{\"id\":1,\"voucherId\":\"V-500\",\"price\":5,\"bcPrice\":5,\"currency\":\"Euro\",\"currencyId\":1,\"used\":false}").getAsJsonObject());
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        android.widget.GridView modes = pay.getView().findViewById(R.id.gv);
        int voucher = -1;
        // The Voucher pay mode is found by its PayId rather than by a fixed position in the grid.
        for (int i = 0; i < modes.getAdapter().getCount(); i++) {
            if (((com.brivofen.api.bean.PayModeBean) modes.getAdapter().getItem(i)).PayId == PayTypeEnum.Voucher.ordinal()) {
                voucher = i;
            }
        }
        assertTrue("no voucher pay mode", voucher >= 0);
        // Choosing the voucher mode opens the same code search dialog that coupons use.
        modes.performItemClick(modes.getAdapter().getView(voucher, null, modes), voucher, voucher);
        idle(300);
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.et_coupon)).setText("V-500");
        search.findViewById(R.id.btn_search).performClick();
        idle(1500);
        Till.row(search.findViewById(R.id.recyclerView), "Voucher(V-500)").performClick();
        idle(800);
        assertFalse(search.isShowing());
        // voucherTotal on the dialog holds the picked voucher's value before any cash is typed.
        assertEquals(5, pay.voucherTotal, 0.001);
        Till.row(pay.getView().findViewById(R.id.rv_useVouchers), "5Euro"); // the voucher's row in the dialog

        ((TextView) pay.getView().findViewById(R.id.et_fin_pay)).setText("2"); // the rest in cash
        idle(900);
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> pay.paid, 10000);
        assertTrue("not paid; toast: " + ShadowToast.getTextOfLatestToast(), pay.paid);
        Order order = OrderDBHelper.getInstance().getOrderDetail(pay.orderNo);
        assertEquals(PayTypeEnum.Voucher.ordinal(), order.payType);
        assertEquals(5, order.voucherTotal, 0.001);
        assertEquals(2, order.finPay, 0.001);
        assertEquals(0.1, order.changerCur, 0.001);
    }

    @Test
    public void aTicketEndSetFromThePaymentDialogsPrintSettingsIsPrintedOnTheNextReceipt() throws Exception {
        // The payment dialog's settings icon opens PrintSettingActivity. A ticket end typed there
        // is saved to the backend's PosTicketEnd, and the next receipt prints it instead of the
        // default closing text.
        FragmentActivity sale = open("Retail", "anna");
        Till.scan(sale, WATER);
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.btn_settlement));
        pay.getView().findViewById(R.id.iv_settings).performClick();
        idle(300);
        Intent next = shadowOf(sale).getNextStartedActivity();
        assertEquals(PrintSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = StartApp.show(next);
        idle(1000);
        TextView end = settings.findViewById(R.id.et_ticket_end);
        end.setText("See you soon");
        // The DONE editor action is what sends the value. The backend's setting is then polled for
        // up to 5 s.
        end.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "See you soon".equals(backend.find("settings", "code", "PosTicketEnd").get("value").getAsString()), 5000);
        assertEquals("See you soon", backend.find("settings", "code", "PosTicketEnd").get("value").getAsString());
        // Closing the settings screen returns to the payment dialog, which is still open with its
        // sale.
        settings.finish();
        idle(500);

        ((TextView) pay.getView().findViewById(R.id.et_fin_pay)).setText("5");
        idle(900);
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> pay.paid, 10000);
        assertTrue("not paid; toast: " + ShadowToast.getTextOfLatestToast(), pay.paid);
        idle(900);
        pay.getView().findViewById(R.id.btn_print_ticket).performClick();
        String receipt = printer.receipt();
        assertNotNull("nothing reached the receipt printer", receipt);
        assertTrue(receipt, receipt.contains("See you soon") && !receipt.contains("Thank you"));
    }

    @Test
    public void theBuyersTaxNumberEnteredBeforeAPolishFiscalReceiptIsPrintedOnIt() throws Exception {
        com.priratix.fiscal.SerialFiscalPrinter.reset();
        // The fiscal printer writes to this temporary file as its serial port. The test reads the
        // frames back from the file.
        java.io.File port = java.io.File.createTempFile("ttyS", ".port"); // the fiscal printer's serial port
        port.deleteOnExit();
        // Written before open, so the app starts with fiscal printing enabled and pointed at the
        // file.
        com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true)
                .put("APP_FiscalType", "2:Fiscal_PL").put("FiscalType", "Fiscal_PL")
                .put("Fiscal_PL", port.getPath() + "_9600_N_8_1_ISO8859-2").commit();
        FragmentActivity sale = open("NewRetail", "anna");
        // PosOnlineSale goes into the app's own prefs and is set after login.
        com.brivofen.pos.global.KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        EditText search = sale.findViewById(R.id.auto_textView);
        search.setText(WATER);
        // Enter is sent as both a down and an up event, with the plain Enter key rather than the
        // keypad's.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ticking(() -> DBHelper.getInstance().getPreSaleList(0, 99).data.size() == 1); // the till posts its search ahead
        BalanceDialogFragment pay = openPayment(sale, sale.findViewById(R.id.rl_settlement).findViewById(R.id.btn_settlement));
        ((TextView) pay.getView().findViewById(R.id.et_fin_pay)).setText("5");
        idle(900);
        pay.getView().findViewById(R.id.btn_fiscal).performClick(); // asks for the buyer's data before settling
        ticking(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof NipDialog);
        android.app.Dialog nip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(nip), nip instanceof NipDialog);
        ((TextView) nip.findViewById(R.id.et_nip)).setText("5260250274");
        ((TextView) nip.findViewById(R.id.et)).setText("Acme");
        nip.findViewById(R.id.btn_confirm).performClick();
        idle(300);
        Till.clickInDialog(sale.getString(R.string.continue_submit)); // no look-up: the data as typed
        // Decoding with ISO-8859-1 maps each byte to one char, so the text can be compared byte
        // for byte. The wait polls until the file ends with the same closing sequence that the
        // frames are expected to end with.
        waitFor(() -> new String(readAll(port), java.nio.charset.StandardCharsets.ISO_8859_1).endsWith("\u001B\\"), 10000);
        String frames = new String(readAll(port), java.nio.charset.StandardCharsets.ISO_8859_1);
        // The frames must open with a fixed header that carries the tax number typed into the
        // NipDialog.
        assertTrue(frames, frames.startsWith("\u001BP0;1;0;1$h\r5260250274\r")); // the header with the buyer's NIP
        assertTrue(frames, frames.contains("\r5/1.2/")); // the payment: 5.00 paid in cash, the total 1.20
        assertTrue(pay.paid);
    }

    /** Runs the main looper, its clock too, until the condition holds (10 s at most). */
    private static void ticking(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Unlike a plain sleep, each pass moves the main looper's clock 50 ms (idleFor), so
        // delayed posts run. The 20 ms sleep gives background threads time. On timeout it returns
        // quietly, and callers check afterwards where it matters.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Returns an empty array when the file cannot be read, so a poll made before any bytes arrive
     * simply fails its condition instead of throwing.
     */
    private static byte[] readAll(java.io.File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    /** Holds a finger on the view, as long as the system takes for a long press. */
    private static void longPress(View v) throws Exception {
        // The touch events go to the parent, with coordinates in the parent's space, as a real
        // touch would reach the list.
        View list = (View) v.getParent();
        // The centre of the row in the parent's coordinates. For example, a row with left 0 and
        // width 200 gives x = 100.
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The clock is moved past the long-press timeout plus 100 ms between down and up, so the
        // long-press callback fires before the up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        // The up event keeps the down time as its downTime, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /**
     * The till that {@code user}'s login opens (password user-2024, as the seed has them), the shop's
     * PosSaleType {@code saleType}, its settings as SaleScreen sets them and {@code settings}
     * (category/code/value) on top; the receipt printer on loopback.
     */
    @Test
    public void aLoneDecimalPointInTheLineDialogIsRefused() throws Exception {
        // Uses SaleScreen.open rather than this class's open, so no printer is created;
        // EnableHelixPrice is on. With a lone point in both quantity and price, OK is refused with
        // pro_legal_value, the dialog stays open and the line keeps its quantity of 1.
        SaleScreen app = SaleScreen.open("Retail", "Sales/EnableHelixPrice/true");
        // Stored in the field so that the After method stops this backend.
        backend = app.backend;
        FragmentActivity sale = (FragmentActivity) app.screen;
        Till.scan(sale, WATER);
        SaleFragment cart = (SaleFragment) sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_grid);
        android.support.v7.widget.RecyclerView lines = Till.find(cart.getView(), android.support.v7.widget.RecyclerView.class);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 0, 10000);
        Till.row(cart.getView(), "Still water 0.5 l").performClick();
        waitFor(() -> Till.shown(sale, SaleProductDialogFragment.class) != null, 10000);
        SaleProductDialogFragment line = Till.shown(sale, SaleProductDialogFragment.class);
        View v = line.getView();
        ((NumericEditor) v.findViewById(R.id.ne_quantity)).getEditText().setText("."); // the first key of 0.5
        ((NumericEditor) v.findViewById(R.id.ne_price)).getEditText().setText(".");
        ShadowToast.reset();
        v.findViewById(R.id.btn_ok).performClick();
        idle(300);
        assertEquals(sale.getString(R.string.pro_legal_value), ShadowToast.getTextOfLatestToast());
        assertTrue(line.isVisible());
        assertEquals(1, DBHelper.getInstance().getPreSaleList(0, 99).data.get(0).number, 0.001);
    }

    @Test
    public void aMinusQuantityInTheLineDialogSellsThatManyWhenStockIsChecked() throws Exception {
        SaleScreen app = SaleScreen.open("Wholesale", "Sales/SaleType/Wholesale", "Sales/SaleEnableOverSale/false"); // no overselling: stock is checked
        backend = app.backend;
        FragmentActivity sale = (FragmentActivity) app.screen;
        // The started services and the product sync are run before the first scan in this test.
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        Till.scan(sale, WATER);
        Till.row(sale.findViewById(R.id.frame_sale_grid), "Still water 0.5 l").performClick();
        waitFor(() -> Till.shown(sale, SaleProductDialogFragment.class) != null, 10000);
        View v = Till.shown(sale, SaleProductDialogFragment.class).getView();
        for (int i = 0; i < 3; i++) {
            v.findViewById(R.id.ne_quantity).findViewById(R.id.btn_minus).performClick(); // 1, 0, -1, -2
        }
        v.findViewById(R.id.btn_ok).performClick();
        // The line dialog closing shows that OK accepted the quantity.
        waitFor(() -> Till.shown(sale, SaleProductDialogFragment.class) == null, 10000);
        assertEquals(2, DBHelper.getInstance().getPreSaleList(0, 99).data.get(0).number, 0.001); // sold, as without the check
    }

    private FragmentActivity open(String saleType, String user, String... settings) throws Exception {
        // Builds a fresh shop for the sale type, then adds each category/code/value string as a
        // new settings row, using the code as its name too. For example,
        // "Sales/SaleType/Restaurant" gives category Sales, code and name SaleType, and the value
        // "Restaurant".
        backend = SaleScreen.shop(saleType);
        for (String setting : settings) {
            // A value may not contain a slash, since only the third part is read.
            String[] s = setting.split("/");
            JsonObject row = new JsonObject();
            row.addProperty("category", s[0]);
            row.addProperty("code", s[1]);
            row.addProperty("name", s[1]);
            // "true" and "false" are stored as JSON booleans, and every other value as a string.
            if (s[2].equals("true") || s[2].equals("false")) {
                row.addProperty("value", Boolean.parseBoolean(s[2]));
            } else {
                row.addProperty("value", s[2]);
            }
            // The settings go in before start, so the login already sees them.
            backend.insert("settings", row);
        }
        // start(0) returns the port actually bound, and both the launch and the login are given
        // it. The password is always the user name plus -2024.
        int port = backend.start(0);
        Activity screen = SaleScreen.login(SaleScreen.launch(port), port, user, user + "-2024");
        // A null screen means the login opened no sale screen. The backend's request log goes into
        // the failure message.
        assertNotNull("no sale screen after login: " + backend.log, screen);
        // The printer is created only after a successful login. Its receipt() is read by the tests
        // that print.
        printer = new Till.LoopbackPrinter();
        return (FragmentActivity) screen;
    }
}
