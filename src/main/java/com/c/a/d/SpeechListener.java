/*
 * Receives the output file path on success, or an error code and message.
 */
package com.c.a.d;

public interface SpeechListener {
    void onSuccess(String file);
    void onError(int code, String error);
}
