package com.priratix.meal.activity;

import android.support.design.widget.cf;
import android.support.design.widget.ck;

import com.brivofen.pos.db.product.Category;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.list.GoodsListFragment;

final class MealTabSelectListener implements cf {
    final MealActivity activity;
    final GoodsFragmentPagerAdapter adapter;

    MealTabSelectListener(MealActivity activity, GoodsFragmentPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onTabReselected(ck ck) {
    }

    /**
     * Every tab filters page 0 instead of switching pages. The search text is reset to empty. The
     * tab index must match activity.categories, where index 0 has serverId -1.
     */
    @Override
    public final void onTabSelected(ck ck) {
        ((GoodsListFragment) adapter.getItem(0)).filterWithRefresh("",
                ((Category) activity.categories.get(ck.c())).serverId);
    }

    @Override
    public final void onTabUnselected(ck ck) {
    }
}
