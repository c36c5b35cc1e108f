/*
 * Runs a search from the given field on Enter. It hides the soft keyboard, moves the trimmed text
 * into the hint, clears the field and asks the presenter for a merged search.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ArtPriceSearchKeyListener implements View.OnKeyListener {
    final SaleArtPriceActivity activity;
    final EditText editText;

    ArtPriceSearchKeyListener(SaleArtPriceActivity saleArtPriceActivity, EditText editText) {
        this.activity = saleArtPriceActivity;
        this.editText = editText;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 回车键或小键盘回车键抬起时执行搜索
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.editText);
            // Trimming means " B7 " searches for "B7".
            String trim = this.editText.getText().toString().trim();
            if (!StringUtils.isEmpty(trim)) {
                // Keeping the term as the hint shows what was searched once the field is cleared
                // for the next entry.
                this.editText.setHint(trim);
                this.editText.getText().clear();
                this.activity.mPresenter.mergeSearch(trim, this.activity.enableAddProduct, false);
            }
        }
        // Returning false lets the view still handle the key itself.
        return false;
    }
}
