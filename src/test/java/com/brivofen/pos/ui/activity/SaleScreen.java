package com.brivofen.pos.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.fragment.NavBarFragment;
import com.brivofen.widget.EditTextComponent;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopbackend.ShopBackend;

/**
 * The app from its start to a sale screen, for job tests of any part: the backend stand-in is
 * started on loopback, the launcher (the login screen) is opened as a launcher does, the server,
 * account and password are typed in and "login" is pressed, and the screen that the login opens
 * is returned. Which sale screen that is follows the shop's PosSaleType setting.
 */
public final class SaleScreen {
    public final ShopBackend backend;
    public final int port;
    public final Activity loginScreen;
    public final Activity screen;

    private SaleScreen(ShopBackend backend, int port, Activity loginScreen, Activity screen) {
        this.backend = backend;
        this.port = port;
        this.loginScreen = loginScreen;
        this.screen = screen;
    }

    /** The backend stand-in with the seed data, started on a free loopback port. */
    public static ShopBackend backend() throws IOException {
        return new ShopBackend().seed(new File("stubs/shopbackend/seed.json"));
    }

    /**
     * The shop's settings that the login reads besides the seed's (category/code/value): the POS
     * and ticket options, colours and sizes off, one price group, no thresholds, no banners.
     */
    private static final String[] SHOP = {
        "Sales/EnableColor/false", "Sales/EnableSize/false", "Sales/EnableHelixPrice/false",
        "Sales/EnableGroupPrice/false", "Sales/DefaultPriceGroup/unitPrice", "Sales/EnablePromoPriceDiscount/false",
        "Sales/EnableSaleDiscountThreshold/false", "Sales/EnableSaleReductionThreshold/false",
        "Sales/EnableSalerDeleteSaleOrderDetail/false", "Sales/MergeSaleOrderDetail/true", "Sales/PosCanChangeSalePrice/true",
        "System/EnableColorSizeBarcode3/false",
        "Pos/PosShowPrintA4Btn/false", "Pos/PosShowCreditPay/true", "Pos/PosShowDebitPay/true", "Pos/BarcodeWeightPrefix/28",
        "Pos/PosShowProductTitle1/true", "Pos/PosShowProductTitle2/false", "Pos/PosFrontSaleImage1ID/0",
        "Pos/PosFrontSaleImage2ID/0", "Pos/PosFrontSaleImage3ID/0", "Pos/PosFrontSaleImage4ID/0", "Pos/PosFrontSaleImage5ID/0",
        "PosTicket/PosTicketAutoPrintAfterPay/false"};

    /** The sale screen that anna's login opens, with the shop's sale type (PosSaleType) {@code saleType}. */
    public static SaleScreen open(String saleType) throws Exception {
        ShopBackend backend = shop(saleType);
        int port = backend.start(0);
        Activity login = launch(port);
        Activity screen = login(login, port, "anna", "anna-2024");
        return new SaleScreen(backend, port, login, screen);
    }

    /** As {@link #open(String)}, the shop's settings (category/code/value) {@code settings} changed first. */
    public static SaleScreen open(String saleType, String... settings) throws Exception {
        ShopBackend backend = shop(saleType);
        for (String setting : settings) {
            replaceSetting(backend, setting.split("/"));
        }
        int port = backend.start(0);
        Activity login = launch(port);
        return new SaleScreen(backend, port, login, login(login, port, "anna", "anna-2024"));
    }

    /** The backend stand-in with the seed data and the shop's settings, its PosSaleType {@code saleType}; not started. */
    public static ShopBackend shop(String saleType) throws IOException {
        ShopBackend backend = backend();
        for (String setting : SHOP) {
            setting(backend, setting.split("/"));
        }
        setting(backend, "Pos", "PosSaleType", saleType);
        return backend;
    }

    /** The shop's setting {@code code} (category, code, value) set to the value in place of the seed's. */
    public static void replaceSetting(ShopBackend backend, String... categoryCodeValue) {
        backend.table("settings").removeIf(row -> row.get("code").getAsString().equals(categoryCodeValue[1]));
        setting(backend, categoryCodeValue);
    }

    public static void setting(ShopBackend backend, String... categoryCodeValue) {
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("category", categoryCodeValue[0]);
        row.addProperty("code", categoryCodeValue[1]);
        row.addProperty("name", categoryCodeValue[1]);
        String value = categoryCodeValue[2];
        if (value.equals("true") || value.equals("false")) {
            row.addProperty("value", Boolean.parseBoolean(value));
        } else if (value.matches("\\d+")) {
            row.addProperty("value", Long.parseLong(value));
        } else {
            row.addProperty("value", value);
        }
        backend.insert("settings", row);
    }

    /**
     * Starts the app from its launcher with the login screen's reachability check pointed at the
     * stand-in on this port (the PING_HOST setting, read when the screen starts), not at a public
     * host, and with the storage permissions the login asks for granted.
     */
    public static Activity launch(int port) {
        // the device's clock is in the shop's time zone (the app's default, GMT+8), as the login checks
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08:00"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KFTApplication.getInstance().getGlobalPrefs().put("PING_HOST", "http://127.0.0.1:" + port + "/")
                .put("DOMAIN_SERVER", "127.0.0.1:" + port).commit();
        return StartApp.launch();
    }

