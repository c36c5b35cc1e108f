/*
 * Builds two connection tabs in a pager, and on Connect picks which tab's data to store by the
 * pager's current page, not by which tab was edited. The settings are committed before
 * ZfpController.configureDevice is called, and MainActivity.info reports once that call completes.
 */
package com.evbelor.zfpdemo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evbelor.DeviceConfiguredCallback;
import com.evbelor.PrefsStore;
import com.evbelor.ZfpController;
import com.evbelor.zfpdemo.Adapters.conPagerAdapter;
import com.evbelor.zfpdemo.Tabs.BluetoothConnTab;
import com.evbelor.zfpdemo.Tabs.WifiConnTab;

/**
 * How the server reaches the fiscal printer: the TCP tab keeps address, port and password
 * (ZFTLAB_CONN_TYPE 1), the Bluetooth tab a paired printer (type 0); Connect saves them in
 * ZFP_SETTINGS and hands them to the server through ZfpController.
 */
public class ConnActivity extends AppCompatActivity {
    private ViewPager pager;
    private WifiConnTab wifiTab;
    private BluetoothConnTab bluetoothTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn);
        wifiTab = WifiConnTab.createInstance("WiFi");
        bluetoothTab = BluetoothConnTab.createInstance("Bluetooth");
        conPagerAdapter adapter = new conPagerAdapter(getSupportFragmentManager());
        // The order of adding fixes the page index: TCP is page 0 and Bluetooth page 1, which the
        // Connect handler relies on.
        adapter.addFragment("TCP", wifiTab);
        adapter.addFragment("Bluetooth", bluetoothTab);
        pager = (ViewPager) findViewById(R.id.masterViewPager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);

        findViewById(R.id.btnConnect).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrefsStore prefs = new PrefsStore(ConnActivity.this, "ZFP_SETTINGS");
                // Page 0 is the TCP tab; any other page is treated as Bluetooth.
                if (pager.getCurrentItem() == 0) {
                    // getData returns address, port and password in slots 0, 1 and 2.
                    String[] tcp = wifiTab.getData();
                    prefs.put("ZFPLAB_IP_ADDRESS", tcp[0]).put("ZFTLAB_TCP_PORT", tcp[1]).put("ZFTLAB_IP_PASSWORD", tcp[2])
                            .put("ZFTLAB_CONN_TYPE", 1);
                } else {
                    prefs.put("ZFTLAB_BT_NAME", bluetoothTab.getData()).put("ZFTLAB_CONN_TYPE", 0);
                }
                // Committing first keeps the new settings in ZFP_SETTINGS before configureDevice
                // runs with this activity.
                prefs.commit();
                ZfpController.getInstance().configureDevice(ConnActivity.this, new DeviceConfiguredCallback() {
                    public void onComplete() {
                        MainActivity.info("Device settings sent to the server");
                    }
                });
            }
        });
    }
}
