package com.brivofen.pos.ui.dialog;

import android.content.Context;

/**
 * The cash box input of the older daily close screen: the same counted-cash form as CashCheckDialog.
 */
public final class CashInputDialog extends CashCheckDialog {

    private CashInputDialog(Context context) {
        super(context);
    }

    public static CashInputDialog create(Context context, CharSequence title, CharSequence okButtonText,
                                         String currency, String amount, DailyKontsCallback listener) {
        CashInputDialog dialog = new CashInputDialog(context);
        fill(dialog, title, okButtonText, currency, amount, listener);
        return dialog;
    }
}
