/*
 * Submit handler for the search box, called through SubmitEditorListener with the entered text. It
 * hides the keyboard and selects and focuses the text at once, then again 200 ms later through
 * FocusSelectRunnable. Finally it searches the text with the same online/offline choice as the
 * other search listeners.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.Handler;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.helper.SubmitEditorListener;

final class SearchTextWatcher extends SubmitEditorListener {
    final SaleActivity activity;

    SearchTextWatcher(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSubmit(String text) {
        UIHelper.hideSystemKeyBoard(activity.autoTextView);
        // The handler and refreshTask are created together on the first submit and kept on the
        // activity.
        if (activity.handler == null) {
            activity.handler = new Handler();
            activity.refreshTask = new FocusSelectRunnable(this);
        }
        activity.autoTextView.setSelection(0, activity.autoTextView.length());
        activity.autoTextView.requestFocus();
        if (activity.refreshTask != null) {
            // Cancelling first keeps one refocus pending, so quick repeated submits restart the
            // 200 ms delay.
            activity.handler.removeCallbacks(activity.refreshTask);
        }
        activity.handler.postDelayed(activity.refreshTask, 200);

        String inputCode = text;
        // Unlike SearchKeyListener, the text is not trimmed here.
        if (!StringUtils.isEmpty(inputCode)) {
            boolean isOnline = activity.appPrefs.getBoolean("PosOnlineSale", false);
            if (isOnline) {
                if (!NetUtil.isNetworkAvailable(activity.mActivity)) {
                    activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, false);
                } else {
                    activity.mPresenter.mergeSearchOnline(inputCode, activity.searchFlag, false);
                }
            } else {
                activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, false);
            }
        }
    }
}
