/*
 * Handles the two ways a user can authorize in the login dialog and reports the outcome through
 * LoginResultListener. Scan login keeps only the scanned text before any '@' and hands it, with
 * the saved login server, to AuthHelper.requestLogin. Account login checks the network first:
 * online, it fetches the profile and lets UserProfileCallback decide; offline, it compares a
 * salted MD5 of the password with the hash stored for that email. The success paths set
 * owner.authInProgress, which LoginDismissListener reads to tell a completed login from a
 * cancelled one.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.api.LoginApi;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.PosManager;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.LoginDialog;
import com.brivofen.pos.ui.dialog.LoginListener;

final class LoginAuthHandler implements LoginListener {
    final AuthHelper owner;
    final Context context;
    final RequestSubscriptions requestHandler;
    final LoginResultListener callback;

    LoginAuthHandler(AuthHelper owner, Context context, RequestSubscriptions requestHandler, LoginResultListener callback) {
        this.owner = owner;
        this.context = context;
        this.requestHandler = requestHandler;
        this.callback = callback;
    }

    @Override
    public final void onScanLogin(LoginDialog dialog, String content) {
        // An empty default means no server is configured; that case is turned away below with a
        // toast, after the '@' handling.
        String authUrl = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");

        if (content.contains("@")) {
            // The part after '@' is normalized but not used; the saved login server is used instead
            String[] parts = content.split("@", -1);
            // The -1 limit keeps a trailing empty piece, so content ending in '@' still has a
            // parts[1] and this line does not fail.
            parts[1] = parts[1].trim().toLowerCase().replace("https://", "");
            // Only the first piece is kept, even if there are more '@' signs; for example,
            // "ab12@srv" becomes "ab12".
            content = parts[0];
        }

        if (StringUtils.isEmpty(authUrl)) {
            ToastUtil.getInstance().showToast(context, context.getString(R.string.login_first_use_url));
            return;
        }

        final String finalContent = content;
        AuthHelper.requestLogin(owner, context, requestHandler, authUrl, finalContent, callback, dialog);
    }

    @Override
    public final void onAccountLogin(LoginDialog dialog, String email, String password) {
        try {
            // Network state picks the path: a remote profile check when online, a local hash check
            // otherwise.
            if (NetUtil.isNetworkAvailable(context)) {
                // The subscription is added to requestHandler so it is tracked with the caller's
                // other requests; UserProfileCallback closes the dialog and reports either success
                // or a message.
                requestHandler.add(LoginApi.getInstance()
                        .getMyProfile(email, password)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new UserProfileCallback(this, context, context.getString(R.string.verification_permission), dialog)));
            } else {
                // Offline: compare against the locally stored password hash
                String hashedKey = StringUtils.toMD5(owner.defaultKey + password + owner.defaultKey);
                ProductHelper.getInstance();
                // Looks up the locally stored manager record for this email; null means there is
                // no such account on this device.
                PosManager posManager = ProductHelper.findPosManager(email);
                // A missing record, an empty stored hash or an empty computed hash all lead to the
                // same wrong-credentials message, so an empty value never counts as a match.
                if (posManager != null && !StringUtils.isEmpty(posManager.passwordHash) && !StringUtils.isEmpty(hashedKey)) {
                    // The comparison ignores case, so hex hashes that differ only in letter case
                    // still match.
                    if (posManager.passwordHash.equalsIgnoreCase(hashedKey)) {
                        // Set before the dialog is closed, so the dismiss listener sees a
                        // completed login.
                        owner.authInProgress = true;
                        callback.onResult(true);
                        dialog.closeDialog();
                    } else {
                        callback.showMessage(context.getString(R.string.check_username_or_password));
                    }
                } else {
                    callback.showMessage(context.getString(R.string.check_username_or_password));
                }
            }
        } catch (Exception e) {
            // An exception from either path ends in a toast with its message; the listener is not
            // notified.
            ToastUtil.getInstance().showToast(context, "授权异常：" + e.getMessage());
        }
    }
}
