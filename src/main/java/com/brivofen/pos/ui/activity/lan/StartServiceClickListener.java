/*
 * Toggles this device's role as main cashier, with the start button's Boolean tag as the running
 * flag. Starting stores this device's IP and the typed port as SALE_MAIN_IP and SALE_MAIN_PORT,
 * switches the button to its running look, enables the client list button and starts the server
 * through startMainSale. Stopping reverses the UI changes and calls stopMainSale.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

final class StartServiceClickListener implements View.OnClickListener {
    final LanActivity activity;
    final String ip;

    StartServiceClickListener(LanActivity activity, String ip) {
        this.activity = activity;
        this.ip = ip;
    }

    public final void onClick(View view) {
        // initView's automatic performClick depends on this branch, since the tag is false when
        // that click happens.
        if (!(Boolean) this.activity.startButton.getTag()) {
            KFTApplication.getInstance()
                    .getGlobalPrefs()
                    .put("SALE_MAIN_IP", ip)
                    .put("SALE_MAIN_PORT", this.activity.portEditText.getText().toString())
                    .commit();

            this.activity.startButton.setTag(true);
            this.activity.startButton.setText(R.string.service_running);
            this.activity.startButton.setBackgroundResource(R.drawable.red_button);
            this.activity.clientButton.setEnabled(true);
            // This local ip shadows the field: the status line shows what is in ipEditText, while
            // the main IP stored above is the device IP passed in at construction.
            String ip = this.activity.ipEditText.getText().toString();
            String port = this.activity.portEditText.getText().toString();
            this.activity.stateTextView.setText(ip + " port:" + port + " 服务已开启");
            KFTApplication.getInstance().startMainSale(port);
            return;
        }
        // Stopping leaves the saved SALE_MAIN_IP in place, so the next initView on this device
        // starts the server again by itself.
        this.activity.startButton.setTag(false);
        this.activity.startButton.setText(R.string.set_main_cashier);
        activity.startButton.setBackgroundResource(R.drawable.blue_button);
        this.activity.clientButton.setEnabled(false);

        ToastUtil.getInstance().showToast(this.activity.mActivity, this.activity.getString(R.string.closed));

        KFTApplication.getInstance().stopMainSale();
    }
}
