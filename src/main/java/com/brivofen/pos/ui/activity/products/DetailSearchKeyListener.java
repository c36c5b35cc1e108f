/*
 * Runs a product search from the detail screen's edit box when Enter is released. It hides the
 * soft keyboard, strips spaces and newlines, shows the query as the hint, clears the box and hands
 * the text to the presenter's mergeSearch.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class DetailSearchKeyListener implements View.OnKeyListener {
    final ProductDetailActivity activity;
    final EditText editText;

    DetailSearchKeyListener(ProductDetailActivity activity, EditText editText){
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Acts on key release only, so one press starts one search; numpad Enter counts too.
        if ((event.getAction() == KeyEvent.ACTION_UP) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER))) {
            CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.editText);
            String text = this.editText.getText().toString();
            if (!StringUtils.isEmpty(text))
            {
                text = text.replace("\n", "").replace(" ", "");
                this.editText.setHint(text);
                this.editText.getText().clear();
                this.activity.mPresenter.mergeSearch(text, this.activity.isLoading, false);
            }
        }
        // Returning false lets the key event go on to other handlers.
        return false;
    }
}
