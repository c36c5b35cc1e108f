/*
 * Joins the memos picked in MemosDialog and shows them in the pay dialog's memo text view.
 */
package com.priratix.meal.dialog;

import android.view.View;

import com.brivofen.pos.db.product.HandyMemo;
import com.priratix.meal.callback.SelectCallback;

import java.util.List;

final class PayMemoSelectListener implements SelectCallback {
    final private PayMemoClickListener parent;

    PayMemoSelectListener(PayMemoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSelect(Object handyMemos) {
        // An unchecked cast, so a value that is not a List throws ClassCastException.
        List<HandyMemo> memoList = (List<HandyMemo>) handyMemos;
        String memo = "";
        for (int i = 0; i < memoList.size(); i++) {
            // Each memo is followed by a comma, so ["no ice","less salt"] gives "no ice,less
            // salt,". An empty list gives "", and the view is still made visible.
            memo = memo + memoList.get(i).memo + ",";
        }
        this.parent.dialog.memoText.setText(memo);
        this.parent.dialog.memoText.setVisibility(View.VISIBLE);
    }
}
