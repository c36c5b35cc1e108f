/*
 * On a click, resets the search field's text to a plain String copy of itself, selects all of it
 * and shows the keyboard, so typing replaces the old query.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.text.Selection;
import android.view.View;

import com.brivofen.core.util.UIHelper;

final class SelectAllClickListener implements View.OnClickListener {
    SelectAllClickListener(WholesaleActivity wholesaleActivity1) {
        wholesaleActivity = wholesaleActivity1;
    }

    @Override
    public final void onClick(View view) {
        // Using the String form drops any spans held by the current text before the selection is
        // made.
        wholesaleActivity.autoTextView.setText(wholesaleActivity.autoTextView.getText().toString());
        Selection.selectAll(wholesaleActivity.autoTextView.getText());
        UIHelper.showSystemKeyBoard(wholesaleActivity.autoTextView);
    }

    final WholesaleActivity wholesaleActivity;
}
