/*
 * Pager adapter that serves fragments and their tab titles from two parallel lists that the
 * adapter owns. setFragmentsAndTitles replaces the contents of both lists. getCount follows the
 * fragment list, and each title is looked up at the same index, so the titles list must be at
 * least as long as the fragments list or getPageTitle throws IndexOutOfBoundsException.
 */
package com.priratix.meal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public GoodsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Copies the elements, so later changes to the caller's lists do not reach the pager. This
     * method does not call notifyDataSetChanged.
     */
    public final void setFragmentsAndTitles(List<Fragment> fragments, List<String> titles) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles.clear();
        this.titles.addAll(titles);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
