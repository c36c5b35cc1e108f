/*
 * Runs the stock search when the search field is submitted: it always hides the keyboard, then
 * passes a non-empty key to the list fragment if the fragment has been created.
 */
package com.brivofen.pos.ui.activity.stock;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.helper.SubmitEditorListener;

final class SearchEditorActionListener extends SubmitEditorListener {
    final StockActivity activity;

    SearchEditorActionListener(StockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onSubmit(String key) {
        UIHelper.hideSystemKeyBoard(activity.et);
        if (!StringUtils.isEmpty(key) && activity.stockListFragment != null) {
            activity.stockListFragment.setKeyword(key);
        }
    }
}
