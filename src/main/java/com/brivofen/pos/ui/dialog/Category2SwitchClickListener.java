/*
 * Shows or hides the category picker in the second category dialog and, on every click, builds a
 * fresh category list for the saved login server and puts it in the container.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.fragment.CategoryFragment;

final class Category2SwitchClickListener implements View.OnClickListener {

    final CategoryDialogFragment2 fragment;

    Category2SwitchClickListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.container.setVisibility(this.fragment.container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The server is read from global prefs, with a default when none is stored.
        String server = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        this.fragment.categoryFragment = CategoryFragment.newInstance(server);
        // The new list highlights the current page index and reports picks back through
        // Category2PageSelectListener.
        this.fragment.categoryFragment.setSelectedPosition(this.fragment.selectedIndex);
        this.fragment.categoryFragment.setUserVisibleHint(true);
        this.fragment.categoryFragment.setListener(new Category2PageSelectListener(this));
        // replace swaps out the previous list on every click, even when the click hides the
        // container.
        this.fragment.getChildFragmentManager().beginTransaction().replace(R.id.container, this.fragment.categoryFragment).commit();
    }
}
