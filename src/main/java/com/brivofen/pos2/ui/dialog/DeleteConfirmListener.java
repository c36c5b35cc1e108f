/*
 * Runs when the user accepts the delete prompt: it removes every stored tag pool through DBHelper,
 * then empties the dialog's adapter and redraws it so the list matches the database.
 */
package com.brivofen.pos2.ui.dialog;

import android.content.DialogInterface;

import com.brivofen.pos.dao.DBHelper;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DBHelper.getInstance().deleteAllTagPools();
        if (parent.dialog.adapter != null) {
            parent.dialog.adapter.clearData();
            parent.dialog.adapter.notifyDataSetChanged();
        }
    }
}
