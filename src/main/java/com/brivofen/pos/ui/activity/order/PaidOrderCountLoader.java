/*
 * Rx mapping step that ignores its input and returns the paid order count from OrderDBHelper, so
 * the count is computed on whichever thread the surrounding chain runs it.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.pos.dao.OrderDBHelper;

final class PaidOrderCountLoader implements rx.functions.Func1
{
    final DeskActivity activity;
    
    PaidOrderCountLoader(final DeskActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object call(final Object o) {
        return OrderDBHelper.getInstance().getPaidOrderCount();
    }
}
