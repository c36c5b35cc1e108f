/*
 * Bill button handler for NipDialog. With an empty NIP field it only shows a toast. Otherwise it
 * opens a prompt labelled need and no-need, whose two buttons are handled by NipCopyListener and
 * NipDuplicateListener.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class NipPrintInvoiceListener implements View.OnClickListener {
    final NipDialog dialog;

    NipPrintInvoiceListener(NipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Only the NIP field is checked here; name and address are checked later by the chosen
        // button's listener.
        if (StringUtils.isEmpty(dialog.nipEdit.getText().toString())) {
            ToastUtil.getInstance().showToast(dialog.context, dialog.context.getString(R.string.enter_nip));
        } else {
            AlertDialog2 m =  AlertDialog2.createWithButtonListeners(dialog.context
                    , dialog.context.getString(R.string.print_invoice_copy)
                    , dialog.context.getString(R.string.need)
                    , dialog.context.getString(R.string.no_need)
                    , new NipCopyListener(this)
                    , new NipDuplicateListener(this));

            m.setIcon(R.mipmap.k_tips_32);
            m.show();
        }
    }
}
