/*
 * Handles a category picked in the picker: records the index, shows its title, hides the picker
 * and moves the pager to that category's product list.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.ui.fragment.IndexCallback;
import com.brivofen.pos.ui.fragment.ProductFragment;

final class Category2PageSelectListener implements IndexCallback {

    final Category2SwitchClickListener owner;

    Category2PageSelectListener(Category2SwitchClickListener category2SwitchClickListener){
        this.owner = category2SwitchClickListener;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.owner.fragment.selectedIndex = index;
        this.owner.fragment.categoryText.setText(this.owner.fragment.titles.get(index));
        this.owner.fragment.container.setVisibility(View.GONE);

        int maxIndex = this.owner.fragment.fragments.size() - 1;
        // The title uses the raw index, but the pager index is clamped to the last page. For
        // example, index 5 with 4 fragments shows page 3.
        if (index > maxIndex) index = maxIndex;
        this.owner.fragment.viewPager.setCurrentItem(index);
        // Clears the previous search word, then reloads the list; any exception here is swallowed.
        try {
            ProductFragment target = this.owner.fragment.fragments.get(index);
            target.setSearchWord("");//清除上次输入的内容
            target.onRefresh();
        } catch (Exception e) {
        }
    }
}
