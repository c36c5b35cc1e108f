/*
 * A column of tabs inside a ScrollView, kept in step with a ViewPager: building the tabs clears
 * the selection, and each page change, tap or setTabSelected call goes through showSelected,
 * which, for a position in range, checks that tab and tells the listeners.
 */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.a.a_2;
import q.rorbin.verticaltablayout.b.f_2;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * Stand-in for the VerticalTabLayout library (vertical category tabs beside a ViewPager), which no
 * registry serves: a scrolling column of TabViews, one per page, that follows the pager and selects
 * its page when tapped. The tabs come from the adapter set with a(a_2), or else from the pager's
 * page titles. Only the members that the app calls.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout column;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager pager;
    private a_2 adapter;
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showSelected(position, false);
                }
            });
        }
        buildTabs();
    }

    /** Sets the adapter that gives the tabs' count and titles. */
    public void a(a_2 tabAdapter) {
        adapter = tabAdapter;
        buildTabs();
    }

    public void setTabSelected(int position) {
        showSelected(position, true);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void buildTabs() {
        column.removeAllViews();
        PagerAdapter pages = pager != null ? pager.getAdapter() : null;
        int count = adapter != null ? adapter.getCount() : pages != null ? pages.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TabView tab = new TabView(getContext());
            // Only the count and the titles are taken from the adapter; its badge, icon and
            // background are never asked for here, whereas the library's tabs show them.
            f_2 title = adapter != null ? adapter.getTitle(i) : null;
            if (title == null) {
                title = new f_2();
                CharSequence pageTitle = pages != null ? pages.getPageTitle(i) : null;
                title.content = pageTitle != null ? pageTitle.toString() : "";
            }
            tab.setTitle(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelected(position, true);
                }
            });
            column.addView(tab);
        }
        selected = -1;
        showSelected(pager != null ? pager.getCurrentItem() : 0, false);
    }

    private void showSelected(int position, boolean fromTab) {
        if (position < 0 || position >= column.getChildCount()) {
            return;
        }
        boolean reselected = position == selected;
        selected = position;
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TabView) column.getChildAt(i)).setChecked(i == position);
        }
        if (fromTab && pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
        TabView tab = (TabView) column.getChildAt(position);
        for (OnTabSelectedListener listener : listeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    /** Told when a tab is selected, or selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
