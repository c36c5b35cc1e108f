/*
 * Opens the numeric input for the immediate minus amount when its button is tapped. The dialog is
 * prefilled with the current lastAmount, and the entry goes to ImmedMinusInputCallback. Before the
 * dialog opens, a nonzero lastAmount is written into the button text as the label followed by the
 * formatted amount.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.InputNumberDialog;
import com.brivofen.widget.MyCustomButton;

final class ImmedMinusClickListener implements View.OnClickListener {
    final SaleOptionSubscriber subscriber;

    ImmedMinusClickListener(SaleOptionSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(View v) {
        // A zero amount leaves the button text untouched, because only nonzero amounts are shown
        // beside the label.
        if (this.subscriber.activity.lastAmount != 0.0d) {
            MyCustomButton btnImmedMinus = this.subscriber.activity.btnImmedMinus;
            StringBuilder sb = new StringBuilder();
            sb.append(this.subscriber.activity.getString(R.string.immed_minus));
            sb.append(" ");
            sb.append(MoneyFormat.double2Str(Double.valueOf(this.subscriber.activity.lastAmount)));
            btnImmedMinus.setButtonText(sb.toString());
        }
        InputNumberDialog inputDialog = InputNumberDialog.createNumber(this.subscriber.activity.mActivity, this.subscriber.activity.getString(R.string.immed_minus), this.subscriber.activity.getString
                (R.string.confirm), this.subscriber.activity.getString(R.string.cancel), MoneyFormat.double2Str(Double.valueOf(this.subscriber.activity.lastAmount)), new ImmedMinusInputCallback
                (this));
        inputDialog.setHint(this.subscriber.activity.getString(R.string.import_price));
        inputDialog.show();
    }
}
