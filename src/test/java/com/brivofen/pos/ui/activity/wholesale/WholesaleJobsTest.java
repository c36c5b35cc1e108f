package com.brivofen.pos.ui.activity.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.dialog.SelectVipDialogFragment;
import com.brivofen.pos.ui.fragment.Till;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopbackend.ShopBackend;

/** The wholesale sale screens, each opened by the login for the shop's sale type. */
@RunWith(RobolectricTestRunner.class)
public class WholesaleJobsTest {

    static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Logs in to the shop with this sale type, its products synced into the till; the screen the login opened. */
    static FragmentActivity open(String saleType) throws Exception {
        return open(SaleScreen.shop(saleType));
    }

    /** Logs in to this shop (the backend stand-in, started here), its products synced into the till. */
    static FragmentActivity open(ShopBackend shop) throws Exception {
        int port = shop.start(0);
        FragmentActivity screen = (FragmentActivity) SaleScreen.login(SaleScreen.launch(port), port, "anna", "anna-2024");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        idle(1500);
        return screen;
    }

    /** Picks item {@code position} of one of the sale options' lists (multiplier, spec, currency, price group). */
    static void saleOption(FragmentActivity sale, int list, int position) throws InterruptedException {
        sale.findViewById(R.id.ll_sale_option).performClick();
        idle(300);
        android.widget.ListView options = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(list);
        shadowOf(options).performItemClick(position);
        idle(300);
    }

    /** Types the code into the search field and releases the keypad's Enter, as a scanner does. */
    static void scan(FragmentActivity screen, String code) throws InterruptedException {
        EditText field = screen.findViewById(R.id.auto_textView);
        field.setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(2000);
        // a first scan's search may take longer on a busy machine: the cart fills when it ends
        for (long end = System.currentTimeMillis() + 8000; DBHelper.getInstance().getPreSaleList().isEmpty()
                && System.currentTimeMillis() < end; ) {
            idle(100);
        }
    }

    /** Presses settle (the time tip, when the till's clock is not in the login's time zone, continued); the payment dialog. */
    static Dialog payment(FragmentActivity sale) throws InterruptedException {
        ((WholesaleActivity) sale).btnSettlement.performClick();
        idle(1000);
        if (sale.getSupportFragmentManager().findFragmentByTag("balance") == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
            idle(1500);
        }
        return ((android.support.v4.app.DialogFragment) sale.getSupportFragmentManager().findFragmentByTag("balance")).getDialog();
    }

    @Test
    public void wholesaleSaleScansAProductAndSettlesTheOrder() throws Exception {
        FragmentActivity sale = open("Wholesale");
        assertEquals(WholesaleActivity.class, sale.getClass());
        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("D-001", cart.get(0).productNumber);
        assertEquals(1.2, cart.get(0).total, 0.001);

        Dialog payment = payment(sale);
        ((TextView) payment.findViewById(R.id.et_fin_pay)).setText("5");
        idle(300);
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);

