/*
 * Runnable that, when run, asks the application singleton to sync data with argument 1; it reads
 * no fragment state.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.global.KFTApplication;

final class SyncDataRunnable implements Runnable {

    final NavBarFragment fragment;

    SyncDataRunnable(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 立即自动同步数据
        KFTApplication.getInstance().syncData(1);
    }
}
