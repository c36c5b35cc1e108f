/*
 * Opens the system soft keyboard for the product list's search field, etSearch, through
 * CustomKeyboardController whenever the attached view is clicked.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class HideKeyboardClickListener implements View.OnClickListener{
    private final ProductListActivity activity;

    HideKeyboardClickListener(ProductListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.activity.etSearch);
    }
}
