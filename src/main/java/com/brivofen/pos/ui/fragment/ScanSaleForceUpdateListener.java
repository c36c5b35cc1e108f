/*
 * Stores the answer from the upgrade dialog shown by ScanSaleActivity as forceUpdate on the
 * fragment's POS record and sends the record through updatePos. Nothing happens if no record has
 * been loaded.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.rx.RxSchedulers;

final class ScanSaleForceUpdateListener implements BooleanCallback {
    final PosDataCallback owner;

    ScanSaleForceUpdateListener(PosDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean b) {
        if (this.owner.owner.posData == null) {
            return;
        }
        this.owner.owner.posData.forceUpdate = b;
        this.owner.domainApi.updatePos(this.owner.owner.posData).compose(RxSchedulers.ioToMain()).subscribe(new ScanSaleForceUpdateCallback(this, this.owner.owner.getContext()));
    }
}
