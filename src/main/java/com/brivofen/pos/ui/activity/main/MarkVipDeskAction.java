/*
 * Rx Func1 that ignores its input, saves the activity's vipId and deskId (as read when call runs)
 * through DBHelper.markVipAndDesk, and returns null.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class MarkVipDeskAction implements Func1 {
    final ScanPriceVipSelectListener listener;

    MarkVipDeskAction(ScanPriceVipSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object call(Object ignore) {
        DBHelper.getInstance().markVipAndDesk(listener.activity.vipId, listener.activity.deskId);
        return null;
    }
}
