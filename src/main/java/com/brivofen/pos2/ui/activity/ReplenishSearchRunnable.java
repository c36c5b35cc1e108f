/*
 * Runs the delayed replenish search: it reads the input text, refocuses the input and hides the
 * keyboard, then asks the presenter to merge a search for that text.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos2.bean.SearchFilter;

final class ReplenishSearchRunnable implements Runnable {

    final ReplenishEnterKeyListener listener;

    ReplenishSearchRunnable(ReplenishEnterKeyListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        // With no input view nothing happens; empty text still refocuses and hides the keyboard
        // but sends no search.
        if (this.listener.activity.autoTextView != null) {
            String product = this.listener.activity.autoTextView.getText().toString();
            ReplenishActivity.focusInput(this.listener.activity);
            UIHelper.hideSystemKeyBoard(this.listener.activity.autoTextView);
            if (!StringUtils.isEmpty(product)) {
                SearchFilter searchFilter = new SearchFilter();
                searchFilter.searchWord = product;
                this.listener.activity.mPresenter.mergeSearch(searchFilter);
            }
        }
    }
}
