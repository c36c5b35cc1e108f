/*
 * Applies the amount typed into the immediate minus dialog: it stores the amount as lastAmount on
 * the activity, shows it on the button and reruns the amount search with it. Cancel does nothing,
 * so the previous amount stays in place.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.InputNumberListener;
import com.brivofen.widget.MyCustomButton;

final class ImmedMinusInputCallback implements InputNumberListener {
    final ImmedMinusClickListener minusClickListener;

    ImmedMinusInputCallback(ImmedMinusClickListener minusClickListener) {
        this.minusClickListener = minusClickListener;
    }

    @Override
    public final void onSelectClick(String number, boolean isDecimal) {
        // Empty input clears the minus. Non-numeric text is ignored, like cancel.
        if (StringUtils.isEmpty(number)) {
            number = "0";
        }
        double amount;
        try {
            amount = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return;
        }
        this.minusClickListener.subscriber.activity.lastAmount = amount;
        // Zero restores the bare label resource instead of showing the label followed by 0. For
        // example, 2.5 shows the label followed by the formatted 2.5.
        if (this.minusClickListener.subscriber.activity.lastAmount != 0.0d) {
            MyCustomButton myCustomButton = this.minusClickListener.subscriber.activity.btnImmedMinus;
            StringBuilder sb = new StringBuilder();
            sb.append(this.minusClickListener.subscriber.activity.getString(R.string.immed_minus));
            sb.append(" ");
            sb.append(MoneyFormat.double2Str(Double.valueOf(this.minusClickListener.subscriber.activity.lastAmount)));
            myCustomButton.setButtonText(sb.toString());
        } else {
            this.minusClickListener.subscriber.activity.btnImmedMinus.setButtonTextRes(R.string.immed_minus);
        }
        // The search also runs for zero, so clearing the minus is passed on to the activity as
        // well.
        this.minusClickListener.subscriber.activity.onAmountSearch(this.minusClickListener.subscriber.activity.lastAmount);
    }

    @Override
    public final void onCancelClick() {
    }
}
