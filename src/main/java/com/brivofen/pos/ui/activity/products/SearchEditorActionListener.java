/*
 * Delegates keyboard editor actions from the search field to ProductListActivity.onSearchAction,
 * passing only the action id and returning its result as the handled flag.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final ProductListActivity activity;

    SearchEditorActionListener(ProductListActivity activitya){
        activity=activitya;
    }
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        return activity.onSearchAction(actionId);
    }
}
