package com.brivofen.pos.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.api.LoginApi;
import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.service.SyncDataService;
import com.brivofen.pos.ui.activity.main.SaleActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopbackend.ShopBackend;

/**
 * The app for the fragment job tests, from its start: the backend stand-in (seed.json) on loopback,
 * the launcher (the login screen) shown as StartApp shows it, anna logged in the way the login screen
 * does it on success (server, token, admin role, the shop's currency), the products synced with the
 * service the app starts for it, then the sale screen opened from the login screen.
 *
 * <p>The login screen's own button does not get through to a sale screen yet (pos-screens' login job),
 * so the login's outcome is set here through the app's own calls (LoginApi, KFTApplication, Conf,
 * SaleCurrency), as data's DataServicesTest does.
 */
public final class Till {
    final ShopBackend backend;
    final KFTApplication app;
    final Activity login;

    private Till(ShopBackend backend, KFTApplication app, Activity login) {
        this.backend = backend;
        this.app = app;
        this.login = login;
    }

    /** The app started and anna logged in against a fresh backend stand-in, products synced. */
    static Till start() throws Exception {
        ShopBackend backend = new ShopBackend().seed(new File("stubs/shopbackend/seed.json"));
        String server = "127.0.0.1:" + backend.start(0);
        Activity login = StartApp.launch();
        KFTApplication app = (KFTApplication) RuntimeEnvironment.getApplication();
        app.getGlobalPrefs().put("login_server", server).put("login_account", "anna").commit();
        Api.BASE_URL = server;
        app.resetRoot(server);
        @SuppressWarnings("unchecked")
        ResData<LoginData> reply = (ResData<LoginData>) LoginApi.getInstance().login("", "anna", "anna-2024").toBlocking().first();
        app.getGlobalPrefs().put(CoreConst.PREFS_AUTH_TOKEN, reply.data.accessToken).commit();
        app.initDb("store-test", "");
        Conf conf = KFTApplication.getConf();
        conf.mUserIsAdminRole = 1; // anna's role is admin
        conf.setSpInt("USER_IS_ADMIN_ROLE", 1);
        conf.mSaleOrderCurrency = "EUR";
        conf.mSaleOrderCurrencyDecimals = 2;
        conf.save(); // getConf() reloads the stored values on each call
        // the shop's currency (seed: id 1, EUR, 2 decimals) as sale and base currency, where the login keeps them
        String euro = "{\"id\":1,\"code\":\"EUR\",\"name\":\"EUR\",\"decimals\":2,\"exchangeRate\":1}";
        new com.brivofen.core.util.SharePreferenceUtils(app, "NEW_APP_GLOBAL")
                .put("SaleCurrencyID_v2", 1).put("SaleCurrencyName_v2", "EUR").put("SaleCurrencyDecimals_v2", 2).put("SaleCurrencyCode_v2", "EUR")
                .put("BASE_CURRENCY_JSON", euro).put("baseCurrencyId", 1).put("baseCurrencyName", "EUR")
                .put("baseCurrencyCode", "EUR").put("baseCurrencyDecimals", 2).commit();
        com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs().put("SaleCurrencyCode", "EUR")
                .put("SaleCurrencyID", 1).put("SaleCurrencyName", "EUR").put("SaleCurrencyDecimals", 2)
                .put("baseCurrencyCode", "EUR").put("baseCurrencyName", "EUR").put("baseCurrencyDecimals", 2)
                .put("baseCurrencyJson", euro).commit();
        app.getGlobalPrefs().put("SALE_CURRENCY_JSON", euro).commit();
        SaleCurrency.getInstance().setCurrency("EUR", 2, ",");
        Till till = new Till(backend, app, login);
        till.syncProducts();
        return till;
    }

