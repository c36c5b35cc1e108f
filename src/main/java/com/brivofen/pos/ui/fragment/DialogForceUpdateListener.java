/*
 * Takes the answer from the upgrade dialog shown by the navigation fragment. It writes the answer
 * into the fragment's stored POS record as forceUpdate and sends that record back through
 * updatePos.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.rx.RxSchedulers;

final class DialogForceUpdateListener implements BooleanCallback {
    final PosDataCallback owner;

    DialogForceUpdateListener(PosDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean b) {
        // Nothing is sent if no POS record has been loaded.
        if (this.owner.owner.posData == null) {
            return;
        }
        this.owner.owner.posData.forceUpdate = b;
        this.owner.domainApi.updatePos(this.owner.owner.posData).compose(RxSchedulers.ioToMain()).subscribe(new DialogForceUpdateCallback(this, this.owner.owner.getContext()));
    }
}
