/*
 * Copies the print multiple typed in the print-settings dialog back into the product list's
 * etLabelMultiple field after every edit, so the value survives the dialog closing.
 */
package com.brivofen.pos.ui.activity.products;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.core.util.StringUtils;
import com.brivofen.widget.ClearEditText;

final class LabelMultipleWatcher implements TextWatcher{
    final LabelPrintClickListener parent;
    final ClearEditText text;
    LabelMultipleWatcher(LabelPrintClickListener parent,ClearEditText text){
        this.parent=parent;
        this.text=text;
    }
    @Override
    public void afterTextChanged(Editable editable)
    {
        String multiple = this.text.getText().toString();
        // An emptied box is written back as 1, so the list field never holds a blank multiple.
        if (StringUtils.isEmpty(multiple)) {
            multiple = "1";
        }
        this.parent.activity.etLabelMultiple.setText(multiple);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
