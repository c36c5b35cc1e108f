/*
 * Broadcast receiver for the price-only sale screen that turns connectivity, Wi-Fi and app
 * broadcasts into screen updates. Network broadcasts pick a status icon: a Wi-Fi signal icon, a
 * computer icon, or the activity's own refresh. Signal changes go through checkWifiState and
 * updateWifiSignal, which posts a SignalIconUpdater through runOnUiThread. App broadcasts store
 * the last product download time, reload or refresh the sale views, and request a ticket for a
 * settled order through the presenter.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;

final class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Indexed by a signal level from 0 to 3; SignalIconUpdater reads it, so it must keep at least
     * four entries.
     */
    int[] wifiSignalIcons = new int[]{
            R.mipmap.ic_wifi_1,
            R.mipmap.ic_wifi_2,
            R.mipmap.ic_wifi_3,
            R.mipmap.ic_wifi_4
    };
    final SaleOnlyPriceActivity activity;

    NetworkStateReceiver(SaleOnlyPriceActivity activity) {
        this.activity = activity;
    }

    // 无线网络信号更新
    private void updateWifiSignal() {
        WifiManager wifiManager =
                (WifiManager) activity.mActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // With no BSSID (not associated with an access point), the level stays 0 and the weakest
        // icon is shown.
        int n = 0;
        if (wifiInfo.getBSSID() != null) {
            // With 4 levels, calculateSignalLevel returns 0 to 3; for example, a strong RSSI gives
            // 3, which selects ic_wifi_4.
            n = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
        }

        // Keeps the index inside wifiSignalIcons before the UI update is posted.
        if (n >= 0 && n <= 3) {
            activity.runOnUiThread(new SignalIconUpdater(this, n));
        }
    }

    // 无线网络状态检测
    public final void checkWifiState() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A connected Wi-Fi link gets a level icon; otherwise the activity's refresh decides what
        // is shown.
        if (wifiInfo.isConnected()) {
            updateWifiSignal();
        } else {
            activity.refreshOnUiThread();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Actions that are not listed are ignored.
        switch (intent.getAction()) {
            // 商品下载的最后更新时间
            case "kft.act.download.products.lastUpdateTime":
                // A missing extra stores 0.
                activity.lastKeyTime = intent.getLongExtra("time", 0L);
                break;

            case "android.net.conn.CONNECTIVITY_CHANGE":
                // 网络连接状态改变
                int type = NetUtil.isCheckNetworkAvailable(activity.mActivity);
                // Type 2 takes the Wi-Fi path, type 1 shows the computer icon, and any other value
                // falls back to the activity refresh.
                if (type == 2) {
                    checkWifiState();
                } else if (type == 1) {
                    activity.ivSign.setImageResource(R.mipmap.ic_computer);
                } else {
                    activity.refreshOnUiThread();
                }
                break;

            case "android.net.wifi.WIFI_STATE_CHANGED":
                // 无线网络状态改变
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager
                        .WIFI_STATE_DISABLED);
                // Intermediate states such as enabling or disabling change nothing; a missing
                // extra defaults to disabled and refreshes.
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    activity.refreshOnUiThread();
                } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                    updateWifiSignal();
                }
                break;

            case "android.net.wifi.RSSI_CHANGED":
                // Wifi interface 信号强度
                checkWifiState();
                break;

            case "kft.act.refreshSaleByPay":  // 支付后刷新销售
                activity.reloadFirstPreSale();
                break;

            case "kft.act.printOrderTicketAgain":  // 补小票，即已结账订单再打印小票
                // The settled order comes as a Parcelable extra, and its ticket is requested
                // again.
                Order curOrder = intent.getParcelableExtra("order");
                activity.mPresenter.getTicket(curOrder);
                break;

            case "kft.act.refreshSale":
                // The desk is refreshed before the full sale refresh.
                activity.refreshDesk();
                activity.refreshAll();
                break;

            case "kft.act.refreshSubtotal":
                activity.refreshSaleBox();
                break;
        }
    }
}
