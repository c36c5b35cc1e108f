/*
 * Drives the till's back-office screens end to end under Robolectric, each test acting through
 * real views and dialogs and checking what reaches the backend, a label printer, a Bluetooth
 * socket or a LAN socket. A test opens the sale screen, often downloads the shop's data first,
 * reaches a screen through the user menu, clicks and types there, then polls for the result
 * against a deadline. The helpers share one pattern: idle pumps the main looper on wall-clock
 * time, the find family walks view trees for an exact text, and the wait helpers retry until a
 * condition holds or about ten seconds pass. Every test that opens the sale screen stops its
 * backend in a finally block, and the After hook clears the loading dialog between tests.
 */
package com.brivofen.pos.ui.activity.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.brivofen.pos.LoopbackPrinter;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.fragment.ProductFragment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The back office's product, stock and shift screens, each opened from the sale screen's user menu
 * after anna's login, as the cashier opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeJobsTest {

    /** The app's loading dialog is one per process: the next test's app starts without this one's. */
    @org.junit.After
    public void closeLoadingDialog() {
        // Runs after every test, whether it passed or failed, so a loading dialog left up by a
        // failed wait does not carry over into the next test's app.
        com.brivofen.core.widget.dialog.LoadingDialog.dismissInstance();
    }

    /**
     * Each pass runs the main looper's pending tasks, then sleeps 20 ms of real time so worker
     * threads (network, printing, sockets) can finish and post back. The loop ends on wall-clock
     * time, so idle(300) gives roughly 15 passes whatever the looper holds.
     */
    static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the sale screen's user menu, clicks the item and shows the screen it opens. */
    static Activity fromUserMenu(Activity sale, int item) throws Exception {
        // The user box opens the menu as a PopupWindow, not an activity, so the menu is fetched
        // from the application's shadow as the latest popup.
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        // The item's screen is started through an intent; waitForStart is given 5000 as its bound,
        // and a null result fails here with a readable message rather than inside StartApp.show.
        Intent next = SaleScreen.waitForStart(sale, 5000);
        assertNotNull("the menu item opened no screen", next);
        // StartApp.show brings the intent's activity up; the 1.5 s idle lets its first loads and
        // layout settle before the caller looks at its views.
        Activity shown = StartApp.show(next);
        idle(1500);
        return shown;
    }

    /** The list's row that shows this text. */
    static View rowWith(RecyclerView list, String text) {
        // getChildCount counts only the rows the RecyclerView has laid out, so a row scrolled out
        // of view is not found. The first matching row wins when several show the same text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                return row;
            }
        }
        // Failing with an AssertionError keeps a missing row a test failure with the text in its
        // message, not a NullPointerException at the caller.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one, so "12" does not
     * match "120". Buttons and EditTexts count as well, being TextViews.
     */
    static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view showing this text in the dialog shown last. */
    static void clickInDialog(String text) throws Exception {
        // The latest dialog is the one most recently shown, so a caller must open the dialog it
        // means just before calling this.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // The search starts from the window's decor view so that buttons an AlertDialog adds
        // outside its content view are reached too.
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog has no " + text, button);
        button.performClick();
        idle(300);
    }

    /**
     * Same walk and exact-text rule as shows, but returns the first match in pre-order, or null
     * when no view shows the text.
     */
    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The shop's data (settings, categories, desks) downloaded to the till as the settings hub's
     * Download button does it, and its products synced; back on the sale screen.
     */
    static void downloadShopData(Activity sale) throws Exception {
        // Order matters: the download button asks for confirmation, "OK" starts the download,
        // runStartedServices runs the service that start queued, and only then are products synced
        // against the freshly downloaded categories.
        Activity settings = fromUserMenu(sale, R.id.btn_settings);
        settings.findViewById(R.id.btn_download).performClick();
        idle(200);
        clickInDialog("OK");
        SaleScreen.runStartedServices();
        idle(2000);
        SaleScreen.syncProducts();
        // Finishing the settings screen leaves the sale screen on top again for the caller's next
        // menu click.
        settings.finish();
        idle(200);
    }

    /**
     * Collects every TextView's text in pre-order, outer views before their children; the tests
     * use it in failure messages to show what a view held instead.
     */
    static List<String> texts(View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void productListShowsCategoryTabsAndPrintsLabelsOfTheTickedProducts() throws Exception {
        // The sale screen's app, backed by a local backend that the test inserts into and reads
        // from.
        SaleScreen app = SaleScreen.open("Retail");
        downloadShopData(app.screen);
        // The label printer is the one under the PRINT_KEY3 key; try-with-resources closes it even
        // when an assertion fails.
        try (LoopbackPrinter labels = new LoopbackPrinter("PRINT_KEY3")) {
            ProductListActivity list = orangeJuiceTicked(app);
            List<String> texts = StartApp.report(list);
            // StartApp.report gives the screen's texts; both category tabs must be among them.
            assertTrue(texts.toString(), texts.contains("Drinks") && texts.contains("Snacks"));
            list.findViewById(R.id.btn_print).performClick();
            // next waits for the printer's next job and gives null when none arrives.
            String job = labels.next();
            assertNotNull("no label printed", job);
            // one label, of the ticked product: its number, price and barcode
            assertTrue(job, job.contains("\"D-002\"") && job.contains("\"2.5 Euro\"") && job.contains("\"4000000000024\""));
            // indexOf equal to lastIndexOf means the print command occurs at most once, so a
            // second label in the same job fails here, as would the unticked D-001.
            assertTrue(job, !job.contains("D-001") && job.indexOf("PRINT 1,1") == job.lastIndexOf("PRINT 1,1"));
        } finally {
            app.backend.stop();
        }
    }

    @Test
    public void labelPrintedOverBluetoothBeforeTheLinkIsUpGoesOutOnceItIs() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        downloadShopData(app.screen);
        try {
            // the label printer is a paired Bluetooth printer, the phone's Bluetooth on, no link yet
            shadowOf(KFTApplication.getInstance()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
            android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
            // The stored type is one less than PrintOptions.BLUETOOTH, and the device name field
            // carries the printer's hardware address.
            KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY3_IS_TYPE", com.brivofen.pos.config.PrintOptions.BLUETOOTH - 1)
                    .put("PRINT_KEY3_DEVICE_NAME", "00:11:22:33:44:55").commit();
            ProductListActivity list = orangeJuiceTicked(app);
            list.findViewById(R.id.btn_print).performClick();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            // The link lives in a static field of BluetoothTransfer, hence get(null); reflection
            // is the only way the test can watch its bytes.
            java.lang.reflect.Field link = bluetooth.BluetoothTransfer.class.getDeclaredField("socket");
            link.setAccessible(true);
            // Polls for up to 10 s. ISO-8859-1 maps each byte to one char, so the label's bytes
            // convert without loss whatever they hold.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !received.toString("ISO-8859-1").contains("PRINT 1,1"); ) {
                idle(100);
                // The socket stays null until the link is up; once set, its shadow's output stream
                // sink gives back the bytes the app wrote to it.
                java.io.InputStream sink = link.get(null) == null ? null
                        : ((org.robolectric.shadows.ShadowBluetoothSocket) org.robolectric.shadow.api.Shadow.extract(link.get(null))).getOutputStreamSink();
                // Drains what is available so far, one byte at a time, without blocking when the
                // sink is empty.
                while (sink != null && sink.available() > 0) {
                    received.write(sink.read());
                }
            }
            String job = received.toString("ISO-8859-1");
            assertTrue("the label went out as: " + job, job.contains("\"D-002\"") && job.contains("PRINT 1,1"));
        } finally {
            // The static link would otherwise stay open into the next test.
            bluetooth.BluetoothTransfer.disconnect(); // the link is the process's, not the test's
            app.backend.stop();
        }
    }

    @Test
    public void tickedProductAddedToTheTagPoolPrintsItsLabelFromThePool() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        downloadShopData(app.screen);
        try (LoopbackPrinter labels = new LoopbackPrinter("PRINT_KEY3")) {
            ProductListActivity list = orangeJuiceTicked(app);
            // one add button: the one its binding joins to adding the ticked products to the pool
            assertNull(list.findViewById(R.id.btn_add_tag));
            list.findViewById(R.id.btn_add_pool).performClick();
            idle(1000);
            // The toast text is compared as escaped literals; the trailing comment gives its
            // sense.
            assertEquals("\u5df2\u52a0\u5165", org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); // added
            // the tag pool lists it, and its print button prints the pool's labels
            list.findViewById(R.id.btn_tag_pool).performClick();
            idle(1000);
            android.app.Dialog pool = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The pool dialog lists the product by its title only, without the product number.
            assertNotNull("the pool lists no orange juice", find(pool.getWindow().getDecorView(), "Orange juice 1 l"));
            pool.findViewById(R.id.btn_print).performClick();
            idle(300);
            // The pool's print button asks for confirmation before printing all of its labels.
            clickInDialog("OK"); // print all?
            String job = labels.next();
            assertNotNull("no label printed", job);
            assertTrue(job, job.contains("\"D-002\"") && job.contains("\"4000000000024\"") && !job.contains("D-001"));
        } finally {
            app.backend.stop();
        }
    }

    /** The product list from the user menu, the Drinks tab's orange juice ticked. */
    static ProductListActivity orangeJuiceTicked(SaleScreen app) throws Exception {
        // Ticks one product so the label and pool tests print only it, checked against D-001
        // missing from the job.
        ProductListActivity list = (ProductListActivity) fromUserMenu(app.screen, R.id.btn_products);
        // Clicking the tab text inside tb_indicator switches pages; the idle lets the tab's
        // fragment load its products.
        find(list.findViewById(R.id.tb_indicator), "Drinks").performClick();
        idle(1000);
        // fragments and fragmentTitles are parallel lists, so the title's index selects the Drinks
        // page's fragment.
        ProductFragment drinks = list.fragments.get(list.fragmentTitles.indexOf("Drinks"));
        // The row text joins product number and title with a slash; clicking the row ticks it.
        rowWith(drinks.getRecyclerView(), "D-002/Orange juice 1 l").performClick();
        idle(200);
        return list;
    }

    /** A shop setting (Pos category) on the backend stand-in, for the next download of the settings. */
    static void shopSetting(SaleScreen app, String code, Object value) {
        // Writes a Pos-category setting row; it reaches the till only with the next download of
        // the settings.
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("category", "Pos");
        row.addProperty("code", code);
        row.addProperty("name", code);
        // Booleans stay JSON booleans; anything else is stored as its string form, so 15 becomes
        // "15".
        if (value instanceof Boolean) {
            row.addProperty("value", (Boolean) value);
        } else {
            row.addProperty("value", String.valueOf(value));
        }
        app.backend.insert("settings", row);
    }

    @Test
    public void productAddedWithAPhotoReachesTheServer() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            // PosAddProduct makes the product list show its add button; the assertion below checks
            // that it is visible.
            shopSetting(app, "PosAddProduct", true);
            downloadShopData(app.screen);
            Activity list = fromUserMenu(app.screen, R.id.btn_products);
            View add = list.findViewById(R.id.btn_add_product);
            assertEquals(View.VISIBLE, add.getVisibility());
            add.performClick();
            AddProductActivity form = (AddProductActivity) StartApp.show(SaleScreen.waitForStart(list, 5000));

            // a photo on the till's storage, picked in the image picker that the form's "+" opens
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            // A small real PNG (40 by 30, one colour) written to DCIM; PNG is lossless, so the
            // quality 100 has no effect on it.
            java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/apple-juice.png");
            photo.getParentFile().mkdirs();
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xffe0a020);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            RecyclerView pictures = form.findViewById(R.id.recyclerView);
            // The picture grid's first cell is the "+" that opens the image picker.
            pictures.getChildAt(0).performClick();
            Intent picker = shadowOf(form).getNextStartedActivity();
            assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", picker.getComponent().getClassName());
            com.lzy.imagepicker.bean.ImageItem picked = new com.lzy.imagepicker.bean.ImageItem();
            picked.path = photo.getPath();
            picked.name = photo.getName();
            java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>();
            items.add(picked);
            // Delivers the picker's answer as if it had returned: the form's request code 1004 and
            // the picked items under extra_result_items.
            shadowOf(form).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
            idle(200);

            // saved with no product number, the form says so, with a space between the field and the rest
            form.findViewById(R.id.btn_submit).performClick();
            idle(100); // the button takes its next click once the looper has run
            assertEquals("Product number must not be empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            ((android.widget.EditText) form.findViewById(R.id.et_productNumber)).setText("D-004");
            ((android.widget.EditText) form.findViewById(R.id.et_barcode1)).setText("4000000000062");
            ((android.widget.EditText) form.findViewById(R.id.et_title1)).setText("Apple juice 1 l");
            ((android.widget.EditText) form.findViewById(R.id.et_price)).setText("2.9");
            ((android.widget.CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
            form.findViewById(R.id.btn_submit).performClick();
            com.google.gson.JsonObject product = null;
            // Upload is asynchronous; polls the backend for up to 10 s until the product's number
            // appears.
            for (long end = System.currentTimeMillis() + 10000; product == null && System.currentTimeMillis() < end; ) {
                idle(100);
                product = app.backend.find("products", "productNumber", "D-004");
            }
            assertNotNull("the product did not reach the server", product);
            assertEquals("Apple juice 1 l", product.get("title1").getAsString());
            assertEquals("4000000000062", product.get("barCode1").getAsString());
            assertEquals(2.9, product.get("unitPrice").getAsDouble(), 0.001);
            // The product row names its photo through imageId, which must match a row in the
            // backend's files table.
            com.google.gson.JsonObject image = app.backend.find("files", "id", product.get("imageId").getAsString());
            assertNotNull("the product names no uploaded image", image);
            // Equal sizes show the file's bytes reached the server whole, not a resized or cut
            // copy.
            assertEquals(photo.length(), image.get("size").getAsLong());
        } finally {
            app.backend.stop();
        }
    }

    @Test
    public void stockForAProductNumberTheShopLacksIsNotAddedUnderTheLastProduct() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            // The add-product form is reachable only with PosAddProduct on, so it is set before
            // the download.
            shopSetting(app, "PosAddProduct", true);
            downloadShopData(app.screen);
            Activity list = fromUserMenu(app.screen, R.id.btn_products);
            list.findViewById(R.id.btn_add_product).performClick();
            AddProductActivity form = (AddProductActivity) StartApp.show(SaleScreen.waitForStart(list, 5000));
            // stock in (no new product): 5 of D-002, then 3 of a product number the shop lacks
            ((android.widget.CheckBox) form.findViewById(R.id.checkbox)).setChecked(false);
            for (String number : new String[] {"D-002", "X-999"}) {
                ((android.widget.EditText) form.findViewById(R.id.et_productNumber)).setText(number);
                ((android.widget.EditText) form.findViewById(R.id.et_stock)).setText(number.equals("D-002") ? "5" : "3");
                form.findViewById(R.id.btn_submit).performClick();
                // Three seconds per entry so the first stock post finishes before the number field
                // is overwritten.
                idle(3000);
            }
            List<com.google.gson.JsonObject> stocks = app.backend.table("stocks");
            // The row count and the last row's product id (102) together show the X-999 entry
            // added no stock row, in particular none under product 102.
            assertEquals(stocks.toString(), 4, stocks.size());
            assertEquals("102", stocks.get(3).get("productId").getAsString());
            // The rejection reaches the cashier as a toast naming the missing number.
            assertEquals("products X-999 not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            app.backend.stop();
        }
    }

    /** Runs the main looper until the view shows this text (up to 10 s). */
    static void waitForText(View view, String text) throws Exception {
        // Polls in 50 ms steps for up to 10 s; the final assertion lists every text the view
        // showed when it fails.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && find(view, text) == null; ) {
            idle(50);
        }
        assertNotNull("not shown: " + text + " in " + texts(view), find(view, text));
    }

    @Test
    public void productDetailShowsTheStockAndACountedStockCheckReachesTheServer() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            // sold by the bag (1.5) and by the big bag (8): each price on its own row
            app.backend.find("products", "id", "102").addProperty("bagPrice", 1.5);
            app.backend.find("products", "id", "102").addProperty("bigBagPrice", 8);
            ProductDetailActivity detail = (ProductDetailActivity) fromUserMenu(app.screen, R.id.btn_product_detail);
            ((android.widget.EditText) detail.findViewById(R.id.et_scan)).setText("D-002");
            detail.findViewById(R.id.btn_search).performClick();
            View root = detail.getWindow().getDecorView();
            // The title line joins the localized label and the title with a full-width colon,
            // unlike the ASCII colon of the bag price below.
            waitForText(root, detail.getString(R.string.title1) + "：Orange juice 1 l");
            assertEquals("D-002", ((android.widget.TextView) detail.findViewById(R.id.tv_product_number)).getText().toString());
            // startsWith leaves room for whatever the screen appends after the price.
            assertTrue(detail.tvBagPrice.getText().toString(), detail.tvBagPrice.getText().toString().startsWith(detail.getString(R.string.group_bag_price) + ":1.5"));

            // the product's stock line (12 in the main store), the header's total from the server's
            // statistic; the line counted as 10
            RecyclerView stock = detail.findViewById(R.id.rvStock);
            // Waits for the stock list to load; the line's quantity and the header total are then
            // both 12.
            waitForText(stock, "Main store");
            assertNotNull(find(stock, "12"));
            assertEquals(detail.getString(R.string.stock) + ":12", ((android.widget.TextView) detail.findViewById(R.id.tv_sumStock)).getText().toString());
            // The first stock line's count cell opens the count dialog.
            stock.getChildAt(0).findViewById(R.id.ll_check_number).performClick();
            idle(500);
            android.app.Dialog count = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) count.findViewById(R.id.et_number)).setText("10");
            ((android.support.v7.app.AlertDialog) count).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idle(300);
            detail.findViewById(R.id.btn_save_commit).performClick();
            idle(300);
            // Committing asks for confirmation with the localized yes.
            clickInDialog(detail.getString(R.string.yes));
            com.google.gson.JsonObject check = null;
            // Polls the backend for up to 10 s for a stock check whose status is committed.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                idle(100);
                check = app.backend.find("stockChecks", "status", "committed");
                if (check != null) break;
            }
            assertNotNull("no stock check committed", check);
            com.google.gson.JsonObject line = app.backend.find("stockCheckDetails", "productId", "102");
            assertNotNull(line);
            assertEquals(10, line.get("unit").getAsDouble(), 0.001); // counted in single units
        } finally {
            app.backend.stop();
        }
    }

    @Test
    public void stockFoundByProductNumberAndEditedOnTheServer() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            // The shop button must be visible on the sale screen; it opens the stock screen.
            View shop = app.screen.findViewById(R.id.btn_shop);
            assertEquals(View.VISIBLE, shop.getVisibility());
            shop.performClick();
            com.brivofen.pos.ui.activity.stock.StockActivity stock =
                    (com.brivofen.pos.ui.activity.stock.StockActivity) StartApp.show(SaleScreen.waitForStart(app.screen, 5000));
            idle(1000);
            android.widget.EditText search = stock.findViewById(R.id.et);
            search.setText("D-002");
            // The search runs on the keyboard's search action, not on typing, so the test fires
            // that action itself.
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            RecyclerView list = stock.findViewById(R.id.recyclerView);
            // Waits until exactly one row is laid out; an empty or stale list keeps it polling.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && list.getChildCount() != 1; ) {
                idle(50);
            }
            assertEquals(texts(list).toString(), 1, list.getChildCount());
            // The row must show the number, the store in brackets and its quantity of 12.
            assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("D-002", "[Main store]", "12")));

            rowWith(list, "D-002").performClick();
            idle(500);
            android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) edit.findViewById(R.id.et_number)).setText("20");
            ((android.widget.EditText) edit.findViewById(R.id.et_warehouseZone)).setText("A1");
            // Saving sends the new quantity and warehouse zone to the server's stock row 2.
            edit.findViewById(R.id.btn_ok).performClick();
            com.google.gson.JsonObject row = app.backend.find("stocks", "id", "2");
            // Polls for up to 10 s until the row's number reads 20.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && row.get("number").getAsDouble() != 20; ) {
                idle(100);
            }
            assertEquals(20, row.get("number").getAsDouble(), 0.001);
            assertEquals("A1", row.get("warehouseZone").getAsString());
        } finally {
            app.backend.stop();
        }
    }

    /** Runs the main looper until the till holds this many products (up to 10 s); that count. */
    static long waitForProducts(long count) throws Exception {
        // Returns the count itself rather than a flag, so a timeout shows the actual number in the
        // caller's assertEquals.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && com.brivofen.pos.db.ProductHelper.countProducts() != count; ) {
            idle(50);
        }
        return com.brivofen.pos.db.ProductHelper.countProducts();
    }

    @Test
    public void settingsHubDownloadsTheShopDataAgainAndClearsTheProducts() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            SaleScreen.syncProducts();
            // The first sync fills the till with the shop's five products.
            assertEquals(5, waitForProducts(5));
            Activity settings = fromUserMenu(app.screen, R.id.btn_settings);
            // a setting changed on the server reaches the till with the hub's download
            com.brivofen.pos.global.KFTApplication.getInstance().getSettings();
            assertTrue(!com.brivofen.pos.db.SettingHelper.getSettingBoolean("PosAddProduct", false));
            shopSetting(app, "PosAddProduct", true);
            settings.findViewById(R.id.btn_download).performClick();
            idle(200);
            clickInDialog("OK");
            // runStartedServices runs the download service the confirmation started.
            SaleScreen.runStartedServices();
            idle(1000);
            com.brivofen.pos.global.KFTApplication.getInstance().getSettings();
            assertTrue(com.brivofen.pos.db.SettingHelper.getSettingBoolean("PosAddProduct", false));

            // the till's products cleared from the hub
            settings.findViewById(R.id.btn_clear_product).performClick();
            idle(200);
            clickInDialog("OK");
            assertEquals(0, waitForProducts(0));
        } finally {
            app.backend.stop();
        }
    }

    @Test
    public void posSettingsEditedOnTheTill() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            // PosUpdateSettingFromPos lets the till edit Pos settings; it is downloaded before the
            // settings screen opens.
            shopSetting(app, "PosUpdateSettingFromPos", true);
            downloadShopData(app.screen);
            Activity hub = fromUserMenu(app.screen, R.id.btn_settings);
            hub.findViewById(R.id.btn_sys_setting).performClick();
            Activity pos = StartApp.show(SaleScreen.waitForStart(hub, 5000));
            idle(1000);
            RecyclerView list = pos.findViewById(R.id.recycleView);
            // the product sync's pause after a sale: 15 minutes, typed over as 30
            View interval = rowWith(list, "5.结算后同步产品空闲间隔（分钟）");
            assertNotNull(find(interval, "15"));
            interval.findViewById(R.id.rl_content_wrapper).performClick();
            idle(200);
            android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) input.findViewById(R.id.et)).setText(" 30 ");
            input.findViewById(R.id.btn_confirm).performClick();
            waitForText(interval, "30");
            // the receipt printer no longer prints the kitchen tickets
            View samePrinter = rowWith(list, "4.收银打印机打印厨房小票");
            com.brivofen.core.widget.SwitchView toggle = samePrinter.findViewById(R.id.btn_switch);
            // The switch starts on, so one click turns useSamePrinter to false.
            assertTrue(toggle.isOpened());
            toggle.performClick();
            idle(1000);
            com.brivofen.pos.global.KFTApplication.getInstance().getSettings();
            assertEquals("30", com.brivofen.pos.db.SettingHelper.getSettingValue("IntervalAfterPay", ""));
            assertEquals("false", com.brivofen.pos.db.SettingHelper.getSettingValue("useSamePrinter", ""));
            // The last toast tells the cashier the change takes effect after a restart.
            assertEquals(pos.getString(R.string.set_take_effect_after_restart), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            app.backend.stop();
        }
    }

    @Test
    public void lanMainTillStartedFromItsScreenServesASecondTill() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            SaleScreen.syncProducts();
            Activity hub = fromUserMenu(app.screen, R.id.btn_settings);
            hub.findViewById(R.id.btn_lan).performClick();
            com.brivofen.pos.ui.activity.lan.LanActivity lan =
                    (com.brivofen.pos.ui.activity.lan.LanActivity) StartApp.show(SaleScreen.waitForStart(hub, 5000));
            int port;
            // Binds port 0 to get a free port and closes the probe at once, so the main till can
            // bind that port itself.
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
            ((android.widget.EditText) lan.findViewById(R.id.et_port)).setText(String.valueOf(port));
            // Starting the server must report the chosen port in the state text.
            lan.findViewById(R.id.btn_start).performClick();
            idle(500);
            String state = ((android.widget.TextView) lan.findViewById(R.id.tv_state)).getText().toString();
            assertTrue(state, state.contains("port:" + port));

            // a second till on the shop's network asks the main till for its products and settings
            try (Socket till = new Socket(InetAddress.getLoopbackAddress(), port)) {
                // A 10 s read timeout bounds each readLine in replyTo, so a silent main till fails
                // the test instead of hanging it.
                till.setSoTimeout(10000);
                java.io.PrintWriter out = new java.io.PrintWriter(new java.io.OutputStreamWriter(till.getOutputStream(), "UTF-8"), true);
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(till.getInputStream(), "UTF-8"));
                idle(500);
                // The clients list shows the connected till by its loopback address.
                lan.findViewById(R.id.btnClient).performClick();
                RecyclerView clients = lan.findViewById(R.id.recyclerView);
                waitForText(clients, "127.0.0.1");

                // Each request is one line: the JSON command between =HEADER= and =FOOTER=
                // markers; down_products is sent with argument 0.
                out.println("=HEADER={\"action\":\"down_products\",\"argument\":\"0\"}=FOOTER=");
                String products = replyTo(in, "down_products");
                assertTrue(products, products.contains("\"D-002\"") && products.contains("Orange juice 1 l"));
                out.println("=HEADER={\"action\":\"down_settings\"}=FOOTER=");
                String settings = replyTo(in, "down_settings");
                assertTrue(settings, settings.contains("\"PosSaleType\""));
            }
        } finally {
            // Stops the main till's server so the port and its threads do not outlive the test.
            com.brivofen.pos.global.KFTApplication.getInstance().stopMainSale();
            app.backend.stop();
        }
    }

    @Test
    public void chatRoomConnectThatIsRefusedLeavesTheButtonsNotConnected() throws Exception {
        // The chat screen is built directly, with no sale screen and no backend.
        Activity chat = org.robolectric.Robolectric.buildActivity(com.brivofen.pos.ui.activity.lan.ChatRoomActivity.class).setup().get();
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort(); // closed again: nothing listens there
        }
        ((android.widget.EditText) chat.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((android.widget.EditText) chat.findViewById(R.id.et_port)).setText(String.valueOf(port));
        // Connecting to a port where nothing listens is refused; the send button must end
        // disabled.
        chat.findViewById(R.id.btnconn).performClick();
        // Polls for up to 5 s while send is still enabled.
        for (long end = System.currentTimeMillis() + 5000; chat.findViewById(R.id.btnsend).isEnabled() && System.currentTimeMillis() < end; ) {
            idle(50);
        }
        assertTrue("send stays enabled with no connection", !chat.findViewById(R.id.btnsend).isEnabled());
        assertEquals("\u8fde\u63a5", ((android.widget.Button) chat.findViewById(R.id.btnconn)).getText().toString()); // connect
    }

    /** The main till's next answer to this action, read from the second till's connection. */
    static String replyTo(java.io.BufferedReader in, String action) throws Exception {
        // Accumulates lines until one holds =FOOTER=; a complete reply for another action is
        // dropped and reading goes on, so only the wanted action's answer is returned.
        StringBuilder reply = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            // The main looper is run before each read so the main till's work posted to it can
            // proceed.
            shadowOf(Looper.getMainLooper()).idle();
            String line = in.readLine();
            // A null line means the main till closed the connection; the loop ends and the error
            // below reports what was read.
            if (line == null) {
                break;
            }
            reply.append(line).append('\n');
            String text = reply.toString();
            if (text.contains("=FOOTER=")) {
                if (text.contains("\"action\":\"" + action + "\"")) {
                    return text;
                }
                reply.setLength(0);
            }
        }
        throw new AssertionError("no " + action + " answer: " + reply);
    }

    @Test
    public void bannerSettingsListTheShopsBannerAndKeepTheDisplaysTimingAndLayout() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        try {
            // the shop's first customer-display banner is an image kept on the server
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(32, 16, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            // putFile stores the PNG and returns its id, which becomes the value of the first
            // banner setting before the download.
            long image = app.backend.putFile("summer.png", png.toByteArray());
            app.backend.find("settings", "code", "PosFrontSaleImage1ID").addProperty("value", image);
            downloadShopData(app.screen);

            Activity hub = fromUserMenu(app.screen, R.id.btn_settings);
            hub.findViewById(R.id.btn_banner).performClick();
            Activity banners = StartApp.show(SaleScreen.waitForStart(hub, 5000));
            idle(500);
            RecyclerView list = banners.findViewById(R.id.recyclerView);
            // Exactly one banner is listed, the one whose setting was filled.
            assertEquals(1, list.getAdapter().getItemCount());
            String url = com.brivofen.pos.global.KFTApplication.getInstance().getGlobalPrefs().getString("FRONT_BANNER_IMAGE1", "");
            // The till keeps the banner as a download URL ending in the image's id.
            assertTrue(url, url.endsWith("/be/api/resource/download?id=" + image));

            // shown 5 s each, nine to a screen
            ((android.widget.Spinner) banners.findViewById(R.id.sp_duration)).setSelection(4);
            banners.findViewById(R.id.rb_nine).performClick();
            idle(300);
            com.brivofen.core.util.SharePreferenceUtils prefs = com.brivofen.pos.global.KFTApplication.getInstance().getGlobalPrefs();
            assertEquals(5, prefs.getInt("FRONT_BANNER_DURATION", 0));
            // The layout is stored as one less than BannerType.NINE.
            assertEquals(com.brivofen.pos.config.BannerType.NINE - 1, prefs.getInt("BANNER_TYPE", -1));
        } finally {
            app.backend.stop();
        }
    }
}
