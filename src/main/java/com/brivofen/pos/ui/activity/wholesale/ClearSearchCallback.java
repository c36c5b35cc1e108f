/*
 * On dismissal, empties both the autocomplete field and the given edit text, clears the activity's
 * popup window through a static helper, and hides the soft keyboard for the autocomplete field.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

/**
 * 搜索框关闭回调
 */
final class ClearSearchCallback implements DismissCallback {
    final SaleArtPriceActivity activity;
    final EditText editText;

    ClearSearchCallback(SaleArtPriceActivity saleArtPriceActivity, EditText editText) {
        this.activity = saleArtPriceActivity;
        this.editText = editText;
    }

    @Override
    public final void onDismiss() {
        this.activity.autoTextView.getText().clear();
        this.editText.getText().clear();
        SaleArtPriceActivity.clearPopupWindow(this.activity);
        CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
    }
}
