/*
 * Rx mapping step that ignores its input, asks the order database to clear order fiscal data with
 * the argument 14, and emits null downstream.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.OrderDBHelper;

import rx.functions.Func1;

final class ClearFiscalsFunc implements Func1 {
    final NavBarFragment fragment;

    ClearFiscalsFunc(final NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(final Object input) {
        OrderDBHelper.getInstance().clearOrderFiscals(14);
        return null;
    }
}
