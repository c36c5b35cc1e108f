/*
 * Writes the activity's vipId and deskId to the database as they stand when the step runs, and
 * passes null on.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.DBHelper;

final class VipMarkFunc implements rx.functions.Func1 {
    final VipBoxListener outer;

    VipMarkFunc(VipBoxListener outer) {
        this.outer = outer;
    }

    public final Object call(Object o) {
        DBHelper.getInstance().markVipAndDesk(outer.activity.vipId, outer.activity.deskId);
        return null;
    }
}
