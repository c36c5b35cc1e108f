/*
 * Shows a store-manager login dialog before a guarded action and reports the outcome to a
 * LoginResultListener. Every public entry ends in showAuthDialog2, which either calls
 * onResult(true) at once when no dialog is wanted or builds a LoginDialog whose handler and
 * dismiss listener hold this helper, the subscriptions and the listener. requestLogin is the
 * static step that runs the login call on the Rx schedulers and adds it to the caller's
 * RequestSubscriptions.
 */
package com.brivofen.pos.ui;

import rx.Observable;
import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.LoginDialog;
import com.priratix.meal.global.ConfigManager;

public final class AuthHelper
{
    ErrData errorData;
    public boolean authInProgress;
    String pendingUser;
    String defaultKey = "YOUR_DEFAULT_KEY";


    static void requestLogin(AuthHelper helper, Context context, RequestSubscriptions subscriptions, String account, String password, LoginResultListener listener, LoginDialog loginDialog) {
        // Cleared before each attempt so a value left by an earlier attempt isn't kept.
        helper.pendingUser = null;
        subscriptions.add(Observable.just("login").map(new LoginCallable(helper, account, password, context)).compose(RxSchedulers.applySchedulers())
                .subscribe(new LoginAuthSubscriber(helper, context, context.getString(R.string.logging), listener, loginDialog, context)));
    }

    public final void authorizeOrSkip(Context context, RequestSubscriptions subscriptions, LoginResultListener listener) {

        // When the config turns the dialog off, the listener is granted at once; otherwise the
        // dialog opens in quiet mode with showDialog true.
        boolean needAuth = ConfigManager.getInstance().showAuthDialog();
        if(!needAuth) {
            listener.onResult(true);
        }else {
            authorizeQuietly(context, subscriptions, needAuth, listener);
        }
    }


    public final void authorize(Context context, RequestSubscriptions subscriptions, boolean showDialog, LoginResultListener listener) {
        authorizeWithHint(context, subscriptions, showDialog, listener, "");
    }

    public final void authorizeWithHint(Context context, RequestSubscriptions subscriptions, boolean showDialog, LoginResultListener listener, String hint) {
        // The hint becomes the dialog title, the message stays empty and quiet is false.
        showAuthDialog2(context, subscriptions, showDialog, listener, hint, "", false);
    }

    public final void showAuthDialog2(Context context, RequestSubscriptions subscriptions, boolean showDialog, LoginResultListener listener, String title, String message, boolean quiet) {
        // Reset on every call, even when no dialog is shown.
        authInProgress = false;

        if (showDialog) {

            LoginDialog loginDialog = LoginDialog.create(context, context.getString(R.string.store_manager_auth), new LoginAuthHandler(this, context, subscriptions, listener));

            loginDialog.setOnDismissListener(new LoginDismissListener(this, quiet, listener));

            if (!StringUtils.isEmpty(title)) {
                loginDialog.setTitleText(title);
            }

            if (!StringUtils.isEmpty(message)) {
                loginDialog.setMessage(message);
            }

            // Prefills the last authorized account; when one is present, focus moves to the
            // password field so the user types only the password.
            String lastAuthUser = KFTApplication.getInstance().getGlobalPrefs().getString("LAST_AUTH_USER", "");
            loginDialog.setAccount(lastAuthUser);

            if (!StringUtils.isEmpty(lastAuthUser)) {
                loginDialog.focusPassword();
            }
            loginDialog.show();
        } else {
            listener.onResult(true);
        }
    }


    public final void authorizeQuietly(Context context, RequestSubscriptions subscriptions, boolean showDialog, LoginResultListener listener) {
        showAuthDialog2(context, subscriptions, showDialog, listener, "", "", true);
    }
}
