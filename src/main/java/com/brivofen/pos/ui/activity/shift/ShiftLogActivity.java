/*
 * Shift log screen with a single tab showing DailyKnotFragment. initView builds matching fragment
 * and title lists and wires the fragment's print listener to DailyKnotPrintCallback. It then
 * attaches both lists to the ViewPager through KFragmentPagerAdapter before linking the TabLayout.
 */
package com.brivofen.pos.ui.activity.shift;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import butterknife.BindView;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.adapter.KFragmentPagerAdapter;
import com.brivofen.pos.ui.fragment.DailyKnotFragment;

import java.util.ArrayList;
import java.util.List;

public class ShiftLogActivity extends PrintTicketBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_pager)
    ViewPager mViewPager;
    @BindView(R.id.tb_indicator)
    TabLayout mTabLayout;
    /**
     * Kept parallel to titles: index i in each list describes the same page.
     */
    private List<Fragment> fragments;
    private ArrayList<String> titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shift_log;
    }
    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.shift_daily_knot));
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add(getString(R.string.shift_daily_knot));

        DailyKnotFragment dailyKnotFragment = DailyKnotFragment.newInstance();
        // Print requests from the fragment reach printDataRepeated with mode 1 through this
        // callback.
        dailyKnotFragment.setListener(new DailyKnotPrintCallback(this));
        fragments.add(dailyKnotFragment);
        KFragmentPagerAdapter adapter = new KFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, titles.toArray(new String[titles.size()]));
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(adapter);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        // Runs after the adapter is set and notified, since setupWithViewPager builds the tabs
        // from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        // Drops the list and view references before the base class tears down.
        fragments = null;
        titles = null;
        mViewPager = null;
        mTabLayout = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to terminate(null), so super's default back handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            terminate(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