    /**
     * Types the server 127.0.0.1:port, the account and the password into the login screen, presses
     * login and waits for the screen it opens; null when none opens within 30 s. The POS registry
     * refuses the till's licence, so on a screen that asks it the tester goes on behind the licence
     * dialog with "Continue trial" ({@link #continueTrial}).
     */
    public static Activity login(Activity login, int port, String account, String password) throws Exception {
        type(login, port, account, password);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = waitForStart(login, 30000);
        if (next == null) {
            System.out.println("login opened no screen; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; last dialog: " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
            return null;
        }
        Activity screen = StartApp.show(next);
        continueTrial(screen);
        return screen;
    }

    /**
     * The licence dialog (AuthManager's) that a screen with the nav bar shows once the POS registry
     * has refused the till: the retail, wholesale, hotel and new-retail sale screens host
     * NavBarFragment, whose clock asks the registry when it starts. Null on other screens (the
     * restaurant's meal and desk screens), or when none shows within 20 s.
     */
    public static AlertDialog licenceDialog(Activity screen) throws InterruptedException {
        if (!(screen instanceof FragmentActivity) || ((FragmentActivity) screen).getSupportFragmentManager().getFragments()
                .stream().noneMatch(fragment -> fragment instanceof NavBarFragment)) {
            return null;
        }
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                Context owner = shown.getContext(); // the dialog's theme around the screen it shows on
                while (owner instanceof ContextWrapper && owner != screen) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (owner == screen && shown.isShowing() && shown.findViewById(R.id.etAuthCode) != null) {
                    return (AlertDialog) shown;
                }
            }
        }
        System.out.println("no licence dialog on " + screen.getClass().getSimpleName());
        return null;
    }

    /** Presses "Continue trial" on the screen's licence dialog where it shows one, as a user goes on with the till. */
    public static void continueTrial(Activity screen) throws InterruptedException {
        AlertDialog licence = licenceDialog(screen);
        if (licence != null) {
            licence.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Types the server 127.0.0.1:port, the account and the password into the login screen. */
    public static void type(Activity login, int port, String account, String password) {
        EditTextComponent server = login.findViewById(R.id.et_server);
        server.setVisibility(View.VISIBLE);
        server.setValue("127.0.0.1:" + port);
        ((EditTextComponent) login.findViewById(R.id.et_account)).setValue(account);
        ((EditTextComponent) login.findViewById(R.id.et_pwd)).setValue(password);
    }

    /**
     * Runs the services the app has started so far (its downloads and uploads) as the system
     * would: each IntentService's work on the calling thread, then the main looper.
     */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        org.robolectric.shadows.ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = system.getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            if (android.app.IntentService.class.isAssignableFrom(service)) {
                org.robolectric.Robolectric.buildIntentService((Class<android.app.IntentService>) service, intent)
                        .create().handleIntent();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shop's settings, categories and desks in the till's own store, as the download that the
     * retail sale screens start and the settings' "download" button run (DownloadService) leaves
     * them; the restaurant screen starts none itself.
     */
    public static void download() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.brivofen.pos.service.DownloadService.class);
        org.robolectric.Robolectric.buildIntentService(com.brivofen.pos.service.DownloadService.class, intent).create().handleIntent();
        long end = System.currentTimeMillis() + 10000;
        while (com.brivofen.pos.dao.DaoManager.getInstance().getSession().getDeskDao().count() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The shop's products in the till's own store, as the app's product sync (KFTApplication
     * syncData, run after sales and every half hour) leaves them; waits up to 10 s for the rows.
     */
    public static void syncProducts() throws Exception {
        KFTApplication.getInstance().syncData(3);
        runStartedServices();
        long end = System.currentTimeMillis() + 10000;
        while (com.brivofen.pos.db.ProductHelper.countProducts() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the page is stored product by product: until the count stops growing
        for (int seen = -1, now; (now = com.brivofen.pos.db.ProductHelper.countProducts()) != seen
                && System.currentTimeMillis() < end; seen = now) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
    }

    /**
     * The till's printer slot {@code key} (1 the receipt printer, 2 the kitchen printer) is a network
     * printer: a listener on loopback for the rest of the test's JVM; each print job's bytes, as
     * text, go into the list returned.
     */
    public static java.util.List<String> printer(int key) throws IOException {
        java.net.ServerSocket printer = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY" + key + "_IS_TYPE", com.brivofen.pos.config.PrintOptions.NETWORK - 1)
                .put("PRINT_KEY" + key + "_DEVICE_NAME", "127.0.0.1:" + printer.getLocalPort()).commit();
        KFTApplication.getInstance().setPrintCharset("UTF-8");
        java.util.List<String> jobs = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    try (java.net.Socket s = printer.accept(); java.io.InputStream in = s.getInputStream()) {
                        java.io.ByteArrayOutputStream job = new java.io.ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) job.write(buf, 0, n);
                        jobs.add(new String(job.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException closed) {
                // the JVM ends
            }
        });
        accept.setDaemon(true);
        accept.start();
        return jobs;
    }

    /** Runs the main looper until {@code from} starts one of the app's activities; that intent, or null. */
    public static Intent waitForStart(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next != null) {
                // a system screen (settings, permission); the app's own next screen is awaited
                System.out.println("started: " + next);
            }
            Thread.sleep(20);
        }
        return null;
    }
}
