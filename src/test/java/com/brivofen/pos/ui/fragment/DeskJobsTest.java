package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.dialog.DeskDialogFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        List<Desk> stored = DeskDBHelper.getInstance().getDeskList(0, "-1", -1, 0, 10);
        assertEquals("Table 2", stored.get(0).title);
        assertEquals("Table 1", stored.get(1).title);
    }

    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
