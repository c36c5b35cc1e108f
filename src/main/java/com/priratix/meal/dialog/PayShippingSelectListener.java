/*
 * Stores the note chosen in DeliveryDialog as the pay dialog's deliveryNote. Only the first entry
 * is used, and an empty list clears the note to null.
 */
package com.priratix.meal.dialog;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.product.HandyMemo;
import com.priratix.meal.callback.SelectCallback;

import java.util.List;

final class PayShippingSelectListener implements SelectCallback {
    final private PayShippingClickListener parent;

    PayShippingSelectListener(PayShippingClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSelect(Object obj) {
        // An unchecked cast, so an argument that is not a List fails with ClassCastException.
        List<HandyMemo> memoList = (List<HandyMemo>) obj;
        if (!ListUtils.isEmpty(memoList)) {
            this.parent.dialog.deliveryNote = memoList.get(0).memo;
        } else {
            this.parent.dialog.deliveryNote = null;
        }
    }
}
