/*
 * Click handler that reads an amount from a text field and rejects values above 2 with a toast.
 * Otherwise it builds a SkasaReceiptSender from the fragment's activity and mRxManager and sends a
 * test receipt with that amount, the check box state and type 1.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.priratix.meal.fiscal.SkasaReceiptSender;

final class AmountLimitClickListener implements View.OnClickListener {
    final DailyKnotFragment fragment;
    final EditText amountEdit;
    final CheckBox checkBox;

    AmountLimitClickListener(DailyKnotFragment fragment, EditText amountEdit, CheckBox checkBox) {
        this.fragment = fragment;
        this.amountEdit = amountEdit;
        this.checkBox = checkBox;
    }

    public final void onClick(View v) {
        double price =  MoneyFormat.getValue(this.amountEdit.getText().toString());
        // Exactly 2.0 passes, but 2.01 is rejected before any sender is created.
        if (price > 2.0d) {
            ToastUtil.getInstance().showToast(this.fragment.activity, "金额不可大于2");
            return;
        }
        SkasaReceiptSender sender = new SkasaReceiptSender(this.fragment.activity, this.fragment.mRxManager);
        sender.sendTestReceiptWithType(price, this.checkBox.isChecked(), 1);
    }
}
