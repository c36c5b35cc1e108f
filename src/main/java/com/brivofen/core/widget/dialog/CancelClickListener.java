/*
 * Lets the loading dialog's cancel button stop its task and close the dialog.
 */
package com.brivofen.core.widget.dialog;

import android.view.View;

/**
 * 新建取消加载控件listener
 */
final class CancelClickListener implements View.OnClickListener {
    final LoadingDialog owner;

    CancelClickListener(LoadingDialog dialog) {
        this.owner = dialog;

    }

    @Override
    public final void onClick(View view) {
        // dismiss() does not fire the cancel listener, so the listener is called directly first.
        this.owner.cancelListener.onCancel(null);
        this.owner.dismiss();
    }
}
