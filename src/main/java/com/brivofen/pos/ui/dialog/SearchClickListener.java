/*
 * A search click checks that a VAT number was typed, hides the keyboard, and passes the number to
 * the listener's onError.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;

final class SearchClickListener implements View.OnClickListener {
    final CustomerVatDialog owner;

    SearchClickListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        String vatNum = owner.vatNumberInput.getText().toString();
        if (StringUtils.isEmpty(vatNum)) {
            // An empty number shows the enter_nip message and stops there, so the listener is not
            // called.
            ToastUtil.getInstance().showToast(owner.context, owner.context.getString(R.string.enter_nip));
            return;
        }
        UIHelper.hideSystemKeyBoard(owner.vatNumberInput);
        if (owner.listener != null) {
            // The number is passed exactly as typed, without trimming.
            owner.listener.onError(vatNum);
        }
    }
}
