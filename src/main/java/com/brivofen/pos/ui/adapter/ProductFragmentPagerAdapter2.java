/*
 * FragmentPagerAdapter over a list of ProductFragmentHotel pages. getItem returns the list element
 * at the given position, and its title comes from the same index in the titles array. The page
 * count is the list size, so titles needs an entry for every page or getPageTitle throws.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivofen.pos.ui.fragment.ProductFragmentHotel;

import java.util.List;

public class ProductFragmentPagerAdapter2 extends FragmentPagerAdapter {
    private List<ProductFragmentHotel> fragments;
    private String[] titles;

    public ProductFragmentPagerAdapter2(FragmentManager fm, List<ProductFragmentHotel> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
