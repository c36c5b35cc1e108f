/*
 * Search button handler. It reads the NIP field and shows a toast when the field is empty.
 * Otherwise it hides the keyboard and calls queryNip with hide false and showSettings 0.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;

final class NipSearchListener implements View.OnClickListener {
    final NipDialog dialog;

    NipSearchListener(NipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String nip = dialog.nipEdit.getText().toString();

        if (StringUtils.isEmpty(nip)) {
            ToastUtil.getInstance().showToast(dialog.context, dialog.context.getString(R.string.enter_nip));
        } else {
            UIHelper.hideSystemKeyBoard(dialog.nipEdit);
            // queryNip clears name, city, postcode and address before sending, so values typed
            // there are lost.
            dialog.queryNip(nip, false, 0);
        }
    }
}
