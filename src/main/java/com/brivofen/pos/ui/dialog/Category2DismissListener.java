/*
 * Passes the dialog's dismiss event first to the fragment itself and then to any listener that the
 * fragment's caller registered.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

/**
 * 对话框关闭事件执行监听
 */
final class Category2DismissListener implements DialogInterface.OnDismissListener {
    final CategoryDialogFragment2 fragment;

    Category2DismissListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.fragment.onDismiss(dialog);
        // The outside listener is optional and is skipped when null.
        if (this.fragment.dismissListener != null)
            this.fragment.dismissListener.onDismiss(dialog);
    }
}
