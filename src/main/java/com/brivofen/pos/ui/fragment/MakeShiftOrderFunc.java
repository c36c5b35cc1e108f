/*
 * Rx mapping step that ignores its input and emits whatever OrderDBHelper.makeShiftOrder returns;
 * call never uses the held fragment.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.OrderDBHelper;

import rx.functions.Func1;

final class MakeShiftOrderFunc implements Func1 {
    final ShiftLogFragment fragment;

    MakeShiftOrderFunc(ShiftLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object object) {
        return OrderDBHelper.getInstance()
                .makeShiftOrder();
    }
}
