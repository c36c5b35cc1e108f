/*
 * Keeps the activity's network icon and sale views in step with connectivity, wifi state and
 * signal broadcasts, and handles the app's own actions for product update time, ticket reprint,
 * sale reload and subtotal. Wifi signal goes from refreshWifiState to updateWifiSignal, which
 * turns the RSSI into a level from 0 to 3 and posts ScanPriceWifiSignalRunnable to the UI thread.
 * Losing wifi or every network goes to refreshSaleOnUiThread instead. Each broadcast is handled on
 * its own, and the only state written is on the activity.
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

class WifiStateReceiver extends BroadcastReceiver {
    final SaleScanPriceActivity activity;
    /**
     * Four icons, one for each level calculateSignalLevel(rssi, 4) can return.
     */
    int[] wifiIcons = {R.mipmap.ic_wifi_1, R.mipmap.ic_wifi_2, R.mipmap.ic_wifi_3, R.mipmap.ic_wifi_4};

    WifiStateReceiver(SaleScanPriceActivity activity) {
        super();
        this.activity = activity;
    }

    private void updateWifiSignal() {
        WifiManager manager = (WifiManager) activity.mActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        int iconIdx;
        // 未连接热点时信号等级按 0 处理
        if (wifiInfo.getBSSID() != null) {
            // With 4 levels the result is 0 to 3; for example, a strong RSSI gives 3 and a very
            // weak one gives 0.
            iconIdx = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
        } else {
            iconIdx = 0;
        }

        // Keeps the index inside the four entries of wifiIcons; a value outside is dropped with no
        // update.
        if (iconIdx >= 0 && iconIdx <= 3)
            activity.runOnUiThread(new ScanPriceWifiSignalRunnable(this, iconIdx));
    }

    public void refreshWifiState() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the wifi network is checked. If wifi is not connected, refreshSaleOnUiThread runs even when
        // another network is up.
        if (wifiInfo.isConnected()) {
            // 获取wifi连接信号强度
            updateWifiSignal();
        } else {
            SaleScanPriceActivity.refreshSaleOnUiThread(activity);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Switching on the action needs a non-null action; Java throws NullPointerException
        // otherwise.
        switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // Wired shows ic_computer here, while ScanPriceNetworkStatusRunnable uses ic_computer2 and
                // also resets the signal level.
                int status = NetUtil.isCheckNetworkAvailable(activity.mActivity);
                // Status 2 is handled as wifi and 1 as wired; any other value refreshes the sale.
                if (status == 2) { // wifi
                    refreshWifiState();
                } else if (status == 1) { // 有线
                    activity.ivSign.setImageResource(R.mipmap.ic_computer);
                } else {
                    SaleScanPriceActivity.refreshSaleOnUiThread(activity);
                }

                break;
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                // An intent without the extra counts as disabled and refreshes the sale; the
                // enabling and disabling states change nothing.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    SaleScanPriceActivity.refreshSaleOnUiThread(activity);
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    updateWifiSignal();
                }
                break;
            case WifiManager.RSSI_CHANGED_ACTION:
                // An RSSI broadcast while wifi is not connected refreshes the sale rather than the
                // icon.
                refreshWifiState();
                break;
            case "kft.act.download.products.lastUpdateTime":
                // Stores the time extra, or 0 when it is absent.
                activity.unusedTimestamp = intent.getLongExtra("time", 0L);
                break;
            case "kft.act.printOrderTicketAgain": {
                Order order = intent.getParcelableExtra("order");
                // A missing extra gives null, which is passed to getTicket as is.
                activity.mPresenter.getTicket(order);
                break;
            }
            case "kft.act.refreshSale": {
                // The pre-desk is reloaded before the sale views refresh.
                activity.loadPreDesk();
                activity.refreshAll();
                break;
            }
            case "kft.act.refreshSaleByPay":
                // Unlike kft.act.refreshSale, this path reloads the sale without reloading the
                // pre-desk.
                SaleScanPriceActivity.loadSale(activity);
                break;
            case "kft.act.refreshSubtotal":
                activity.requestSalesTotal();
                break;
            default:
                break;
        }
    }
}
