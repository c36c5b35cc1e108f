/*
 * Builds the main tabs by position, and takes the page count from the caller rather than from the
 * switch cases.
 */
package com.evbelor.zfpdemo.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evbelor.zfpdemo.Tabs.InfoTab;
import com.evbelor.zfpdemo.Tabs.ReceiptTab;
import com.evbelor.zfpdemo.Tabs.ReportsTab;
import com.evbelor.zfpdemo.Tabs.StatusTab;

public class mainPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public mainPagerAdapter(FragmentManager fm, int NumofTabs) {
        super(fm);
        this.mNumOfTabs = NumofTabs;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment instance, and positions 0 to 3 map to status, receipt,
        // info and reports. Any other position returns null, so the count given to the constructor
        // must not exceed 4.
        switch (position) {
            case 0:
                return new StatusTab();
            case 1:
                return new ReceiptTab();
            case 2:
                return new InfoTab();
            case 3:
                return new ReportsTab();
            default:
                return null;
        }
    }

}
