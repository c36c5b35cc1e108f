/*
 * Shows a centred progress message with an optional detail line and a cancel button, and can stop
 * an AsyncTask it is given. Cancelling the dialog, including through dismissInstance, fires the
 * shared cancel listener, which cancels the task. The cancel button does the same and then
 * dismisses. Static helpers either reuse one shared instance or create a fresh dialog each time.
 */
package com.brivofen.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivofen.core.CoreStyleIds;
import com.brivofen.core.LayoutIds;
import com.brivofen.core.StringIds;
import com.brivofen.core.ViewIds;

public final class LoadingDialog extends Dialog {
    /**
     * Shared dialog for showSingleton, cleared only by dismissInstance; it keeps the context it
     * was built with.
     */
    private static LoadingDialog instance;
    private TextView messageView;
    private TextView detailView;
    /**
     * 取消加载按钮
     */
    private TextView cancelButton;
    final DialogInterface.OnCancelListener cancelListener = new CancelListener(this);
    /**
     * Package-visible so the cancel listener can reach it; it is cancelled with interruption when
     * the dialog is cancelled.
     */
    AsyncTask task = null;

    public LoadingDialog(Context context) {
        this(context, true);
    }

    public LoadingDialog(Context context, CharSequence message, boolean cancelable) {
        this(context, cancelable);
        this.messageView.setText(message);
    }

    private LoadingDialog(Context context, boolean cancelable) {
        super(context, CoreStyleIds.dialogMessage);
        setCancelable(cancelable);
        setContentView(LayoutIds.loadingDialog);
        this.messageView = ((TextView) findViewById(ViewIds.loadingMessage));
        this.detailView = ((TextView) findViewById(ViewIds.loadingDetail));
        // Default text from a string resource; the public three-argument constructor replaces it.
        this.messageView.setText(StringIds.loadingText);
        setOnCancelListener(this.cancelListener);
        this.cancelButton = ((TextView) findViewById(ViewIds.loadingCancel));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        getWindow().setGravity(Gravity.CENTER);
    }

    public static LoadingDialog showSingleton(Activity activity, String message, boolean cancelable) {
        // An existing instance keeps its original cancelable setting and context; only the message
        // is updated.
        if (instance == null) {
            instance = new LoadingDialog(activity, message, cancelable);
        }
        instance.setMessage(message);
        if (!instance.isShowing()) {
            instance.show();
        }
        return instance;
    }

    public static LoadingDialog showNew(Activity activity, String message, boolean cancelable) {
        // Not stored in instance, so dismissInstance cannot close it; the caller must keep the
        // reference.
        LoadingDialog dialog = new LoadingDialog(activity, message, cancelable);
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissInstance() {
        if (instance != null) {
            // Uses cancel() rather than dismiss(), so the cancel listener stops the task; clearing
            // instance makes the next showSingleton build a new dialog.
            instance.cancel();
            instance = null;
        }
    }

    public final void showCancelButton() {
        this.cancelButton.setVisibility(View.VISIBLE);
    }

    public final void setMessage(CharSequence message) {
        this.messageView.setText(message);
    }

    public static void dismissSingleton() {
        dismissInstance();
    }

    /** Progress such as "3/5", under the message. */
    public final void setProgressText(String progress) {
        setDetail(progress);
    }

    public final void setDetail(String detail) {
        this.detailView.setText(detail);
        // The detail line appears only once text is set.
        this.detailView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }
}
