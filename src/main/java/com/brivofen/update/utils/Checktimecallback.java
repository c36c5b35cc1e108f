package com.brivofen.update.utils;

import com.brivofen.update.listener.UpdateListener;

/**
 * An UpdateListener under the names of the older login screen: an error, the end of the check,
 * and a refused forced update (showDownDialog(1)).
 */
public abstract class Checktimecallback implements UpdateListener {

    public abstract void showErrViewInfo(String str);

    public abstract void showDownDialog(int type);

    public abstract void clearUpdateInfo();

    @Override
    public void hideProgress() {
        clearUpdateInfo();
    }

    @Override
    public void error(String msg) {
        showErrViewInfo(msg);
    }

    @Override
    public void exit() {
        showDownDialog(1);
    }
}