        List<Order> orders = OrderDBHelper.getInstance().getOrders(true);
        assertEquals(1, orders.size());
        assertEquals(1.2, orders.get(0).total, 0.001);
        assertEquals(3.8, orders.get(0).changerCur, 0.001);
        assertEquals(SaleType.WHOLESALE.getCode(), orders.get(0).posSaleType);
        assertTrue(DBHelper.getInstance().getPreSaleList().isEmpty());
    }

    @Test
    public void artNumberSaleTakesTheArticleNumber() throws Exception {
        FragmentActivity sale = open("ArtNumSale");
        assertEquals(SaleArtNumActivity.class, sale.getClass());
        scan(sale, "D-001");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("Still water 0.5 l", cart.get(0).title);
        assertEquals(1.2, cart.get(0).unitPrice, 0.001);
    }

    @Test
    public void artPriceSaleTakesTheArticleNumberThenItsPrice() throws Exception {
        SaleArtPriceActivity sale = (SaleArtPriceActivity) open("ArtPriceSale");
        scan(sale, "A-77");
        // Enter on an emptied price field applies nothing; the price typed next is taken
        sale.etInputNumber.setText("");
        sale.etInputNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(500);
        sale.etInputNumber.setText("3.5");
        sale.etInputNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(1500);
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("A-77", cart.get(0).productNumber);
        assertEquals(3.5, cart.get(0).total, 0.001);
    }

    @Test
    public void wholesaleReturnTakesTheProductBack() throws Exception {
        FragmentActivity sale = open("Wholesale");
        sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_box).getView().findViewById(R.id.btn_sale_operate).performClick();
        idle(500);
        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).isReturn);
        assertEquals(-1.2, cart.get(0).total, 0.001);

        Dialog payment = payment(sale);
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);

        List<Order> orders = OrderDBHelper.getInstance().getOrders(true);
        assertEquals(1, orders.size());
        assertEquals(-1.2, orders.get(0).total, 0.001);
        assertTrue(DBHelper.getInstance().getPreSaleList().isEmpty());
    }

    @Test
    public void wholesaleMultiplierSellsEachScanTimesTheMultiplier() throws Exception {
        FragmentActivity sale = open("Wholesale");
        saleOption(sale, R.id.listView, 1); // x 2
        assertEquals("x 2", ((TextView) sale.findViewById(R.id.btn_multiple)).getText().toString());

        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).number, 0.001);
        assertEquals(2.4, cart.get(0).total, 0.001);

        // the till keeps the multiplier (for the next tests in this JVM too): back to x 1
        saleOption(sale, R.id.listView, 0);
        assertEquals("x 1", ((TextView) sale.findViewById(R.id.btn_multiple)).getText().toString());
    }

    @Test
    public void wholesaleSpecSellsBoxesOfTheProductsPackingSize() throws Exception {
        // the shop sells in boxes too; the water comes 12 to a box
        ShopBackend shop = SaleScreen.shop("Wholesale");
        SaleScreen.setting(shop, "Sales", "BoxUnit", "box");
        shop.find("products", "id", "101").addProperty("packingBox", 12);
        SaleScreen.setting(shop, "Sales", "EnableSaleMinus", "true"); // the sale box's immediate minus
        shop.find("users", "id", "1").addProperty("priceChangeability", "Changeable"); // anna may change prices
        FragmentActivity sale = open(shop);
        saleOption(sale, R.id.lv_guiGe, 0); // box (pcs is the last)
        assertEquals("/box/" + KFTApplication.getConf().mSaleOrderCurrency,
                ((TextView) sale.findViewById(R.id.tv_sale_option)).getText().toString());

        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).boxNumber, 0.001);
        assertEquals(12, cart.get(0).number, 0.001);
        assertEquals(14.4, cart.get(0).total, 0.001);
        // the sale box's spec-class bar shows the box count
        android.support.v7.widget.RecyclerView bar = sale.findViewById(R.id.rv_sale_spec_class);
        assertEquals(1, bar.getChildCount());
        assertEquals("1box", ((TextView) bar.getChildAt(0).findViewById(R.id.etValue)).getText().toString());

        // the sale box's immediate minus takes 0.20 off each piece: the box's 12 at 1.00
        sale.findViewById(R.id.btn_immed_minus).performClick();
        idle(300);
        Dialog minus = ShadowDialog.getLatestDialog();
        ((TextView) minus.findViewById(R.id.et_input)).setText("0.2");
        minus.findViewById(R.id.btn_ok).performClick();
        idle(1500);
        cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1.0, cart.get(0).price, 0.001);
        assertEquals(12.0, cart.get(0).total, 0.001);

        saleOption(sale, R.id.lv_guiGe, 1); // back to pcs (the till keeps the spec)
    }

    @Test
    public void wholesaleSecondCurrencySellsAtItsRateAndTheOrderIsInIt() throws Exception {
        // the shop's second currency: the yuan, 7.8 to the euro
        ShopBackend shop = SaleScreen.shop("Wholesale");
        com.google.gson.JsonObject yuan = new com.google.gson.JsonObject();
        yuan.addProperty("id", 2);
        yuan.addProperty("code", "CNY");
        yuan.addProperty("name", "Yuan");
        yuan.addProperty("exchangeRate", "7.8");
        yuan.addProperty("decimals", 2);
        shop.insert("currencies", yuan);
        SaleScreen.setting(shop, "Sales", "SecondCurrencyID", "2");
        shop.find("settings", "code", "SecondCurrencyID").addProperty("fieldType", "currency");
        FragmentActivity sale = open(shop);
        saleOption(sale, R.id.lv_currency, 1); // Euro, Yuan
        assertEquals("Yuan", KFTApplication.getConf().mSaleOrderCurrency);

        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals(9.36, cart.get(0).total, 0.001);

        Dialog payment = payment(sale);
        ((TextView) payment.findViewById(R.id.et_fin_pay)).setText("10");
        idle(300);
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);
        SaleScreen.runStartedServices();
        for (long end = System.currentTimeMillis() + 10000; !shop.log.contains("POST /be/api/pos/sale/order/commit-pay")
                && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        // on the server: the order in yuan, paid 10 yuan, 0.64 back
        com.google.gson.JsonObject order = shop.table("saleOrders").get(0);
        assertEquals(order.toString(), 2, order.get("currencyId").getAsLong());
        assertEquals(10, order.get("paid").getAsDouble(), 0.001);
        assertEquals(0.64, order.get("change").getAsDouble(), 0.001);
        assertEquals(9.36, shop.table("saleOrderDetails").get(0).get("soPrice").getAsDouble(), 0.001);

        saleOption(sale, R.id.lv_currency, 0); // back to the euro (the till keeps the currency)
    }

    @Test
    public void wholesaleCustomersPriceGroupSellsAtItsPrice() throws Exception {
        // the shop prices by group; Clara's group buys at the bag price, the water's is 1.00
        ShopBackend shop = SaleScreen.shop("Wholesale");
        for (com.google.gson.JsonObject setting : shop.table("settings")) {
            if (setting.get("code").getAsString().equals("EnableGroupPrice")) {
                setting.addProperty("value", true);
            }
        }
        com.google.gson.JsonObject group = new com.google.gson.JsonObject();
        group.addProperty("id", 2);
        group.addProperty("name", "Traders");
        group.addProperty("groupPrice", "bagPrice");
        shop.find("customers", "id", "1").add("group", group);
        shop.find("products", "id", "101").addProperty("bagPrice", 1.0);
        FragmentActivity sale = open(shop);

        // Clara picked in the customer box; her group's price taken
        sale.findViewById(R.id.frame_vip_box).findViewById(R.id.btn_chose).performClick();
        for (long end = System.currentTimeMillis() + 10000; Till.shown(sale, SelectVipDialogFragment.class) == null
                && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        idle(1000);
        Till.row(Till.shown(sale, SelectVipDialogFragment.class).getView(), "Clara Vogt").performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.thirdButton).performClick();
        idle(300);

        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("1", cart.get(0).vipId);
        assertEquals(1.0, cart.get(0).price, 0.001);
        assertEquals(1.0, cart.get(0).total, 0.001);
    }

    @Test
    public void wholesalePriceGroupSwitchTakesEffectOnlyWhenConfirmed() throws Exception {
        ShopBackend shop = SaleScreen.shop("Wholesale");
        SaleScreen.replaceSetting(shop, "Sales", "EnableGroupPrice", "true");
        shop.find("products", "id", "101").addProperty("boxPrice", 10.0);
        FragmentActivity sale = open(shop);
        scan(sale, "4000000000017");
        // the box price group (the last) picked twice: the first switch declined, the second confirmed
        for (int button : new int[] {R.id.thirdButton, R.id.firstButton}) {
            saleOption(sale, R.id.lv_price_group, 3);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.findViewById(button).performClick();
            idle(1000);
        }
        PreSaleItem line = DBHelper.getInstance().getPreSaleList().get(0);
        assertEquals("Box", line.groupPriceCode);
        assertEquals(10.0, line.price, 0.001);
    }
}
