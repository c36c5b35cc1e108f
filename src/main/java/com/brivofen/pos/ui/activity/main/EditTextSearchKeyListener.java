package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class EditTextSearchKeyListener implements View.OnKeyListener {
    final SaleScanPriceActivity activity;
    final EditText editText;

    EditTextSearchKeyListener(SaleScanPriceActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Enter or numeric keypad Enter on release searches the trimmed text, and blank text is skipped. The
        // method always returns false, even after a search, so other handlers still see the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            CustomKeyboardController.hideSystemSoftInput(activity.mActivity, editText);
            String text = editText.getText().toString().trim();
            if (!StringUtils.isEmpty(text)) {
                // The searched text stays visible as the hint.
                editText.setHint(text);
                editText.getText().clear();
                activity.mPresenter.mergeSearch(text, activity.posAddProductEnabled, false);
            }
        }
        return false;
    }
}
