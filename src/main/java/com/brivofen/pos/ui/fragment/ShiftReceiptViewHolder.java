/*
 * Holds the type and amount text views of one shift payment row for ShiftReceiptAdapter.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.TextView;

final class ShiftReceiptViewHolder {
    final ShiftReceiptAdapter adapter;
    TextView typeView;
    TextView moneyView;

    ShiftReceiptViewHolder(ShiftReceiptAdapter adapter) {
        this.adapter = adapter;
    }
}
