/*
 * Reacts to the select-all box in the return dialog: it relabels the box, selects or clears every
 * line of the loaded order, and enables the return buttons to match the selection.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.brivofen.pos.R;

final class ReturnGoodsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReturnGoodsDialogFragment fragment;

    ReturnGoodsCheckListener(ReturnGoodsDialogFragment returnGoodsDialogFragment) {
        this.fragment = returnGoodsDialogFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
        if (isEnabled) {
            fragment.selectAllBox.setText(R.string.unselect_all);
        } else {
            fragment.selectAllBox.setText(fragment.getString(R.string.select_all));
        }
        // When no order is loaded, only the box label changes.
        if (fragment.orderDetail != null) {
            fragment.orderDetail.selectAll(isEnabled);
            int selectedCount = fragment.orderDetail.getAdapter().getSelectedPositions().size();
            fragment.confirmButton.setEnabled(selectedCount > 0);
            String buttonText = fragment.getString(R.string.sale_box_return);
            // The count is appended when above zero; three selected lines give the return text
            // followed by (3).
            if (selectedCount > 0) {
                buttonText = buttonText + String.format("(%d)", selectedCount);
            }
            fragment.confirmButton.setText(buttonText);
            // The fiscal return button is updated only while visible, and is enabled only if at
            // least one line is selected; isEnabled is reused here for that purpose.
            if (fragment.returnFiscalButton.getVisibility() == View.VISIBLE) {
                Button button = fragment.returnFiscalButton;
                isEnabled = false;
                if (selectedCount > 0) {
                    isEnabled = true;
                }
                button.setEnabled(isEnabled);
            }
        }
    }
}
