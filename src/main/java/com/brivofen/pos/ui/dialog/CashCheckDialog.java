package com.brivofen.pos.ui.dialog;

import android.content.Context;

/**
 * The counted-cash form of the daily close (cash box, cash, debit and credit): the DailyKontsDialog
 * under the name that the daily close calls it by.
 */
public class CashCheckDialog extends DailyKontsDialog {

    CashCheckDialog(Context context) {
        super(context);
    }

    public static CashCheckDialog create(Context context, CharSequence title, CharSequence okButtonText,
                                         String currency, String amount, DailyKontsCallback listener) {
        CashCheckDialog dialog = new CashCheckDialog(context);
        fill(dialog, title, okButtonText, currency, amount, listener);
        return dialog;
    }

    public final void setCurrency(String currency) {
        setCurrencyText(currency);
    }
}
