package com.priratix.meal.activity;

import android.support.design.widget.cf;
import android.support.design.widget.ck;

import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.bean.MenuInfo;
import com.priratix.meal.list.TableListFragment;

import java.util.List;

final class TableTabSelectListener implements cf {
    final TableActivity activity;
    final List menuList;

    TableTabSelectListener(TableActivity activity, List menuList) {
        this.activity = activity;
        this.menuList = menuList;
    }

    @Override
    public final void onTabReselected(ck ck) {
    }

    /**
     * Applies the selected menu's key to the current TableListFragment page. menuList needs an
     * entry at every index ck.c() returns. Failures from setType are swallowed.
     */
    @Override
    public final void onTabSelected(ck ck) {
        MenuInfo menuInfo = (MenuInfo) menuList.get(ck.c());
        try {
            ((TableListFragment) ((GoodsFragmentPagerAdapter) activity.viewPager.a()).getItem(activity.viewPager.b()))
                    .setType(menuInfo.key);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onTabUnselected(ck ck) {
    }
}
