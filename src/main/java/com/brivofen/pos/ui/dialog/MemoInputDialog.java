package com.brivofen.pos.ui.dialog;

import android.content.Context;

/**
 * A memo (one line of text) asked for with a title and a tip: the InputDialog under the name that
 * the payment, settings and order screens call it by.
 */
public final class MemoInputDialog extends InputDialog {

    public MemoInputDialog(Context context) {
        super(context);
    }

    public static MemoInputDialog create(Context context, CharSequence title, OnConfirmListener listener) {
        MemoInputDialog dialog = new MemoInputDialog(context);
        dialog.setTitle(title);
        dialog.setListener(listener);
        return dialog;
    }

    public static MemoInputDialog create(Context context, CharSequence title, MemoInputListener listener) {
        return create(context, title, (OnConfirmListener) listener::onConfirmed);
    }

    /** Receives the text as typed when the memo is confirmed. */
    public interface MemoInputListener {
        void onConfirmed(String input);
    }
}
