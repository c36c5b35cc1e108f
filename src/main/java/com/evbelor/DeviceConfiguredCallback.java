/*
 * Single-method callback with no arguments and no result, usable as a completion signal.
 */
package com.evbelor;

public interface DeviceConfiguredCallback {
    void onComplete();
}
