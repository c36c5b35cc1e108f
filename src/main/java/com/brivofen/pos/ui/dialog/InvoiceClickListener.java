/*
 * Opens the invoice page for the current sale in a web screen, then closes the dialog. Until a
 * positive saleOrderId exists it only shows a settle-first toast. Otherwise it builds an HTTPS
 * address from the stored login server and passes it to the web screen with the sale order id and
 * the stored auth token.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.web.WebActivity;

final class InvoiceClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    InvoiceClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A zero or negative saleOrderId means there is no saved sale to invoice yet.
        if (this.fragment.saleOrderId <= 0) {
            ToastUtil.getInstance().showToast(this.fragment.getActivity(), this.fragment.getString(R.string.settle_first));
            return;
        }
        String token = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL").getString(CoreConst.PREFS_AUTH_TOKEN, "");
        Intent intent = new Intent(this.fragment.getActivity(), WebActivity.class);
        String domain = "https://" + KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        intent.putExtra("type", 2);
        intent.putExtra("saleOrderId", this.fragment.saleOrderId);
        intent.putExtra("token", token);
        intent.putExtra("url", domain + "/be/sale/order/szamlazz-hu?id=" + this.fragment.saleOrderId + "&pdf80=1");
        this.fragment.getActivity().startActivity(intent);
        // The dialog is closed only after the web screen has been started.
        this.fragment.getDialog().dismiss();
    }
}
