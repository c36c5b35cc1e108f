/*
 * Receives the result of a login request as an ErrData and turns it into feedback for the user.
 * Code 0 marks the owner's authorization as done, reports success and closes the dialog. Any other
 * code is shown as a toast, and code 1 first has its message replaced by the expired-login text.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.LoginDialog;

final class LoginAuthSubscriber extends ApiSubscriber {
    final AuthHelper owner;
    final LoginResultListener callback;
    final LoginDialog dialog;
    final Context context;

    LoginAuthSubscriber(AuthHelper owner, Context context, String title, LoginResultListener callback, LoginDialog dialog, Context ctx2) {
        super(context, title);
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
        // Toasts use this context, the last constructor argument, while the first context goes to
        // ApiSubscriber.
        this.context = ctx2;
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(context, message);
    }

    @Override
    protected final void _onNext(Object result, int what) {
        ErrData errData = (ErrData) result;
        if (errData.code == 0) {
            owner.authInProgress = true;
            callback.onResult(true);
            dialog.closeDialog();
        } else if ((errData.code == 10) || (errData.code == 20) || (errData.code == 1)) {
            if (errData.code == 1) {
                errData.message = context.getString(R.string.expired);
            }
            _onError(errData.message);
        } else {
            _onError(errData.message);
        }
    }
}
