package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brivofen.pos.R;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.dialog.DeskDialogFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The desks of the restaurant till (DragDeskFragment in the sale box's desk dialog), from the app's
 * start: the login opens the sale screen of a shop that sells at desks.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskJobsTest {
    private SaleScreen app;

    @After
    public void stop() throws Exception {
        if (app != null) app.backend.stop();
    }

    @Test
    public void aDeskDraggedToAnotherPlaceKeepsItsNewPlace() throws Exception {
        app = SaleScreen.open("Retail", "Sales/SaleType/Restaurant");
        FragmentActivity sale = (FragmentActivity) app.screen;
        SaleScreen.download(); // the shop's rooms and desks: Table 1, then Table 2
        sale.findViewById(R.id.frame_desk_box).findViewById(R.id.btn_select).performClick();
        Till.waitFor(() -> Till.shown(sale, DeskDialogFragment.class) != null, 10000);
        View desks = Till.shown(sale, DeskDialogFragment.class).getDialog().getWindow().getDecorView();
        View table1 = Till.row(desks, "Table 1");
        View table2 = Till.row(desks, "Table 2");
        RecyclerView grid = (RecyclerView) table1.getParent();
        android.graphics.drawable.Drawable free = table1.getBackground(); // a free desk's card

        // a tap picks Table 1 up, then it is dragged onto Table 2's place and let go
        float x = table1.getLeft() + table1.getWidth() / 2f, y = table1.getTop() + table1.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        touch(grid, MotionEvent.ACTION_UP, x, y);
        Till.idle(300);
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        float toX = table2.getLeft() + table2.getWidth() * 3 / 4f; // a little past its middle
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 10, y);
            Till.idle(30);
        }
        touch(grid, MotionEvent.ACTION_UP, toX, y);
        Till.waitFor(() -> sale.getString(R.string.desk_sort_has_change).equals(ShadowToast.getTextOfLatestToast()), 5000);

        assertEquals(sale.getString(R.string.desk_sort_has_change), ShadowToast.getTextOfLatestToast());
        assertSame(free, table1.getBackground()); // let go, it shows its card again
        List<Desk> stored = DeskDBHelper.getInstance().getDeskList(0, "-1", -1, 0, 10);
        assertEquals("Table 2", stored.get(0).title);
        assertEquals("Table 1", stored.get(1).title);
    }

    @Test
    public void theFreeDesksReachTheGridOnlyOnTheMainThread() throws Exception {
        app = SaleScreen.open("Retail", "Sales/SaleType/Restaurant");
        FragmentActivity sale = (FragmentActivity) app.screen;
        SaleScreen.download();
        openDesks(sale, "Table 1");
        DeskDialogFragment dialog = Till.shown(sale, DeskDialogFragment.class);

        // the Free filter builds a new grid, whose desks load on a thread of their own
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.btn_free).performClick();
        dialog.getChildFragmentManager().executePendingTransactions();
        RecyclerView grid = (RecyclerView) dialog.getChildFragmentManager().findFragmentById(R.id.container).getView();
        Thread.sleep(2000); // the load has ended; the main thread has not run since

        assertEquals(0, grid.getAdapter().getItemCount()); // nothing changed under the grid's feet
        Till.idle(300);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void theDesksUnpaidOrdersMergeIntoOne() throws Exception {
        app = SaleScreen.open("Retail", "Sales/SaleType/Restaurant");
        SaleActivity sale = (SaleActivity) app.screen;
        SaleScreen.download();
        SaleScreen.syncProducts();
        // Table 1 is opened: a long press on the free desk, its guest count confirmed
        longPress(openDesks(sale, "Table 1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Till.idle(300);
        Desk table1 = DeskDBHelper.getInstance().getDeskList(0, "-1", -1, 0, 10).get(0);

        // The input made here: no screen stores an unpaid desk order (settling always stores it
        // paid), so the guests' two orders are the cart's lines stored unpaid on Table 1 through
        // the app's own OrderDBHelper.createOrUpdateOrder.
        Till.scan(sale, "4000000000017"); // still water, 1.20
        Till.scan(sale, "4000000000017");
        Order first = unpaidOrder(table1);
        Till.scan(sale, "4000000000048"); // salted crisps, 1.80
        Order second = unpaidOrder(table1);

        // the desk's operate dialog, its second button: merge
        longPress(openDesks(sale, "Table 1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        Till.waitFor(() -> "4.2 Euro".equals(Till.text(sale, R.id.tv_total)), 10000);

        List<Order> left = OrderDBHelper.getInstance().getOrderList(null, "" + table1.id, "", "", 30, 0, 0, 50);
        assertEquals(1, left.size());
        assertEquals(second.orderNo, left.get(0).orderNo);
        assertEquals(4.2, left.get(0).total, 0.001);
        List<OrderItem> lines = OrderDBHelper.getInstance().getOrderItems(second.orderNo, 0, 99);
        assertEquals("Salted crisps 1.0, Still water 0.5 l 2.0", lines.get(0).title + " " + lines.get(0).number
                + ", " + lines.get(1).title + " " + lines.get(1).number);
        assertNull(OrderDBHelper.getInstance().getOrder(first.orderNo));
        Desk merged = DaoManager.getInstance().getSession().getDeskDao().load(table1.id);
        assertEquals(1, merged.orderNumber);
        assertEquals(4.2, merged.total, 0.001);
        // the sale screen shows the merged order's lines
        SaleFragment cart = (SaleFragment) sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_grid);
        assertEquals(2, cart.getTopItems().size());
        assertEquals("4.2 Euro", Till.text(sale, R.id.tv_total));
    }

    /** The sale box's desk dialog opened; the row of the desk titled {@code title}. */
    private static View openDesks(FragmentActivity sale, String title) throws Exception {
        sale.findViewById(R.id.frame_desk_box).findViewById(R.id.btn_select).performClick();
        Till.waitFor(() -> Till.shown(sale, DeskDialogFragment.class) != null, 10000);
        return Till.row(Till.shown(sale, DeskDialogFragment.class).getDialog().getWindow().getDecorView(), title);
    }

    private static void longPress(View row) throws Exception {
        RecyclerView grid = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        touch(grid, MotionEvent.ACTION_UP, x, y);
        Till.idle(200);
    }

    /** The cart's lines as an unpaid order on the desk, stored by the app's OrderDBHelper. */
    private static Order unpaidOrder(Desk desk) {
        Order order = new Order();
        order.status = OrderStateEnum.UNPAID.ordinal();
        order.deskId = String.valueOf(desk.id);
        order.withoutPay = true;
        return OrderDBHelper.getInstance().createOrUpdateOrder(order, DBHelper.getInstance().getPreSaleList(0, 9999).data).order;
    }

    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
