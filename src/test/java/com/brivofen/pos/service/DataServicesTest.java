package com.brivofen.pos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.brivofen.api.LoginApi;
import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopbackend.ShopBackend;

/**
 * The data jobs against the backend stand-in on loopback. The app starts as StartApp starts it (its
 * Application, then the login screen); the server is set and the cashier logged in as the login
 * screen does, and each service is started with the intent the app's own code sends
 * (KFTApplication.syncData, its network receiver for UploadService).
 */
@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {

    private ShopBackend backend;
    private KFTApplication app;

    @Before
    public void logIn() throws Exception {
        backend = new ShopBackend().seed(new File("stubs/shopbackend/seed.json"));
        String server = "127.0.0.1:" + backend.start(0);
        // test classes share one JVM: a PreferenceManager made while another Application ran
        // holds its context, so the app's start here makes its own
        java.lang.reflect.Field prefs = com.brivofen.pos.support.PreferenceManager.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        StartApp.launch();
        app = (KFTApplication) RuntimeEnvironment.getApplication();
        app.getGlobalPrefs().put("login_server", server).put("login_account", "anna").commit();
        Api.BASE_URL = server;
        app.resetRoot(server);
        @SuppressWarnings("unchecked")
        ResData<LoginData> login = (ResData<LoginData>) LoginApi.getInstance().login("", "anna", "anna-2024").toBlocking().first();
        app.getGlobalPrefs().put(CoreConst.PREFS_AUTH_TOKEN, login.data.accessToken).commit();
        app.initDb("store-test", "");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The intent the app sent last to start a service. */
    private Intent startedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("the app started no service", intent);
        return intent;
    }

    @Test
    public void productSyncPagesChangedProductsIn() {
        app.syncData(3);
        Intent intent = startedService();
        SyncDataService service = Robolectric.buildService(SyncDataService.class, intent).create().get();
        service.onHandleIntent(intent);

        assertEquals(5, ProductHelper.countProducts());
        Product water = ProductHelper.findByPid(101);
        assertNotNull(water);
        assertEquals("D-001", water.productNumber);
        assertEquals(5, service.syncedCount);
    }

    @Test
    public void productCreatedOnTheTillIsUploadedWhenTheNetworkComesBack() throws Exception {
        Product local = new Product();
        local.productNumber = "L-001";
        local.title1 = "Lemonade";
        local.title2 = "";
        local.barcode1 = "2000000000015";
        local.barcode2 = "";
        local.brand = "";
        local.unitPrice = 2;
        ProductHelper.getInstance();
        ProductHelper.saveLocalProduct(local);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = startedService();
        assertEquals(UploadService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);

        java.lang.reflect.Field worker = UploadService.class.getDeclaredField("uploadThread");
        worker.setAccessible(true);
        ((Thread) worker.get(null)).join(10000);

        JsonObject uploaded = null;
        for (JsonObject p : backend.table("products")) {
            if ("L-001".equals(p.get("productNumber").getAsString())) uploaded = p;
        }
        Product synced = ProductHelper.findByProductNumber("L-001");
        assertNotNull("the local product reached the server", uploaded);
        assertEquals(uploaded.get("id").getAsLong(), synced.pid);
        assertFalse(synced.localGoods);
    }
}
