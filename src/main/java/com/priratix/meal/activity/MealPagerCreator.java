/*
 * Builds MealActivity's goods pager from the stored categories. A synthetic "all" category with
 * server id -1 is put first, and one tab per category is added through runOnUiThread in list
 * order. The list is saved on the activity so tab positions map to categories. Only one
 * GoodsListFragment, for the "all" entry, goes into the returned adapter, and
 * MealTabSelectListener later re-filters that page by the chosen tab's category.
 */
package com.priratix.meal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.list.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

final class MealPagerCreator implements rx.functions.Func1 {
    final MealActivity activity;
    final FragmentManager fragmentManager;

    MealPagerCreator(MealActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object call(Object obj) {
        List<Category> categories = SettingHelper.getInstance().findAllCategories();
        Category category = new Category();
        category.setServerId(Long.parseLong("-1"));
        category.setName(activity.mActivity.getString(R.string.all));
        // Inserting at index 0 needs findAllCategories to return a modifiable list. For stored
        // [Drinks, Soup] the list becomes [All, Drinks, Soup], which gives three tabs.
        categories.add(0, category);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();
        int i = 0;
        while (i < categories.size()) {
            Category category2 = categories.get(i);
            String localizedCategoryName = TitleHelper.localizedCategoryName(category2);
            activity.runOnUiThread(new MealTabAddRunnable(this, localizedCategoryName));
            // Only index 0 gets a page, so the adapter holds a single fragment however many tabs
            // exist.
            if (i == 0) {
                pageTitles.add(localizedCategoryName);
                fragmentList.add(GoodsListFragment.newInstance(category2.serverId));
            }
            i++;
        }
        activity.categories = categories;
        GoodsFragmentPagerAdapter goodsFragmentPagerAdapter = new GoodsFragmentPagerAdapter(fragmentManager);
        goodsFragmentPagerAdapter.setFragmentsAndTitles(fragmentList, pageTitles);
        return goodsFragmentPagerAdapter;
    }
}
