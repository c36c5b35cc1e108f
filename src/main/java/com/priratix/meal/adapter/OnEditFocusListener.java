/*
 * Callback through which an adapter hands over the EditText that was selected.
 */
package com.priratix.meal.adapter;

import android.widget.EditText;

public interface OnEditFocusListener {
    void onEditSelected(EditText editText);
}
