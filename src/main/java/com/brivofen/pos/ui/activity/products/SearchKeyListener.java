/*
 * Starts a product list search when Enter is pressed in etSearch: it hides the soft keyboard and,
 * for non-empty text, loads products with that text.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class SearchKeyListener implements View.OnKeyListener{
    final ProductListActivity activity;

    SearchKeyListener(ProductListActivity activitya){
        activity = activitya;
    }
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Fires on key down and only for KEYCODE_ENTER, not for the numpad Enter key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
        {
            CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.etSearch);
            String text = this.activity.etSearch.getText().toString();
            if (!StringUtils.isEmpty(text))
            {
                // The tag keeps the query for later reads even if the field's text changes.
                this.activity.etSearch.setTag(text);
                this.activity.loadProducts(false, text);
            }
        }
        return false;
    }
}
