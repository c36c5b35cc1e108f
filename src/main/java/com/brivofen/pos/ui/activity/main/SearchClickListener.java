/*
 * Click on the search box: rewrites its text as a plain String, selects all of it and shows the
 * soft keyboard.
 */
package com.brivofen.pos.ui.activity.main;

import android.text.Selection;
import android.view.View;

import com.brivofen.core.util.UIHelper;

final class SearchClickListener implements View.OnClickListener {
    final SaleActivity activity;

    SearchClickListener(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autoTextView.setText(activity.autoTextView.getText().toString());
        Selection.selectAll(activity.autoTextView.getText()); //设置点击后，全选内容。
        UIHelper.showSystemKeyBoard(activity.autoTextView);
    }
}
