/*
 * Handles a submitted search: it hides the keyboard, keeps the search text fully selected and
 * focused, and sends non-empty text to the presenter's mergeSearch together with the onlineSearch
 * flag.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.helper.SubmitEditorListener;

final class SearchTextListener extends SubmitEditorListener {
    SearchTextListener(WholesaleActivity wholesaleActivity1) {
        super();
        wholesaleActivity = wholesaleActivity1;
    }

    @Override
    protected final void onSubmit(String s) {
        UIHelper.hideSystemKeyBoard(wholesaleActivity.autoTextView);
        // handler and pendingTask are created together on the first submit and reused after that.
        if (wholesaleActivity.handler == null) {
            wholesaleActivity.handler = new Handler();
            wholesaleActivity.pendingTask = new SelectAllTextRunnable(this);
        }
        wholesaleActivity.autoTextView.setSelection(0, wholesaleActivity.autoTextView.length());
        wholesaleActivity.autoTextView.requestFocus();
        // Any pending reselect is removed first, so rapid submits leave a single reselect, 200 ms
        // after the last one.
        if (wholesaleActivity.pendingTask != null) {
            wholesaleActivity.handler.removeCallbacks(wholesaleActivity.pendingTask);
        }
        wholesaleActivity.handler.postDelayed(wholesaleActivity.pendingTask, 200L);
        if (!StringUtils.isEmpty(s)) {
            // Empty text still reselects the field but starts no search.
            wholesaleActivity.mPresenter.mergeSearch(s, wholesaleActivity.onlineSearch, false);
        }
    }

    final WholesaleActivity wholesaleActivity;
}
