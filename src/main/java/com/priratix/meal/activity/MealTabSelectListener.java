/*
 * Filters MealActivity's single goods page by the category of the selected tab, using an empty
 * keyword.
 */
package com.priratix.meal.activity;

import android.support.design.widget.TabLayout;

import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.list.GoodsListFragment;

final class MealTabSelectListener implements TabLayout.OnTabSelectedListener {
    final MealActivity activity;
    final GoodsFragmentPagerAdapter adapter;

    MealTabSelectListener(MealActivity activity, GoodsFragmentPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab ck) {
    }

    /**
     * The page is always item 0 because MealPagerCreator builds only one fragment. The tab
     * position indexes categories, which are in the same order as the tabs, so position 0 passes
     * the "all" id -1.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab ck) {
        ((GoodsListFragment) adapter.getItem(0)).filterWithRefresh("",
                activity.categories.get(ck.getPosition()).serverId);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab ck) {
    }
}
