/*
 * Filters the current table list page by the type of the selected tab. tabList must line up with
 * tab positions, because the tab's position indexes it. The entry is read as a MenuInfo, and its
 * key is passed to setType on the fragment shown in the dialog's view pager.
 */
package com.priratix.meal.dialog;

import android.support.design.widget.TabLayout;

import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.bean.MenuInfo;
import com.priratix.meal.list.TableListFragment;

import java.util.List;

final class TableTabListener implements TabLayout.OnTabSelectedListener {

    final TableDialog dialog;
    final List tabList;

    TableTabListener(TableDialog dialog, List tabList) {
        this.dialog = dialog;
        this.tabList = tabList;
    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        MenuInfo info = (MenuInfo) this.tabList.get(tab.getPosition());
        // Any failure here, such as a different adapter type, is swallowed, and the tab change
        // then has no effect on the list.
        try {
            TableListFragment fragment = (TableListFragment) ((GoodsFragmentPagerAdapter) dialog.viewPager.getAdapter())
                    .getItem(dialog.viewPager.getCurrentItem());
            fragment.setType(info.key);
        } catch (Exception ignore) {
        }
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override public void onTabReselected(TabLayout.Tab tab) {
    }
}
