/*
 * Checked exception whose message the subscribers report through _onError.
 */
package com.brivofen.core.rx;

/**
 * 错误异常
 */
public final class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
