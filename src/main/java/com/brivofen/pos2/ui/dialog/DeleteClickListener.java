/*
 * Click handler for the clear icon of TagPoolDialog; it shows a confirm dialog with the localized
 * delete prompt. The deletion itself runs only in DeleteConfirmListener, once the user confirms.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class DeleteClickListener implements View.OnClickListener {
    final TagPoolDialog dialog;

    DeleteClickListener(TagPoolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog2 confirmDialog = AlertDialog2.createConfirm(dialog.context, dialog.context.getString(R.string.confirm_delete), new DeleteConfirmListener(this));
        confirmDialog.styleButton(2);
        confirmDialog.setIcon(R.mipmap.k_tips_32);
        confirmDialog.show();
    }
}
