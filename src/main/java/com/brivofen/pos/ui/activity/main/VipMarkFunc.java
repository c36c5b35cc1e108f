/*
 * Background step after a customer change. It writes the activity's current vipId and deskId
 * through DBHelper.markVipAndDesk, ignores the incoming value and emits null.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.DBHelper;

final class VipMarkFunc implements rx.functions.Func1 {
    final CustomerSelectHandler parent;

    VipMarkFunc(CustomerSelectHandler parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object o) {
        DBHelper.getInstance().markVipAndDesk(parent.activity.vipId, parent.activity.deskId);
        return null;
    }
}
