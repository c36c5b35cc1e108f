/*
 * Handles the kft.act.take.weight broadcast. When a weight extra is present, it takes the first
 * regex match from that string, shows it in the activity's weight view and in a toast. Without the
 * extra, it only shows a toast.
 */
package com.brivofen.pos2.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivofen.core.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WeightBroadcastReceiver extends BroadcastReceiver {

    final SerialPortActivity activity;

    WeightBroadcastReceiver(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equalsIgnoreCase("kft.act.take.weight")) {
            if (intent.hasExtra("weight")) {
                String weight = intent.getStringExtra("weight");
                Matcher matcher = Pattern.compile("").matcher(weight);
                matcher.find();
                String numberStr = matcher.group();
                activity.tvWeight.setText(numberStr + "");
                ToastUtil.getInstance().showToast(activity.mActivity, "" + numberStr);
            } else {
                ToastUtil.getInstance().showToast(activity.mActivity, "");
            }
        }
    }
}
