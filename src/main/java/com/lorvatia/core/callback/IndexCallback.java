/*
 * Callback that receives a selected position.
 */
package com.lorvatia.core.callback;

/**
 * 选中位置回调
 */
public interface IndexCallback {

    void onSelected(int pos);
}
