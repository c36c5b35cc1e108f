/*
 * Click handler for the clear button that hides the button and empties the category search box.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final CategoryDialogFragment2 fragment;

    ClearSearchClickListener(CategoryDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.clearButton.setVisibility(View.GONE);
        fragment.searchEdit.setText("");
    }
}
