package com.priratix.meal.activity;

import android.support.design.widget.TabLayout;

import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.bean.MenuInfo;
import com.priratix.meal.list.TableListFragment;

import java.util.List;

final class TableTabSelectListener implements TabLayout.OnTabSelectedListener {
    final TableActivity activity;
    final List menuList;

    TableTabSelectListener(TableActivity activity, List menuList) {
        this.activity = activity;
        this.menuList = menuList;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab ck) {
    }

    /**
     * Applies the selected menu's key to the current TableListFragment page. menuList needs an
     * entry at every index ck.getPosition() returns. Failures from setType are swallowed.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab ck) {
        MenuInfo menuInfo = (MenuInfo) menuList.get(ck.getPosition());
        try {
            ((TableListFragment) ((GoodsFragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(activity.viewPager.getCurrentItem()))
                    .setType(menuInfo.key);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab ck) {
    }
}
