/*
 * Receives platform Wi-Fi and connectivity broadcasts plus the app's own "kft.act" broadcasts, and
 * turns each into a call on the wholesale activity. Network broadcasts update the signal
 * indicator, either through a WifiSignalRunnable with a level or through refreshOnUiThread. The
 * app broadcasts reload the pre-sale desk, change the currency, refresh totals, reprint a ticket
 * or record the product download time.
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

final class WholesaleNetworkStateReceiver extends BroadcastReceiver {
    final WholesaleActivity activity;
    /**
     * Four entries, the same count as the levels 0 to 3 that calculateSignalLevel(rssi, 4) can
     * return.
     */
    int[] wifiIcons = new int[]{
        R.mipmap.ic_wifi_1,
        R.mipmap.ic_wifi_2,
        R.mipmap.ic_wifi_3,
        R.mipmap.ic_wifi_4
    };

    WholesaleNetworkStateReceiver(WholesaleActivity wholeSaleActivity) {
        this.activity = wholeSaleActivity;
    }

    private void showWifiSignal() {
        WifiManager wifiManager = (WifiManager) this.activity.mActivity.getSystemService(Context.WIFI_SERVICE);
        int signalLevel = 0;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID leaves the level at 0 without reading the RSSI.
        if (wifiInfo.getBSSID() != null) {
            signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
        }

        if (signalLevel >= 0 && signalLevel <= 3) {
            this.activity.runOnUiThread(new WifiSignalRunnable(this, signalLevel));
        }
    }

    public final void refreshNetworkState() {
        // If Wi-Fi is not connected, the no-Wi-Fi sign is shown.
        if (((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            showWifiSignal();
            return;
        }
        this.activity.refreshOnUiThread();
    }

    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "android.net.wifi.WIFI_STATE_CHANGED":
                // The values are WifiManager states. 1 is disabled and 3 is enabled, while 2
                // (enabling) and any other value are ignored. A missing extra defaults to 1, the
                // disabled path.
                switch (intent.getIntExtra("wifi_state", 1)) {
                    case 1:
                        this.activity.refreshOnUiThread();
                        return;
                    case 2:
                    default:
                        return;
                    case 3:
                        showWifiSignal();
                        return;
                }
            case "android.net.wifi.RSSI_CHANGED":
                // A signal change goes through refreshNetworkState, so the level is only read
                // while Wi-Fi is connected.
                refreshNetworkState();
                return;
            case "android.net.conn.CONNECTIVITY_CHANGE":
                // A result of 1 shows the computer icon directly, 2 re-reads the Wi-Fi level, and
                // any other result falls to refreshOnUiThread.
                switch (NetUtil.isCheckNetworkAvailable(activity.mActivity)) {
                    case 1:
                        this.activity.ivSign.setImageResource(R.mipmap.ic_computer);
                        return;
                    case 2:
                        // wifi: update the signal level
                        refreshNetworkState();
                        return;
                    default:
                        this.activity.refreshOnUiThread();
                        return;
                }
            case "kft.act.refreshSale":
                activity.loadPreDesk();
                activity.refreshAll();
                return;
            case "kft.act.takeHoldOrder":
                int currencyType = intent.getIntExtra("currencyType", 0);
                // A missing currencyType extra is read as 0. The returned bean's code, name and
                // exchange rate become the sale option before the desk is reloaded.
                CurrencyBean currencyBean = activity.changeSaleCurrency(currencyType);
                activity.currencyOption = new SaleOptionBean(currencyBean.code, currencyBean.name, currencyBean.exchangeRate);
                
                activity.loadPreDesk();
                activity.refreshAll();
                return;
            case "kft.act.refreshSaleByPay":
                activity.reloadFirstPreSale();
                return;
            case "kft.act.refreshSubtotal":
                activity.requestSalesTotal();
                return;
            case "kft.act.printOrderTicketAgain":
                Order order = (Order) intent.getParcelableExtra("order");
                this.activity.mPresenter.getTicket(order);
                return;
            case "kft.act.download.products.lastUpdateTime":
                // Missing extras read as 0 for both the time and the count.
                activity.lastScanTime = intent.getLongExtra("time", 0L);
                activity.keyCount = intent.getIntExtra("count", 0);
            default:
                return;
        }
    }
}
