package com.brivofen.pos2.ui.activity;

import com.brivofen.pos2.ui.fragment.RefreshCallback;

final class ReplenishRefreshCallback implements RefreshCallback {

    final ReplenishActivity activity;

    ReplenishRefreshCallback(ReplenishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        this.activity.closeConnections();
    }
}
