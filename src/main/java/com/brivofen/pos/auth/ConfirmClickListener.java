/*
 * Handles the dialog's confirm button: it saves a typed auth code, then reports whether the device
 * is now authorized.
 */
package com.brivofen.pos.auth;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AuthManager owner;
    final View view;
    final AuthCallback listener;

    ConfirmClickListener(AuthManager authManager, View view, AuthCallback authCallback) {
        super();
        this.owner = authManager;
        this.view = view;
        this.listener = authCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int num) {

        // The EditText is read through its TextView superclass. Trimmed input that is empty is not
        // saved.
        TextView etAuthCode = (TextView) this.view.findViewById(R.id.etAuthCode);
        String authCode = etAuthCode.getText().toString().trim();
        if (!StringUtils.isEmpty(authCode)) {
            this.owner.setAuthCode(authCode);
            // An explicit dismiss is requested only when the saved code matches.
            if (this.owner.isAuthorized()) {
                dialogInterface.dismiss();
            }
        }
        // The callback always gets the current status, so confirming with an empty field reports
        // the previously stored result.
        if (this.listener != null) {
            this.listener.authorize(this.owner.isAuthorized());
        }
    }
}
