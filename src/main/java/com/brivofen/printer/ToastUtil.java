package com.brivofen.printer;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the printer screens.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
