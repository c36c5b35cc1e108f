/*
 * Receives a Boolean result for the login activity: true starts login(true, ""), and false shows
 * the unknown_host string as a toast.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

class LoginActivity0$19 extends ApiSubscriber<Boolean> {
final /*synthetic*/  LoginActivity0 this$0;

    LoginActivity0$19( LoginActivity0 loginActivity0, Context context ){
        super( context );
        this.this$0 =  loginActivity0;
    }

    /**
     * An error never starts a login; the error text is shown as a toast with "checkDomain:" in
     * front.
     */
    protected void _onError( String error ){
        ToastUtil.getInstance().showToast( this.this$0.mActivity, "checkDomain:" + error );
    }

    protected void _onNext( Boolean aBoolean, int showModal ){
        if ( aBoolean ){
            this.this$0.login( true, "" );
        }else {
            ToastUtil.getInstance().showToast( this.this$0.mActivity, this.this$0.getString( R.string.unknown_host ) );
        }
    }
}
