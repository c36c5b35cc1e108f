/*
 * Receives take-weight broadcasts and pulls a number out of the weight extra. It shows the number
 * in a toast and passes it as the quantity to the product dialog when one is open.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivofen.core.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WeightReceiver extends BroadcastReceiver {
    final SaleActivity activity;

    WeightReceiver(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // The action is matched without regard to case, and any other action is ignored.
        if (action.equalsIgnoreCase("kft.act.take.weight")) {

            if (intent.hasExtra("weight")) {

                String weight = intent.getStringExtra("weight");

                // Only the first decimal number in the extra is kept. For example, "W: 1.250kg"
                // becomes "1.250". Without one, the first whole number is kept: "2kg" gives "2".
                Pattern pattern = Pattern.compile("\\d+\\.\\d+");

                // A null extra is matched as an empty string, so it ends in the silent return
                // below.
                Matcher matcher = pattern.matcher(weight == null ? "" : weight);

                if (!matcher.find()) {
                    matcher = Pattern.compile("\\d+").matcher(weight == null ? "" : weight);
                    if (!matcher.find()) {
                        // With no digits at all, nothing is shown and no quantity is set.
                        return;
                    }
                }

                weight = matcher.group();

                ToastUtil.getInstance().showToast(this.activity.mActivity, "weight：" + weight);

                if (this.activity.productDialog != null) {

                    this.activity.productDialog.setQuantity(weight);

                }

            } else {

                // Without a weight extra, only a no-data toast is shown.
                ToastUtil.getInstance().showToast(this.activity.mActivity, "没数据呀");

            }

        }

    }

}
