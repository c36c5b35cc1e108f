/*
 * Click listener for the empty-state retry text; it reloads the first page of its BaseListFragment
 * through reloadFirstPage.
 */
package com.brivofen.core.baselist;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener{

    private final BaseListFragment fragment;

    ReloadClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.reloadFirstPage();
    }

}
