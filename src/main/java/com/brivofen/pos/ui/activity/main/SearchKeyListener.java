/*
 * Handles numeric keypad Enter in the search box. It hides the soft input, strips every space, and
 * writes the result back selected and focused. It then searches the result with the PosOnlineSale
 * choice, where online search falls back to local mergeSearch when the network is unavailable.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

/**
 * Searches the text field on key-up of numeric keypad Enter.
 */
final class SearchKeyListener implements View.OnKeyListener {
    final SaleActivity activity;

    SearchKeyListener(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            CustomKeyboardController.hideSystemSoftInput(activity.mActivity, activity.autoTextView);
            String inputCode = activity.autoTextView.getText().toString().trim();
            // Spaces inside the text are removed too. For example, " 12 34 " becomes "1234".
            inputCode = inputCode.replace(" ", "");
            activity.autoTextView.setText(inputCode);
            // The text is selected so the next typed code replaces it.
            activity.autoTextView.setSelection(0, activity.autoTextView.length());
            activity.autoTextView.requestFocus();
            if (!StringUtils.isEmpty(inputCode)) {
                boolean isOnline = activity.appPrefs.getBoolean("PosOnlineSale", false);
                if (isOnline) {
                    if (!NetUtil.isNetworkAvailable(activity.mActivity)) {
                        // The final false marks a search-box search, while the scan paths pass
                        // true.
                        activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, false);
                    } else {
                        activity.mPresenter.mergeSearchOnline(inputCode, activity.searchFlag, false);
                    }
                } else {
                    activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, false);
                }
            }
        }
        // The event is not consumed, so other key handlers still see it.
        return false;
    }
}
