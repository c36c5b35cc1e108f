/*
 * Rx map step that records the activity's current member id and desk id through
 * DBHelper.markVipAndDesk; it ignores its input and always emits null.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

/**
 * 保存选择的用户
 */
final class VipMarkLoader implements Func1 {
    final VipSelectCallbacks outer;

    VipMarkLoader(VipSelectCallbacks vipSelectCallbacks) {
        this.outer = vipSelectCallbacks;
    }

    @Override
    public final Object call(Object obj) {
        DBHelper.getInstance().markVipAndDesk(this.outer.activity.vipId, this.outer.activity.deskId);
        return null;
    }
}
