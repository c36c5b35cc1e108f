/*
 * Tells whether a host name resolves: true when InetAddress.getByName succeeds, false when it
 * throws UnknownHostException.
 */
package com.brivofen.pos.ui.activity.login;

import rx.functions.Func1;

import java.net.InetAddress;
import java.net.UnknownHostException;

class LoginActivity0$20 implements Func1<String, Boolean> {
final /*synthetic*/  LoginActivity0 this$0;

    LoginActivity0$20( LoginActivity0 loginActivity0 ){
        this.this$0 = loginActivity0;
    }

    public Boolean call( String s ){
        boolean reachable = false;
        try {
            // Only name resolution is tried here; no connection is opened, and the returned
            // address is discarded.
            InetAddress.getByName( s ).getHostAddress();

            reachable = true;
        } catch ( UnknownHostException e ) {

        }

        return reachable;
    }
}
