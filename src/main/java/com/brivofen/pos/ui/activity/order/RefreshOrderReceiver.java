/*
 * Broadcast receiver for OrderActivity that reloads the order fragment when the
 * "kft.act.refreshOrder" action arrives. Any other action leaves n at -1 and does nothing.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshOrderReceiver extends BroadcastReceiver
{
    final OrderActivity activity;
    
    RefreshOrderReceiver(final OrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        int n = -1;
        // The action's hash must match the case first and equals must then confirm the exact
        // string, since different strings can share a hash.
        switch (action.hashCode()) {
            case -1146213404: {
                if (action.equals("kft.act.refreshOrder")) {
                    n = 0;
                    break;
                }
                break;
            }
        }
        switch (n) {
            case 0: {
                // The fragment may not exist yet, so a broadcast that arrives before it is created
                // is skipped.
                if (this.activity.orderFragment != null) {
                    this.activity.orderFragment.onRefresh();
                }
                break;
            }
        }
    }
}
