/*
 * Shared stateless selection callback for the memos dialog that delegates to MemosDialog.doNothing
 * and ignores the selected object.
 */
package com.priratix.meal.dialog;

import com.priratix.meal.callback.SelectCallback;

final class MemosSelectListener implements SelectCallback {

    static final SelectCallback INSTANCE = new MemosSelectListener();

    private MemosSelectListener() { }

    @Override public void onSelect(Object obj) {
        MemosDialog.doNothing();
    }
}
