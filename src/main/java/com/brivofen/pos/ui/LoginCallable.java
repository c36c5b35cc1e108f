/*
 * Rx mapping step that runs a two-request login and returns its outcome as an ErrData. It sends
 * the password as an auth code and gets back an access token, which LoginTokenSubscriber stores in
 * owner.pendingUser. Only if no error was recorded does it then fetch the profile with that token.
 * Both subscribers write failures into owner.errorData, and that is what the step returns.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.api.LoginApi;
import com.brivofen.core.api.ErrData;

final class LoginCallable implements rx.functions.Func1 {
    final AuthHelper owner;
    final String username;
    final String password;
    final Context context;

    LoginCallable(AuthHelper owner, String username, String password, Context context) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.context = context;
    }

    @Override
    public final Object call(Object o) {
        // Reset first, so a code of 0 means no subscriber reported an error during this call.
        owner.errorData = new ErrData();
        LoginApi api = new LoginApi(username, "");
        String authCode = password;
        String state = "";
        api.loginCode(authCode, state).subscribe(new LoginTokenSubscriber(this, context));
        // The check reads errorData as soon as subscribe returns, so only a result delivered by
        // then decides whether the profile request is made.
        if (owner.errorData.code == 0) {
            new LoginApi(username, owner.pendingUser).getProfile().subscribe(new ProfileSubscriber(this, context));
        }
        return owner.errorData;
    }
}
