/*
 * Pager adapter that serves fragments in the order they were added. Titles sit in a parallel list,
 * so position i maps to the i-th title and the i-th fragment.
 */
package com.evbelor.zfpdemo.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class conPagerAdapter extends FragmentStatePagerAdapter{

    List<Fragment> mFragmentCollection = new ArrayList<>();
    List<String> mTitleCollection = new ArrayList<>();

    public conPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Title and fragment are appended together so both lists keep the same length, which
     * getPageTitle relies on for every position getCount reports.
     */
    public void addFragment(String title, Fragment fragment) {
        mTitleCollection.add(title);
        mFragmentCollection.add(fragment);
    }

    @Override
    public int getCount() {
        return mFragmentCollection.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentCollection.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleCollection.get(position);
    }
}
