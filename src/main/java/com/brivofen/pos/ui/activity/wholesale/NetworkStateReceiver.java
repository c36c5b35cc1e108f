/*
 * Broadcast receiver for the number-entry sale screen. Connectivity, Wi-Fi state and signal
 * broadcasts update the status icon, and app broadcasts reload the pre-sale desk, switch currency,
 * reprint a ticket or refresh totals. Signal strength is read from WifiManager and mapped to one
 * of four levels. WifiSignalUpdater then applies that level on the UI thread by indexing
 * wifiIcons. When Wi-Fi is not connected or the NetUtil code is not 1 or 2, the activity's
 * refreshOnUiThread redraws the status instead.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;

final class NetworkStateReceiver extends BroadcastReceiver {

    final SaleArtNumActivity activity;
    /**
     * Icons for signal levels 0 to 3 in order; WifiSignalUpdater indexes this array by level, so
     * it must keep exactly four entries.
     */
    int[] wifiIcons;

    NetworkStateReceiver(SaleArtNumActivity saleArtNumActivity) {
        this.wifiIcons = new int[]{R.mipmap.ic_wifi_1, R.mipmap.ic_wifi_2, R.mipmap.ic_wifi_3, R.mipmap.ic_wifi_4};
        this.activity = saleArtNumActivity;
    }

    /**
     * Maps the current connection's RSSI into four buckets, giving a level of 0 to 3.
     */
    private void updateWifiSignal() {
        int signalLevel;
        WifiInfo ti = ((WifiManager) this.activity.mActivity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // A null BSSID means no access point is joined, so the level falls to 0 and the weakest
        // icon is shown.
        if (ti.getBSSID() != null) {
            signalLevel = WifiManager.calculateSignalLevel(ti.getRssi(), 4);
        } else {
            signalLevel = 0;
        }
        // This range check protects the four-entry icon array, since the level is used directly as
        // an index.
        if (signalLevel >= 0 && signalLevel <= 3) {
            this.activity.runOnUiThread(new WifiSignalUpdater(this, signalLevel));
        }
    }

    public final void refreshNetworkStatus() {
        // When Wi-Fi is not connected, refreshOnUiThread runs instead of a signal update.
        if (((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            updateWifiSignal();
        } else {
            SaleArtNumActivity.refreshOnUiThread(this.activity);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            // NetUtil code 1 sets the computer icon directly, code 2 runs the Wi-Fi check, and any
            // other code refreshes the status on the UI thread.
            case "android.net.conn.CONNECTIVITY_CHANGE":
                int networkStatus = NetUtil.isCheckNetworkAvailable(this.activity.mActivity);
                switch (networkStatus) {
                    case 1:
                        this.activity.ivSign.setImageResource(R.mipmap.ic_computer);
                        return;
                    case 2:
                        refreshNetworkStatus();
                        return;
                    default:
                        SaleArtNumActivity.refreshOnUiThread(this.activity);
                        return;
                }
            case "android.net.wifi.WIFI_STATE_CHANGED":
                // In WifiManager, 1 is WIFI_STATE_DISABLED and 3 is WIFI_STATE_ENABLED. A missing
                // extra defaults to 1 and takes the disabled path, and other states such as
                // enabling or disabling are ignored.
                int wifiState = intent.getIntExtra("wifi_state", 1);
                if (wifiState == 1) {
                    SaleArtNumActivity.refreshOnUiThread(this.activity);
                    return;
                } else if (wifiState == 3) {
                    updateWifiSignal();
                    return;
                } else {
                    return;
                }
            case "android.net.wifi.RSSI_CHANGED":
                // RSSI changes rerun the full connected check, so a dropped Wi-Fi link still falls
                // back to refreshOnUiThread rather than showing a stale level.
                refreshNetworkStatus();
                return;
            case "kft.act.takeHoldOrder":
                // The currency index defaults to 0 when the extra is absent. The selected currency
                // is rebuilt from the looked-up rate before the pre-desk is reloaded.
                int currencyType = intent.getIntExtra("currencyType", 0);
                CurrencyBean currencyRate = SaleArtNumActivity.changeSaleCurrency(this.activity, currencyType);
                this.activity.selectedCurrency = new SaleOptionBean(currencyRate.code, currencyRate.name, currencyRate.exchangeRate);
                this.activity.loadPreDesk();
                this.activity.refreshAll();
                return;
            case "kft.act.printOrderTicketAgain":
                // The order is passed to getTicket as received; if the extra is missing,
                // getParcelableExtra returns null and that null is passed on.
                Order order = (Order) intent.getParcelableExtra("order");
                this.activity.mPresenter.getTicket(order);
                return;
            case "kft.act.refreshSale":
                // The pre-desk is reloaded before refreshAll, the same order the currency case
                // uses.
                this.activity.loadPreDesk();
                this.activity.refreshAll();
                return;
            case "kft.act.refreshSaleByPay":
                SaleArtNumActivity.reloadFirstPreSale(this.activity);
                return;
            case "kft.act.refreshSubtotal":
                this.activity.refreshSaleBox();
                return;
            case "kft.act.download.products.lastUpdateTime":
                // The download time extra is stored in lastBackPressTime, and a missing extra
                // stores 0.
                this.activity.lastBackPressTime = intent.getLongExtra("time", 0);
                return;
            default:
                return;
        }
    }
}
