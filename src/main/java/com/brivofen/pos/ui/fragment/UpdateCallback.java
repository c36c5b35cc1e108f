/*
 * Update library listener used by NavBarFragment. An error closes the loading dialog and toasts
 * the message. Exit closes the loading dialog, finishes all activities and exits the app. Both
 * paths close the dialog through hideProgress, which dismisses the shared LoadingDialog instance.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.update.listener.UpdateListener;

final class UpdateCallback implements UpdateListener {
    final NavBarFragment fragment;

    UpdateCallback(final NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void error(final String msg) {
        this.hideProgress();
        ToastUtil.getInstance().showToast(this.fragment.activity, msg);
    }

    @Override
    public final void exit() {
        this.hideProgress();
        AppUtil.getAppManager().finishAllActivity();
        AppUtil.getAppManager().AppExit(this.fragment.activity);
    }

    @Override
    public final void hideProgress() {
        LoadingDialog.dismissInstance();
    }
}
