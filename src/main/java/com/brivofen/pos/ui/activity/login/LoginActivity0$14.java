/*
 * Dialog button listener held by the login activity; its onClick ignores both the dialog and the
 * index of the pressed button.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.DialogInterface;

class LoginActivity0$14 implements DialogInterface.OnClickListener {
final /*synthetic*/  LoginActivity0 this$0;

    LoginActivity0$14(	LoginActivity0 loginActivity){
        this.this$0 =loginActivity;
    }

    public void onClick( DialogInterface dialog, int which ){

    }
}
