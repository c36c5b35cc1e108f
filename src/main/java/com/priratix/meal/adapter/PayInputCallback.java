package com.priratix.meal.adapter;

import android.widget.EditText;

/**
 * Receives a pay id after an amount edit, and each amount field that gains focus.
 */
public interface PayInputCallback {
    void onPositionSelected(int position);
    void onEditFocused(EditText editText);
}
