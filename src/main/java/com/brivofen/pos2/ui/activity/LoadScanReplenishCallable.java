/*
 * Rx map step that ignores its input and emits DBHelper's scanned replenish info as the chain's
 * next value.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class LoadScanReplenishCallable implements Func1{
    final ReplenishActivity activity;

    LoadScanReplenishCallable(ReplenishActivity activity){
        this.activity=activity;
    }
    @Override
    public final Object call(Object o) {

        return DBHelper.getInstance().getScanReplenishInfo();
    }
}
