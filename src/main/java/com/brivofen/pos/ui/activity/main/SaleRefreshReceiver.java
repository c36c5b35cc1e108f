/*
 * Broadcast receiver that makes the hotel sale screen reload its first pre-sale for either of two
 * refresh actions.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SaleRefreshReceiver extends BroadcastReceiver {
    final HotelSaleActivity activity;

    SaleRefreshReceiver(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        byte index = -1;
        // The hash code picks a candidate and equals confirms it; any other action leaves index at
        // -1, so nothing runs.
        switch (action.hashCode()) {
            case -1357838752:
                if (action.equals("kft.act.refreshSaleByPay")) {
                    index = 1;
                }
                break;
            case -452513551:
                if (action.equals("kft.act.refreshSale")) {
                    index = 0;
                }
        }

        // Both actions fall through to the same reload.
        switch (index) {
            case 0:
            case 1:

                this.activity.reloadFirstPreSale();
        }

    }
}
