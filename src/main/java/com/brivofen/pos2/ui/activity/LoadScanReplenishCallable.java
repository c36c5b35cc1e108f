package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.ScanReplenish;

import f.c.c_2;

/**
 * Reads the summary of the local scan list from DBHelper and returns it unchanged.
 */
final class LoadScanReplenishCallable implements c_2{
    final ReplenishActivity activity;

    LoadScanReplenishCallable(ReplenishActivity activity){
        this.activity=activity;
    }
    @Override
    public final Object call(Object o) {

        ScanReplenish replenish=DBHelper.getInstance().getScanReplenishInfo();
        return replenish;
    }
}
