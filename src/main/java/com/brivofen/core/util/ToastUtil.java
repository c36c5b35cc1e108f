package com.brivofen.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brivofen.core.api.ErrData;

/**
 * Short messages at the bottom of the screen; a new message replaces the one shown. Called from
 * another thread, the message is shown on the main thread.
 */
public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    private Toast toast;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, CharSequence msg) {
        showToast(context, msg, false);
    }

    public void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), false);
    }

    /** An error's message. */
    public void showToast(Context context, ErrData err) {
        showToast(context, err == null ? "" : err.message, false);
    }

    public void showToast(Context context, CharSequence msg, boolean longTime) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, msg, longTime));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /** A message in the middle of the screen. */
    public void showCustomToast(Context context, CharSequence msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showCustomToast(context, msg));
            return;
        }
        showToast(context, msg, false);
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    public void toast2(Context context, CharSequence msg) {
        showCustomToast(context, msg);
    }

    /** A message shown only when no other is showing. */
    public void showToastSingle(Context context, CharSequence msg) {
        if (toast == null || toast.getView() == null || !toast.getView().isShown()) {
            showToast(context, msg);
        }
    }

    /** The message with a Retry button that runs {@code retry}; a toast where no window can show. */
    public void showToastRetry(Context context, CharSequence msg, View.OnClickListener retry) {
        if (!(context instanceof android.app.Activity)) {
            showToast(context, msg, true);
            return;
        }
        new android.app.AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(com.brivofen.pos.R.string.retryText, (dialog, which) -> retry.onClick(null))
                .show();
    }
}
