/*
 * Editor-action handler on the NIP field, matching the search button. An empty NIP shows a toast;
 * any other value hides the keyboard and starts queryNip with hide false and showSettings 0.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.helper.SubmitEditorListener;

final class NipEditorActionListener extends SubmitEditorListener {
    final NipDialog dialog;

    NipEditorActionListener(NipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final void onSubmit(String nip) {

        if (StringUtils.isEmpty(nip)) {
            ToastUtil.getInstance().showToast(dialog.context, dialog.context.getString(R.string.enter_nip));
        } else {
            UIHelper.hideSystemKeyBoard(dialog.nipEdit);
            dialog.queryNip(nip, false, 0);
        }
    }
}
