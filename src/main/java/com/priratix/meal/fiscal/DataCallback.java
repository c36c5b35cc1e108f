/*
 * Callback that receives a block of bytes once it is ready.
 */
package com.priratix.meal.fiscal;

public interface DataCallback {
    void onDataReady(byte[] data);
}
