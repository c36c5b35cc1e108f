/*
 * Drives the login screen under Robolectric against a local shop backend started on a free port,
 * covering online and refused logins, remembered and offline logins, logout, menu privileges, the
 * chosen language, the licence trial count and the boot broadcast. Most tests build a shop with
 * SaleScreen.shop, start its backend, and launch the login activity pointed at that port. They
 * then act through views, run the main looper and wait for the next started intent. The backend's
 * request log shows which calls reached the server. One test changes the static
 * KFTConst.LOGIN_OFFLINE and another swaps the JVM security manager, which is restored in a
 * finally block.
 */
package com.brivofen.pos.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.api.bean.LangBean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.auth.AuthManager;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.widget.DimPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopbackend.ShopBackend;

/** The login screen, the app's launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void onlineLoginOpensTheSaleScreenOfTheShopsSaleType() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        assertTrue(app.loginScreen instanceof LoginActivity);
        // The failure message carries the backend's request log, so a login that stalled shows how
        // far it got.
        assertNotNull("no screen opened after login; backend log: " + app.backend.log, app.screen);
        assertEquals(SaleActivity.class, app.screen.getClass());
        // The login request in the log shows the sale screen came after the server was asked.
        assertTrue(app.backend.log.toString(), app.backend.log.contains("POST /be/api/user/login"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        ShopBackend backend = SaleScreen.shop("Retail");
        // Port 0 lets the system pick a free port, and the returned port is handed to launch and
        // type so the app talks to this backend.
        int port = backend.start(0);
        Activity login = SaleScreen.launch(port);
        SaleScreen.type(login, port, "anna", "not-her-password");
        login.findViewById(R.id.btn_login).performClick();

        // Null means no activity was started within 3 seconds.
        assertNull(SaleScreen.waitForStart(login, 3000));
        // the server's refusal, which the login step keeps as the login's error and shows
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No profile request was made, so the login went no further after the refusal.
        assertFalse(backend.log.toString(), backend.log.contains("GET /be/api/user/profile"));
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeTheServerIsAsked() throws Exception {
        ShopBackend backend = SaleScreen.shop("Retail");
        int port = backend.start(0);
        Activity login = SaleScreen.launch(port);
        SaleScreen.type(login, port, "anna", "");
        login.findViewById(R.id.btn_login).performClick();

        // A short wait is enough, as no server round trip is expected.
        assertNull(SaleScreen.waitForStart(login, 1000));
        assertEquals(login.getString(R.string.login_check_pwd_tip), ShadowToast.getTextOfLatestToast());
        // The login request never reached the backend, so the empty password was stopped on the
        // till.
        assertFalse(backend.log.toString(), backend.log.contains("POST /be/api/user/login"));
    }

    /** Logs anna in online with "remember" ticked; the sale screen that opens. */
    private static Activity rememberedLogin(int port) throws Exception {
        Activity login = SaleScreen.launch(port);
        ((CheckBox) login.findViewById(R.id.cb_rmb_pwd)).setChecked(true);
        Activity sale = SaleScreen.login(login, port, "anna", "anna-2024");
        assertNotNull(sale);
        return sale;
    }

    @Test
    public void aRememberedLoginOpensTheSaleScreenWhenTheAppStarts() throws Exception {
        ShopBackend backend = SaleScreen.shop("Retail");
        int port = backend.start(0);
        rememberedLogin(port);
        // The login count so far, so the later check can demand exactly one more request from the
        // automatic start.
        int logins = count(backend, "POST /be/api/user/login");

        Activity login = SaleScreen.launch(port);
        // The account field comes back filled from the remembered login.
        assertEquals("anna", ((com.brivofen.widget.EditTextComponent) login.findViewById(R.id.et_account)).getValue());
        // Nothing is clicked: the screen has to start the sale activity by itself.
        Intent next = SaleScreen.waitForStart(login, 30000);

        assertNotNull(next);
        assertEquals(SaleActivity.class.getName(), next.getComponent().getClassName());
        // For example, if the first login made 1 request, the automatic start must bring it to 2,
        // so a remembered start still logs in with the server.
        assertEquals(logins + 1, count(backend, "POST /be/api/user/login"));
    }

    @Test
    public void offlineLoginAfterAnOnlineLoginUsesTheTillsOwnStore() throws Exception {
        ShopBackend backend = SaleScreen.shop("Retail");
        int port = backend.start(0);
        rememberedLogin(port);
        backend.stop();
        // Cleared so the later assertTrue proves the offline path set the flag again.
        KFTConst.LOGIN_OFFLINE = false;

        // the app starts again without its server (the reachability check goes to a closed port, not
        // to a kept-alive connection): the remembered login offers the offline login
        int closed;
        // A socket opened on port 0 and closed at once leaves a port nothing listens on, so the
        // reachability check fails fast.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        Activity login = SaleScreen.launch(closed);
        Dialog offer = null;
        // Polls for up to 10 seconds, every 20 ms, running the main looper each pass, until a
        // showing dialog holds a visible view with the offline text.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && offer == null; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing() && withText(shown.getWindow().getDecorView(), login.getString(R.string.offline)) != null) {
                offer = shown;
            }
        }
        assertNotNull("no offline login offered", offer);
        // Clicks the view withText found, which carries the offline text inside the offer dialog.
        withText(offer.getWindow().getDecorView(), login.getString(R.string.offline)).performClick();
        Intent next = SaleScreen.waitForStart(login, 10000);

        assertNotNull(next);
        assertEquals(SaleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(KFTConst.LOGIN_OFFLINE);
        assertEquals(login.getString(R.string.login_offline_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBHelper.getInstance().getPreSaleList().size()); // the till's order store is open
    }

    @Test
    public void logoutFromTheSaleScreensMenuEndsTheApp() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        Activity sale = app.screen;
        sale.findViewById(R.id.rl_user_profile).performClick();
        ShadowLooper.idleMainLooper();
        // The profile click opens a popup menu, and Robolectric keeps the application's latest
        // popup window.
        DimPopupWindow menu = (DimPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        SecurityManager previous = System.getSecurityManager();
        // Logout ends the process, so this manager turns an exit into a SecurityException carrying
        // the status, and the test keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Left empty so every other permission check passes while this manager is installed.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            menu.getContentView().findViewById(R.id.btn_logout).performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("logout did not end the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored whatever happens, since the security manager is JVM-wide and would affect
            // later tests.
            System.setSecurityManager(previous);
            ShadowLooper.idleMainLooper(); // lets the click debouncer take clicks again
        }
        assertTrue(sale.isFinishing());
        assertFalse(menu.isShowing());
    }

    @Test
    public void theSaleScreensMenuLeavesOutAPageTheUsersProfileDenies() throws Exception {
        ShopBackend backend = SaleScreen.shop("Retail");
        // ben, a cashier, may see the stock and settings pages but not the vouchers
        com.google.gson.JsonArray pages = new com.google.gson.JsonArray();
        for (String[] page : new String[][] {{"stocks", "Accessable"}, {"SystemSetting", "Accessable"}, {"PosVoucher", "NotAccessable"}}) {
            com.google.gson.JsonObject row = new com.google.gson.JsonObject();
            row.addProperty("page", page[0]);
            row.addProperty("privilege", page[1]);
            pages.add(row);
        }
        // The pages are added to ben's user record on the backend before it starts serving.
        backend.find("users", "username", "ben").add("pagePrivileges", pages);
        int port = backend.start(0);
        Activity sale = SaleScreen.login(SaleScreen.launch(port), port, "ben", "ben-2024");
        assertNotNull(sale);
        sale.findViewById(R.id.rl_user_profile).performClick();
        ShadowLooper.idleMainLooper();
        DimPopupWindow menu = (DimPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // The voucher page is marked NotAccessable, so its menu entry is hidden, while an allowed
        // page's entry stays visible.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.btn_voucher).getVisibility());
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.btn_cash_box).getVisibility());
    }

    @Test
    public void theLanguageChosenOnTheLoginScreenIsKeptForTheNextStart() throws Exception {
        ShopBackend backend = SaleScreen.shop("Retail");
        int port = backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        Activity login = SaleScreen.launch(port);
        login.findViewById(R.id.ll_language).performClick();
        ShadowLooper.idleMainLooper();
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        int german = 0;
        // The loop has no upper bound: it relies on a de_DE entry being in the list.
        while (!"de_DE".equals(((LangBean) languages.getAdapter().getItem(german)).Locale)) {
            german++;
        }
        shadowOf(languages).performItemClick(german);
        ShadowLooper.idleMainLooper();

        // The choice is kept in the APP_GLOBAL preferences under "locale", where a later start
        // reads it.
        assertEquals("de_DE", new SharePreferenceUtils(app, "APP_GLOBAL").getString("locale", ""));
        Activity again = SaleScreen.launch(port);
        // A fresh launch shows the German name, so the kept locale is applied when the screen
        // starts.
        assertEquals("Deutsch", ((TextView) again.findViewById(R.id.tv_lang_text)).getText().toString());
    }

    /** Logs anna in from the launcher; the sale screen, its licence dialog left as it shows. */
    private static Activity loginBeforeTheLicence(int port) throws Exception {
        // Unlike SaleScreen.login, this stops at the started intent and shows it with
        // StartApp.show, leaving the licence dialog open for the test to answer.
        Activity login = SaleScreen.launch(port);
        SaleScreen.type(login, port, "anna", "anna-2024");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = SaleScreen.waitForStart(login, 30000);
        assertNotNull(next);
        return StartApp.show(next);
    }

    @Test
    public void theRegistryRefusesTheLicenceAndTheTillRunsOnTrialUntilItsTriesAreUsed() throws Exception {
        ShopBackend backend = SaleScreen.shop("Retail");
        int port = backend.start(0);
        Activity sale = loginBeforeTheLicence(port);
        AlertDialog licence = SaleScreen.licenceDialog(sale);
        assertNotNull("no licence dialog; backend log: " + backend.log, licence);
        assertTrue(backend.log.toString(), backend.log.contains("GET /be/api/pos/id"));
        // The dialog shows the host and port of this backend, the till's global POS id and its
        // register code.
        assertEquals("127.0.0.1:" + port, text(licence, R.id.tvHost));
        assertEquals(String.valueOf(KFTApplication.getInstance().getGlobalPosId()), text(licence, R.id.tvPosId));
        assertEquals(new AuthManager(sale).getRegisterCode(), text(licence, R.id.tvRegisterCode));
        // The tip names 20 tries left before any has been used.
        assertEquals(sale.getString(R.string.please_register_machine, "20"), text(licence, R.id.tvTip));
        assertEquals("Continue trial", licence.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Yes", licence.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // a wrong code is refused and counted
        ((EditText) licence.findViewById(R.id.etAuthCode)).setText("ABCDEF1234");
        // The positive button checks the typed code, and a wrong one counts as one try.
        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new AuthManager(sale).isAuthorized());
        assertEquals(1, new AuthManager(sale).getAuthNum());

        // the next start: "Continue trial" counts a try and the till goes on
        Activity again = loginBeforeTheLicence(port);
        licence = SaleScreen.licenceDialog(again);
        // One try used leaves 19 in the tip, 20 − 1.
        assertEquals(again.getString(R.string.please_register_machine, "19"), text(licence, R.id.tvTip));
        licence.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, new AuthManager(again).getAuthNum());
        assertFalse(again.isFinishing());
        // No activity was started, so continuing the trial keeps the till on the sale screen.
        assertNull(shadowOf(again).getNextStartedActivity());

        // The loop runs 18 logins, for tries 2 to 19, and the count is expected to reach 20
        // afterwards.
        for (int tries = 2; tries < 20; tries++) {
            assertNotNull(SaleScreen.login(SaleScreen.launch(port), port, "anna", "anna-2024"));
        }
        assertEquals(20, new AuthManager(again).getAuthNum());

        // with 20 tries used the dialog can't be left, and a refused code goes back to the login screen
        Activity last = loginBeforeTheLicence(port);
        licence = SaleScreen.licenceDialog(last);
        // All 20 tries used leaves 0: the trial button is hidden and the dialog can't be
        // cancelled.
        assertEquals(last.getString(R.string.please_register_machine, "0"), text(licence, R.id.tvTip));
        assertNotEquals(View.VISIBLE, licence.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(licence).isCancelable());
        ((EditText) licence.findViewById(R.id.etAuthCode)).setText("ABCDEF1234");
        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A refused code at this point starts the login screen instead of letting the till go on.
        Intent next = shadowOf(last).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the id is not a TextView in the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theBootBroadcastStartsTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The boot broadcast is delivered on the main looper, which is why it is idled before the
        // started activity is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The login screen is started with the restart extra set to true.
        assertTrue(started.getBooleanExtra("restart", false));
    }

    private static int count(ShopBackend backend, String request) {
        int n = 0;
        // Iterates over a copy of the log, so requests added while counting are neither seen nor
        // disturb the loop.
        for (String line : new java.util.ArrayList<>(backend.log)) {
            // Counts by prefix, so a logged request with more after its path still counts.
            if (line.startsWith(request)) n++;
        }
        return n;
    }

    private static View withText(View root, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too, and
        // isShown skips hidden views; buttons are TextViews and match as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth first in child order: the first match wins, and null comes back when no view
            // in the tree matches.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
