/*
 * Receives the auth dialog's outcome: a pass/fail result, or a cancellation.
 */
package com.brivofen.pos.auth;

public interface AuthCallback {
    void authorize(boolean isAuth);
    void cancel();
}