    /** The product download the app starts (KFTApplication.syncData), run to its end. */
    void syncProducts() throws Exception {
        app.syncData(3);
        Intent intent = shadowOf(app).getNextStartedService();
        SyncDataService service = Robolectric.buildService(SyncDataService.class, intent).create().get();
        java.lang.reflect.Method handle = SyncDataService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true); // what the service's worker thread calls
        handle.invoke(service, intent);
    }

    /** The sale screen, opened from the login screen as the login opens it. */
    SaleActivity saleScreen() throws Exception {
        SaleActivity sale = (SaleActivity) StartApp.open(login, SaleActivity.class);
        idle(1000);
        return sale;
    }

    /** Opens the nav bar's user menu on the screen and clicks its item; the screen that item opens. */
    public static Activity fromNavMenu(Activity screen, int item) throws Exception {
        screen.findViewById(R.id.rl_user_profile).performClick();
        idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View button = menu.getContentView().findViewById(item);
        if (button.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the menu item is hidden: " + screen.getResources().getResourceEntryName(item));
        }
        button.performClick();
        idle(100);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Activity shown = StartApp.show(next);
        idle(1000);
        return shown;
    }

    /** Types a code into the sale screen's search field and submits it, as the keyboard's search key does. */
    public static void scan(Activity sale, String code) throws Exception {
        double before = cartQuantity();
        TextView search = sale.findViewById(R.id.auto_textView);
        search.setText(code);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle(1000);
        // the search may take longer on a busy machine: the cart changes when it ends
        for (long end = System.currentTimeMillis() + 9000; cartQuantity() == before && System.currentTimeMillis() < end; ) {
            idle(100);
        }
    }

    /** The quantity in the classic till's cart (its pre-sale lines). */
    private static double cartQuantity() {
        double quantity = 0;
        for (com.brivofen.pos.dao.sale.PreSaleItem item : com.brivofen.pos.dao.DBHelper.getInstance().getPreSaleList()) {
            quantity += item.number;
        }
        return quantity;
    }

    /** Clicks the view with this text in the dialog shown last (a dialog's button). */
    public static void clickInDialog(String text) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        View button = withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("the dialog has no \"" + text + "\"");
        }
        button.performClick();
        idle(500);
    }

    /** The first view under root whose text is {@code text}, or the parent row of that text when asked for a row. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of the list under root that shows {@code text}. The screens' layouts give some lists
     * little or no height, so the list is laid out as a tall one first, then scrolled row by row as a
     * user scrolls.
     */
    public static View row(View root, String text) throws InterruptedException {
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        int width = Math.max(list.getWidth(), 800);
        int height = Math.max(list.getHeight(), 1600);
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = -1; i < count; i++) {
            if (i >= 0) {
                list.scrollToPosition(i);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
            idle(50);
            View v = withText(list, text);
            while (v != null && v.getParent() != list) {
                v = (View) v.getParent();
            }
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** The first view of this type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sale screen's cart (SaleFragment). */
    static SaleFragment cart(SaleActivity sale) {
        return (SaleFragment) sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_grid);
    }

    /** The sale screen's sale box (SaleBoxFragment). */
    static SaleBoxFragment saleBox(SaleActivity sale) {
        return (SaleBoxFragment) sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_box);
    }

    /**
     * Settles the cart: the sale box's settle button, cash typed into the payment dialog, its settle
     * button, then the dialog closed (after a payment it stays open for the receipt's print buttons).
     */
    static void pay(SaleActivity sale, String cash) throws Exception {
        saleBox(sale).getView().findViewById(R.id.btn_settlement).performClick();
        idle(1500);
        android.app.Dialog payment = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) payment.findViewById(R.id.et_fin_pay)).setText(cash);
        idle(300);
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);
        payment.findViewById(R.id.iv_close).performClick();
        idle(1500);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for about {@code millis} ms while background work (Rx, HTTP) goes on. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds or {@code millis} ms have passed. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Presses the screen's settle button and goes on past the time-zone tip, as the cashier does;
     * the payment dialog that opens.
     */
    public static com.brivofen.pos.ui.dialog.BalanceDialogFragment openPayment(android.support.v4.app.FragmentActivity sale, View settle)
            throws InterruptedException {
        settle.performClick();
        idle(300);
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.dialog_button2) != null) {
            tip.findViewById(R.id.dialog_button2).performClick();
        }
        waitFor(() -> shown(sale, com.brivofen.pos.ui.dialog.BalanceDialogFragment.class) != null, 10000);
        com.brivofen.pos.ui.dialog.BalanceDialogFragment pay = shown(sale, com.brivofen.pos.ui.dialog.BalanceDialogFragment.class);
        if (pay == null) {
            throw new AssertionError("no payment dialog; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return pay;
    }

    /** The screen's shown fragment of the given class, or null. */
    public static <T extends android.support.v4.app.Fragment> T shown(android.support.v4.app.FragmentActivity screen, Class<T> type) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The till's first printer slot as a network printer: a listener on loopback that keeps each job. */
    public static final class LoopbackPrinter implements java.io.Closeable {
        private final java.net.ServerSocket socket;
        private final java.util.concurrent.BlockingQueue<byte[]> printed = new java.util.concurrent.LinkedBlockingQueue<>();

        public LoopbackPrinter() throws java.io.IOException {
            socket = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
            KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY1_IS_TYPE", com.brivofen.pos.config.PrintOptions.NETWORK - 1)
                    .put("PRINT_KEY1_DEVICE_NAME", "127.0.0.1:" + socket.getLocalPort()).commit();
            KFTApplication.getInstance().setPrintCharset("UTF-8");
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        try (java.net.Socket s = socket.accept(); java.io.InputStream in = s.getInputStream()) {
                            java.io.ByteArrayOutputStream job = new java.io.ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                job.write(buf, 0, n);
                            }
                            printed.add(job.toByteArray());
                        }
                    }
                } catch (java.io.IOException closed) {
                    // the test ends
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        /** The next print job as text, the main looper running meanwhile; null after 10 s. */
        public String receipt() throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                byte[] job = printed.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (job != null) {
                    return new String(job, "UTF-8");
                }
            }
            return null;
        }

        @Override
        public void close() throws java.io.IOException {
            socket.close();
        }
    }

    void stop() {
        backend.stop();
    }
}
