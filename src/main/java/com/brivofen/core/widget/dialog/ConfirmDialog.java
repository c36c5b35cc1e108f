package com.brivofen.core.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a yes and a no button; the no button also answers a cancel.
 */
public final class ConfirmDialog {

    private final android.app.AlertDialog.Builder builder;

    private ConfirmDialog(Context context) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    public static ConfirmDialog create(Context context, CharSequence message, CharSequence yesText, CharSequence noText,
                                       DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.builder.setMessage(message)
                .setPositiveButton(yesText, onYes)
                .setNegativeButton(noText, onNo)
                .setOnCancelListener(d -> {
                    if (onNo != null) {
                        onNo.onClick(d, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
        return dialog;
    }

    public void setIcon(int resId) {
        builder.setIcon(resId);
    }

    public void show() {
        builder.show();
    }
}
