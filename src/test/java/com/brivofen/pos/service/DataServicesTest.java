/*
 * Exercises the till's background data jobs end to end against a ShopBackend serving on a loopback
 * port. Before each test, logIn seeds and starts the backend, launches the app, points its
 * preferences and Api at that server, logs in to store an access token, then opens the local
 * store; stopBackend ends each test. No test lets the system run a service: a test calls the app
 * method that queues one, takes the intent with startedService, builds the service and calls
 * onHandleIntent on the test thread. It then checks the backend's tables or request log against
 * the local databases. The product-upload test instead sends a connectivity broadcast and joins
 * the upload service's static worker thread.
 */
package com.brivofen.pos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brivofen.api.LoginApi;
import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopbackend.ShopBackend;

/**
 * The data jobs against the backend stand-in on loopback. The app starts as StartApp starts it (its
 * Application, then the login screen); the server is set and the cashier logged in as the login
 * screen does, and each service is started with the intent the app's own code sends
 * (KFTApplication.syncData / uploadOrder..., its network receiver for UploadService); the startup
 * download with the intent the settings and sale screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {

    /**
     * A fresh backend per test; the tests read its tables and its request log to see what the app
     * sent.
     */
    private ShopBackend backend;
    private KFTApplication app;

    @Before
    public void logIn() throws Exception {
        backend = new ShopBackend().seed(new File("stubs/shopbackend/seed.json"));
        // start(0) takes any free port and returns it, so the server is stored as host and port
        // with no scheme.
        String server = "127.0.0.1:" + backend.start(0);
        // The application object must exist before its preferences are written below.
        StartApp.launch();
        app = (KFTApplication) RuntimeEnvironment.getApplication();
        app.getGlobalPrefs().put("login_server", server).put("login_account", "anna").commit();
        // The static Api base and the app's root both point at this server before the login
        // request is made.
        Api.BASE_URL = server;
        app.resetRoot(server);
        // toBlocking().first() waits for the login response, so the token is available on the next
        // line.
        @SuppressWarnings("unchecked")
        ResData<LoginData> login = (ResData<LoginData>) LoginApi.getInstance().login("", "anna", "anna-2024").toBlocking().first();
        // refusedUploadKeepsTheOrderWithTheServersError removes this token to make the server
        // refuse the upload.
        app.getGlobalPrefs().put(CoreConst.PREFS_AUTH_TOKEN, login.data.accessToken).commit();
        app.initDb("store-test", "");
    }

    @After
    public void stopBackend() {
        // Stopping after every test frees the port, so no backend state carries over into the next
        // test.
        backend.stop();
    }

    /** The intent the app sent last to start a service. */
    private Intent startedService() {
        // The intent is taken off the shadow's queue, so a later call sees the next one; with none
        // queued the test fails here.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("the app started no service", intent);
        return intent;
    }

    /**
     * JsonParser.parseString reads leniently, which is why the single-quoted rows below parse.
     */
    private static JsonObject row(String json) {
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void startupDownloadFillsTheLocalDatabases() {
        // what the shop's back office holds beside the seed: settings the app reads, a banner, a
        // memo for sale orders and a coupon rule
        backend.insert("settings", row("{'category':'System','code':'EnableColorSizeBarcode3','name':'EnableColorSizeBarcode3','fieldType':'boolean','value':false}"));
        for (String code : new String[]{"EnableColor", "EnableSize", "EnableGroupPrice", "EnableHelixPrice", "MergeSaleOrderDetail"}) {
            backend.insert("settings", row("{'category':'Sales','code':'" + code + "','fieldType':'boolean','value':false}"));
        }
        backend.insert("settings", row("{'category':'Sales','code':'DefaultPriceGroup','fieldType':'string','value':'Unit'}"));
        for (String code : new String[]{"PosShowPrintA4Btn", "PosShowCreditPay", "PosShowDebitPay", "EnableWXPay"}) {
            backend.insert("settings", row("{'category':'Pos','code':'" + code + "','fieldType':'boolean','value':true}"));
        }
        backend.insert("settings", row("{'category':'Pos','code':'PosSaleType','fieldType':'string','value':'Retail'}"));
        backend.insert("settings", row("{'category':'Pos','code':'BarcodeWeightPrefix','fieldType':'string','value':'20'}"));
        // Inserts image slots 1 to 5, with only slot 1 non-zero (7); the banner assertion expects
        // a download URL ending in id=7.
        for (int slot = 1; slot <= 5; slot++) {
            backend.insert("settings", row("{'category':'Pos','code':'PosFrontSaleImage" + slot + "ID','fieldType':'integer','value':" + (slot == 1 ? 7 : 0) + "}"));
        }
        backend.insert("handyMemos", row("{'type':'SaleOrderMemo','memo':'Gift wrapped'}"));
        backend.insert("couponRules", row("{'ruleId':9,'title':'5 off','price':5,'status':'active','releaseStartDate':'2024-01-01','releaseEndDate':'2099-01-01'}"));
        // Coupons are enabled in the app's Conf before the download runs; the assertions expect
        // exactly one stored coupon rule.
        Conf.getConf().mEnableCoupon = true;

        final List<Integer> codes = new ArrayList<>();
        Intent intent = new Intent(app, DownloadService.class);
        // A ResultReceiver built with a null handler calls onReceiveResult on the sending thread,
        // so the codes are already collected when onHandleIntent returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        });
        // create() runs the service's onCreate. Calling onHandleIntent directly keeps the work on
        // the test thread.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        service.onHandleIntent(intent);

        // Code 1 must arrive first, and at least one code 2 must follow.
        assertEquals("start first", 1, (int) codes.get(0));
        assertTrue("then progress", codes.contains(2));
        assertEquals(2, DataSupport.findAll(Category.class).size());
        assertEquals(2, DaoManager.getInstance().getSession().getDeskDao().loadAll().size());
        assertEquals(1, DaoManager.getInstance().getSession().getCouponRuleDao().loadAll().size());
        assertTrue(new SharePreferenceUtils(app, "NEW_APP_GLOBAL").getString("SaleOrderMemo", "").contains("Gift wrapped"));
        // the server sends only some payment switches and ticket texts: those sent are kept
        assertTrue(new SharePreferenceUtils(app, "NEW_APP_GLOBAL").getBoolean("EnableWXPay", false));
        // No PosTicketEnd row is inserted by this test.
        assertEquals("Thank you", new SharePreferenceUtils(app, "NEW_APP_GLOBAL").getString("PosTicketEnd", ""));
        assertTrue(app.getGlobalPrefs().getString("FRONT_BANNER_IMAGE1", "").endsWith("/be/api/resource/download?id=7"));
        assertNotNull("the server's settings are kept", SettingHelper.findSettingByCode("EnableColorSizeBarcode3"));
    }

    @Test
    public void productSyncPagesChangedProductsIn() {
        // syncData only queues the SyncDataService intent; the test runs it next.
        app.syncData(3);
        Intent intent = startedService();
        SyncDataService service = Robolectric.buildService(SyncDataService.class, intent).create().get();
        service.onHandleIntent(intent);

        assertEquals(5, ProductHelper.countProducts());
        Product water = ProductHelper.findByPid(101);
        assertNotNull(water);
        assertEquals("D-001", water.productNumber);
        // The service's own count must match the five rows stored locally.
        assertEquals(5, service.syncedCount);
    }

    /** Sells one line as the sale screens do (cart, then createOrUpdateOrder). */
    private String sell(String productNumber, int status, String createTime) {
        // One cart line of 2 units at price 1 gives the order total and final payment of 2. The
        // caller's createTime keeps each sale's line distinct.
        PreSaleItem line = new PreSaleItem();
        line.productId = 101;
        line.productNumber = productNumber;
        line.title = "Still water 0.5 l";
        line.unitNumber = 2;
        line.price = 1;
        line.unitPrice = 1;
        line.createTime = createTime;
        DBHelper.getInstance().insertOrReplacePreSale(line);
        Order order = new Order();
        order.setStatus(status);
        // withoutPay is true exactly when the order is held unpaid.
        order.withoutPay = status == OrderStateEnum.UNPAID.ordinal();
        order.setTotal(2);
        order.setFinPay(2);
        OrderResult result = OrderDBHelper.getInstance().createOrUpdateOrder(order, DBHelper.getInstance().getPreSaleList());
        // On failure, the helper's errMsg becomes the assertion message.
        assertTrue(result.errMsg, result.success);
        return result.orderNo;
    }

    /** Runs the upload service with the intent the app sent. */
    private void runUploadService() {
        Intent intent = startedService();
        // Whatever intent the app queued last is run as UploadOrderService.
        Robolectric.buildService(UploadOrderService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void ordersAndCashBoxesAreUploadedAndOldOnesRemoved() {
        OrderDBHelper orders = OrderDBHelper.getInstance();
        String first = sell("D-001", OrderStateEnum.PAID.ordinal(), "2024-05-02 10:00:01");
        app.uploadOrder(first);
        runUploadService();
        assertEquals(1, backend.table("saleOrders").size());
        assertTrue(backend.log.contains("POST /be/api/pos/sale/order/commit-pay"));
        // A value of 1 marks the order as synced once the server accepted it.
        assertEquals(1, orders.getOrder(first).getIsFinishSync());

        String second = sell("D-001", OrderStateEnum.PAID.ordinal(), "2024-05-02 10:00:02");
        app.uploadPaidOrder();
        runUploadService();
        assertEquals(1, orders.getOrder(second).getIsFinishSync());

        String held = sell("D-001", OrderStateEnum.UNPAID.ordinal(), "2024-05-02 10:00:03");
        Order heldOrder = orders.getOrder(held);
        // The held order is moved far into the past. After uploadUnpaidOrder the backend holds
        // three orders, so it was sent along with the two paid ones.
        heldOrder.setCreateDateTime("2000-01-01 09:00:00");
        orders.updateOrder(heldOrder);
        app.uploadUnpaidOrder();
        runUploadService();
        assertEquals(3, backend.table("saleOrders").size());

        CashFlow putIn = new CashFlow();
        putIn.type = CashFlowTypeEnum.PutIn.ordinal();
        putIn.money = 50;
        putIn.cashAmount = 50;
        putIn.currency = "Euro";
        putIn.currencyId = 1;
        orders.insertCashFlow(putIn);
        app.uploadCashBoxes();
        runUploadService();
        assertEquals(1, backend.table("cashBoxes").size());
        // After the upload, asking for cash-box pages of 50 rows gives 0.
        assertEquals(0, orders.getCashBoxPages(50));

        Order old = orders.getOrder(first);
        // Aging the first, uploaded order lets removeUploadOrder delete it, while the second
        // order, created recently, has to stay.
        old.setCreateDateTime("2000-01-01 10:00:00");
        orders.updateOrder(old);
        app.removeUploadOrder();
        runUploadService();
        assertNull("an old uploaded order is removed", orders.getOrder(first));
        assertNotNull("a recent one stays", orders.getOrder(second));
    }

    @Test
    public void refusedUploadKeepsTheOrderWithTheServersError() {
        String orderNo = sell("D-001", OrderStateEnum.PAID.ordinal(), "2024-05-02 11:00:01");
        // With the token gone the server refuses the upload. The order keeps isFinishSync 0, an
        // error count of 1 and the server's message.
        app.getGlobalPrefs().remove(CoreConst.PREFS_AUTH_TOKEN).commit();
        app.uploadOrder(orderNo);
        runUploadService();

        Order kept = OrderDBHelper.getInstance().getOrder(orderNo);
        assertEquals(0, kept.getIsFinishSync());
        assertEquals(1, kept.maxUploadErrorCount);
        assertEquals("not logged in", kept.uploadErrMsg);
        assertEquals(0, backend.table("saleOrders").size());
    }

    /** Saves a product made on the till. */
    private static void saveLocalProduct(String productNumber, String barcode) {
        Product local = new Product();
        local.productNumber = productNumber;
        local.title1 = "Lemonade";
        local.title2 = "";
        local.barcode1 = barcode;
        local.barcode2 = "";
        local.brand = "";
        local.unitPrice = 2;
        ProductHelper.getInstance();
        // The product is saved as made on the till. After upload it must take the server's id and
        // lose its localGoods flag.
        ProductHelper.saveLocalProduct(local);
    }

    @Test
    public void productCreatedOnTheTillIsUploadedWhenTheNetworkComesBack() throws Exception {
        saveLocalProduct("L-001", "2000000000015");

        // The broadcast reaches the app's network receiver. Idling the main looper lets that
        // receiver run and queue UploadService.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = startedService();
        assertEquals(UploadService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1; the second round passes start id 2.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);

        // uploadThread is a static field, read through reflection with get(null).
        java.lang.reflect.Field worker = UploadService.class.getDeclaredField("uploadThread");
        worker.setAccessible(true);
        ((Thread) worker.get(null)).join(10000);

        JsonObject uploaded = null;
        // The backend's product table is searched by product number, because the server assigns
        // the id.
        for (JsonObject p : backend.table("products")) {
            if ("L-001".equals(p.get("productNumber").getAsString())) uploaded = p;
        }
        Product synced = ProductHelper.findByProductNumber("L-001");
        assertNotNull("the local product reached the server", uploaded);
        // The local row now carries the id the server gave the product.
        assertEquals(uploaded.get("id").getAsLong(), synced.pid);
        assertFalse(synced.localGoods);

        // one more made on the till goes up at the next network change too
        saveLocalProduct("L-002", "2000000000022");
        // A second connectivity change must queue the upload again for the new local product.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Robolectric.buildService(UploadService.class, startedService()).create().startCommand(0, 2);
        ((Thread) worker.get(null)).join(10000);
        assertFalse(ProductHelper.findByProductNumber("L-002").localGoods);
    }
}
