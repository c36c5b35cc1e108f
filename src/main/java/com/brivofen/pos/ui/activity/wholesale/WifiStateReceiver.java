/*
 * Broadcast receiver for a sale activity. It follows Wi-Fi and connectivity changes to keep the
 * network icon current. It also handles app actions that refresh the sale, switch currency for a
 * held order, reprint a ticket or record the product download time. Signal checks run from
 * checkWifiSignal to showWifiSignal, which computes a level and posts a WifiSignalIconUpdater to
 * the UI thread. When Wi-Fi is off or disconnected, the activity's runUiUpdate runs instead.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;

final class WifiStateReceiver extends BroadcastReceiver {
    WifiStateReceiver(SaleArtPriceActivity act) {
        activity = act;
    }
    private void showWifiSignal() {
        final WifiManager wifiManager = (WifiManager) activity.mActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The level stays 0 without a BSSID. Otherwise the RSSI is mapped onto four levels from 0
        // to 3, so -50 dBm gives level 3.
        int level = 0;
        int measureLevel = 4;
        if (wifiInfo.getBSSID() != null) {
            int rssi = wifiInfo.getRssi();
            level = WifiManager.calculateSignalLevel(rssi, measureLevel);
        }
        // Out-of-range levels are dropped, which keeps the icon array index valid.
        if (level < 0 || level > 3)
            return;
        activity.runOnUiThread(new WifiSignalIconUpdater(this, level));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION: {
                // A missing extra counts as disabled. States other than disabled and enabled, such
                // as enabling, leave the icon as it is.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    SaleArtPriceActivity.runUiUpdate(activity);
                }
                else if (state == WifiManager.WIFI_STATE_ENABLED) {
                    showWifiSignal();
                }
                break;
            }
            case WifiManager.RSSI_CHANGED_ACTION: {
                checkWifiSignal();
                break;
            }
            case "kft.act.refreshSale": {
                activity.refreshAll();
                break;
            }
            case "kft.act.refreshSubtotal": {
                activity.refreshSaleBox();
                break;
            }
            case "kft.act.refreshSaleByPay": {
                SaleArtPriceActivity.reloadPreSale(activity);
                break;
            }
            case "kft.act.takeHoldOrder": {
                // currencyType defaults to 0. The returned currency becomes the activity's option
                // before everything reloads.
                int currencyCode = intent.getIntExtra("currencyType", 0);
                CurrencyBean obj = SaleArtPriceActivity.switchSaleCurrency(activity, currencyCode);
                activity.currencyOption = new SaleOptionBean(obj.code, obj.name, obj.exchangeRate);

                activity.refreshAll();
                break;
            }
            case "kft.act.printOrderTicketAgain": {
                // The order arrives as a Parcelable extra and is printed again through the
                // presenter.
                Order order = intent.getParcelableExtra("order");
                activity.mPresenter.getTicket(order);
                break;
            }
            case "kft.act.download.products.lastUpdateTime": {
                // A missing time extra stores 0.
                activity.timestamp = intent.getLongExtra("time", 0);
                break;
            }
            case ConnectivityManager.CONNECTIVITY_ACTION: {
                // 2 re-checks the Wi-Fi signal, 1 shows the wired icon
                int network = NetUtil.isCheckNetworkAvailable(activity.mActivity);
                if (network == 2) {
                    checkWifiSignal();
                    break;
                }
                else if (network == 1) {
                    activity.ivSign.setImageResource(R.mipmap.ic_computer);
                    break;
                }
                // Any other result, such as no network, falls through to runUiUpdate.
                SaleArtPriceActivity.runUiUpdate(activity);
                break;
            }
        }
    }
    /**
     * Shows the signal level while the TYPE_WIFI network is connected; otherwise runs runUiUpdate
     * on the activity.
     */
    public final void checkWifiSignal() {
        final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo.isConnected()) {
            showWifiSignal();
        }
        else {
            SaleArtPriceActivity.runUiUpdate(activity);
        }
    }

    /**
     * Indexed by signal level 0 to 3, so the array must keep four entries.
     */
    int[] wifiIcons = {R.mipmap.ic_wifi_1, R.mipmap.ic_wifi_2, R.mipmap.ic_wifi_3, R.mipmap.ic_wifi_4};
    final SaleArtPriceActivity activity;
}
