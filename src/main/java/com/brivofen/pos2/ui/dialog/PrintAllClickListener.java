/*
 * Click handler for the print button of TagPoolDialog. It shows a confirm dialog whose text is the
 * localized print-all string followed by a full-width question mark, and PrintAllConfirmListener
 * does the printing.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class PrintAllClickListener implements View.OnClickListener {
    final TagPoolDialog dialog;

    PrintAllClickListener(TagPoolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog2 confirmDialog = AlertDialog2.createConfirm(dialog.context, dialog.context.getString(R.string.print_all) + "？", new PrintAllConfirmListener(this));
        confirmDialog.styleButton(2);
        confirmDialog.setIcon(R.mipmap.k_tips_32);
        confirmDialog.show();
    }
}
