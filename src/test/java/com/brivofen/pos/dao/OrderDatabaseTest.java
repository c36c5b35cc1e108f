/*
 * Drives the till's order database through DBHelper, OrderDBHelper, DeskDBHelper and the
 * DaoManager session: cart lines become paid sales and returns, carts are held and taken back,
 * coupons are released per sale, daily reports are summed, and a file with an older schema is
 * reopened. The cart is shared state: createOrUpdateOrder takes the cart's lines and leaves it
 * empty, so each test checks its count before and after. Before every test the app is launched, a
 * login account is stored and initDb opens the store's database; the helpers are used only after
 * that.
 */
package com.brivofen.pos.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.HoldOrder;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The order database (greenDAO, POS_ORDER.db) through the app's own helpers. The app starts as
 * StartApp starts it (its Application, then the login screen); the store's database is then opened
 * on the SD card as the login does (initDb).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDatabaseTest {

    /**
     * The running Application, so that tests can change the login prefs and open another store's
     * database with initDb.
     */
    private KFTApplication app;

    @Before
    public void openStoreDatabase() {
        // The database lives on external storage, so the storage must read as mounted before
        // initDb runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Launching creates the Application and the login screen before its prefs and database are
        // used.
        StartApp.launch();
        app = (KFTApplication) RuntimeEnvironment.getApplication();
        app.getGlobalPrefs().put("login_account", "anna").commit();
        app.initDb("store-test", "");
    }

    /**
     * Builds a cart line whose price, unit price and base price are equal; the tests' totals
     * assume number × price, as in 2 × 2 + 1 × 3 = 7.
     */
    private static PreSaleItem cartLine(long productId, String productNumber, double number, double price, String createTime) {
        PreSaleItem line = new PreSaleItem();
        line.productId = productId;
        line.productNumber = productNumber;
        line.title = "product " + productNumber;
        line.unitNumber = number;
        line.price = price;
        line.unitPrice = price;
        line.basePrice = price;
        line.createTime = createTime;
        return line;
    }

    @Test
    public void saleAndReturnAreSavedFoundAndReported() {
        DBHelper cart = DBHelper.getInstance();
        cart.insertOrReplacePreSale(cartLine(101, "101", 2, 2, "2024-05-02 10:00:01"));
        cart.insertOrReplacePreSale(cartLine(102, "102", 1, 3, "2024-05-02 10:00:02"));
        assertEquals(2, cart.getPreSaleCount());

        Order order = new Order();
        order.setStatus(OrderStateEnum.PAID.ordinal());
        order.setTotal(7);
        order.setFinPay(7);
        // Saves the order with the cart's lines; on success the cart is empty afterwards, which
        // the count of 0 below checks.
        OrderResult result = OrderDBHelper.getInstance().createOrUpdateOrder(order, cart.getPreSaleList());

        assertTrue(result.errMsg, result.success);
        // Sale numbers begin with D, like the old file's D2405020100001.
        assertTrue(result.orderNo, result.orderNo.startsWith("D"));
        assertEquals("the sold lines leave the cart", 0, cart.getPreSaleCount());

        Order found = OrderDBHelper.getInstance().getOrderDetail(result.orderNo);
        assertNotNull(found);
        assertEquals(2, found.items.size());
        double total = 0;
        for (OrderItem item : found.items) total += item.getTotal();
        // 2 × 2 for product 101 plus 1 × 3 for product 102 gives the order's 7.
        assertEquals(7, total, 0.001);

        // A return is a line with a negative number and isReturn set: −1 × 2 gives the item total
        // −2.
        PreSaleItem giveBack = cartLine(101, "101", -1, 2, "2024-05-02 10:05:01");
        giveBack.isReturn = 1;
        cart.insertOrReplacePreSale(giveBack);
        Order refund = new Order();
        refund.setStatus(OrderStateEnum.PAID.ordinal());
        refund.setTotal(-2);
        // The cart now holds only the return line, because the sale above emptied it.
        OrderResult returned = OrderDBHelper.getInstance().createOrUpdateOrder(refund, cart.getPreSaleList());
        assertTrue(returned.errMsg, returned.success);
        List<OrderItem> returnedItems = OrderDBHelper.getInstance().getOrderItemForReturns(returned.orderNo);
        assertEquals(1, returnedItems.size());
        assertEquals(-2, returnedItems.get(0).getTotal(), 0.001);

        // The report is asked for today's date in yyyyMMdd, and the orders saved here count in it
        // even though their lines' createTime names another day.
        String ymd = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        List<DailyKnotBean> report = OrderDBHelper.getInstance().getDailySaleReport(ymd, 0);
        assertEquals(1, report.size());
        // Both the sale and the return count as paid orders, so 2.
        assertEquals(2, report.get(0).PaidOrderNum);

        // a second seller sells on the same till that day: the report for all sellers adds both up
        app.getGlobalPrefs().put("loginUserId", 2).put("login_account", "ben").commit();
        app.clearLoginData();
        cart.insertOrReplacePreSale(cartLine(102, "102", 1, 3, "2024-05-02 10:10:01"));
        Order bens = new Order();
        bens.setStatus(OrderStateEnum.PAID.ordinal());
        bens.setTotal(3);
        bens.setFinPay(3);
        assertTrue(OrderDBHelper.getInstance().createOrUpdateOrder(bens, cart.getPreSaleList()).success);
        report = OrderDBHelper.getInstance().getDailySaleReport(ymd, 0);
        assertEquals(1, report.size());
        assertEquals(3, report.get(0).PaidOrderNum);
        // anna's 7 − 2 plus ben's 3 gives 8 over the three paid orders.
        assertEquals(8, report.get(0).PaidOrderTotal, 0.001);
    }

    @Test
    public void twoSalesOfOneMinuteReleaseCouponsOfTheirOwn() {
        // An enabled rule whose release dates cover any run of the test, inserted straight through
        // the DAO session.
        com.brivofen.pos.dao.coupon.CouponRule rule = new com.brivofen.pos.dao.coupon.CouponRule();
        rule.ruleId = 9;
        rule.status = "Enabled";
        rule.releaseStartDate = "2020-01-01";
        rule.releaseEndDate = "2099-12-31";
        rule.releaseMaxPrice = 100;
        DaoManager.getInstance().getSession().getCouponRuleDao().insert(rule);
        String[] ids = new String[2];
        for (int sale = 0; sale < 2; sale++) {
            // The createTimes differ only in the last second (10:00:00 and 10:00:01), so both
            // sales fall within one minute.
            DBHelper.getInstance().insertOrReplacePreSale(cartLine(101, "101", 1, 5, "2024-05-02 10:00:0" + sale));
            Order order = new Order();
            order.setStatus(OrderStateEnum.PAID.ordinal());
            order.setTotal(5);
            OrderResult result = OrderDBHelper.getInstance().createOrUpdateOrder(order, DBHelper.getInstance().getPreSaleList());
            // Only the first released coupon's id is kept; the two sales' ids must differ.
            ids[sale] = OrderDBHelper.getInstance().releaseCoupons(result.order).get(0).couponId;
        }
        assertTrue(ids[0] + " " + ids[1], !ids[0].equals(ids[1]));
    }

    @Test
    public void heldCartComesBackAndDeskTakesItsOrder() {
        DBHelper cart = DBHelper.getInstance();
        cart.insertOrReplacePreSale(cartLine(201, "201", 3, 2, "2024-05-02 11:00:01"));
        // The hold number is made before holding, and takeHoldOrder uses it later to bring the
        // cart back.
        String holdNo = cart.generateHoldOrderNo();
        // The last argument is the desk "7", whose pre-order is checked below; holding empties the
        // cart.
        cart.holdOrder(holdNo, "table by the window", "", "7");
        assertEquals(0, cart.getPreSaleCount());
        List<HoldOrder> held = cart.getHoldOrders(app.getLoginUserID());
        assertEquals(1, held.size());
        // The held total is 3 × 2 = 6.
        assertEquals(6, held.get(0).total, 0.001);
        assertNotNull(DeskDBHelper.getInstance().getPreOrderByDesk("7"));

        // Taking it back puts its one line back in the cart and removes it from the held list.
        cart.takeHoldOrder(holdNo);
        assertEquals(1, cart.getPreSaleCount());
        assertEquals(0, cart.getHoldOrders(app.getLoginUserID()).size());

        Desk desk = new Desk();
        desk.title = "T7";
        desk.room = "hall";
        DaoManager.getInstance().getSession().getDeskDao().insert(desk);
        // The only desk's room is the first room listed.
        assertEquals("hall", DeskDBHelper.getInstance().getDeskRooms().get(0));
    }

    @Test
    public void olderOrderDatabaseKeepsItsOrdersWhenTheSchemaGrows() {
        // an order database written by an older version of the app (schema 276): fewer columns
        java.io.File file = new GreenDaoContext(app, "store-old").getDatabasePath("POS_ORDER.db");
        // The file sits at the path GreenDaoContext gives for store-old, so initDb("store-old")
        // opens this same file.
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        // All current tables are made first, and then only T_ORDER is replaced with a four-column
        // table.
        com.brivofen.pos.dao.generate.DaoMaster.createAllTables(new org.greenrobot.greendao.database.StandardDatabase(old), false);
        old.execSQL("DROP TABLE T_ORDER");
        old.execSQL("CREATE TABLE \"T_ORDER\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"ORDER_NO\" TEXT, \"TOTAL\" REAL NOT NULL, \"STATUS\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO T_ORDER (ORDER_NO, TOTAL, STATUS) VALUES ('D2405020100001', 12.5, 1)");
        // Version 276 marks the file as older than the current schema, so opening it through
        // initDb takes the upgrade path.
        old.setVersion(276);
        // Closed so that initDb opens the file on its own.
        old.close();

        app.initDb("store-old", "");

        Order kept = OrderDBHelper.getInstance().getOrder("D2405020100001");
        assertNotNull(kept);
        assertEquals(12.5, kept.getTotal(), 0.001);
        assertEquals("a column the old file lacked reads as 0", 0, kept.getIsFinishSync());
        Order order = new Order();
        order.setStatus(OrderStateEnum.UNPAID.ordinal());
        order.withoutPay = true;
        // An unpaid order with no lines and withoutPay set must still save, so the upgraded table
        // has to take every column the current Order writes.
        assertTrue(OrderDBHelper.getInstance().createOrUpdateOrder(order, new java.util.ArrayList<PreSaleItem>()).success);
    }
}
