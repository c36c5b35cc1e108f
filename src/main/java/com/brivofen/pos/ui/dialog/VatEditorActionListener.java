/*
 * Runs when the VAT field's keyboard submit action fires. The submitted keyword must be non-empty.
 * The keyboard is then hidden and the keyword passed to the listener's onError.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.helper.SubmitEditorListener;

final class VatEditorActionListener extends SubmitEditorListener {
    final CustomerVatDialog owner;

    VatEditorActionListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    protected void onSubmit(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            // An empty keyword shows the not_empty message, where the search button shows
            // enter_nip.
            ToastUtil.getInstance().showToast(owner.context, owner.context.getString(R.string.not_empty));
            return;
        }
        UIHelper.hideSystemKeyBoard(owner.vatNumberInput);
        if (owner.listener != null) {
            // Without a listener, a valid submit only hides the keyboard.
            owner.listener.onError(keyword);
        }
    }
}
