/*
 * Reloads ReplenishActivity's totals through loadTotal whenever the observed data reports a
 * change.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos2.ui.fragment.DataChangeListener;

final class ReplenishRefreshCallback implements DataChangeListener {

    final ReplenishActivity activity;

    ReplenishRefreshCallback(ReplenishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        this.activity.loadTotal();
    }
}
