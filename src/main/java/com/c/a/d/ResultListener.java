/*
 * Callback receiving an integer result code and error text from a task.
 */
package com.c.a.d;

public interface ResultListener {
    void onResult(int code, String error);
}
