/*
 * Click handler that reads the amount field as money and sends a test receipt through a new
 * SkasaReceiptSender. The sender is built on every click from the fragment's activity and Rx
 * manager, and the checkbox state is passed along with the amount.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivofen.core.util.MoneyFormat;
import com.priratix.meal.fiscal.SkasaReceiptSender;

final class DailyKnotMealClick implements View.OnClickListener {
    final DailyKnotFragment fragment;
    final EditText amountInput;
    final CheckBox checkBox;

    DailyKnotMealClick(DailyKnotFragment fragment, EditText amountInput, CheckBox checkBox) {
        this.fragment = fragment;
        this.amountInput = amountInput;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        double amount = MoneyFormat.getValue(amountInput.getText().toString());
        (new SkasaReceiptSender(fragment.activity, fragment.mRxManager)).sendTestReceipt(amount, checkBox.isChecked());
    }
}
