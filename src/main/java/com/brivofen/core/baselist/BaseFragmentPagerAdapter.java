/*
 * Pages over a fixed list of fragments with a parallel array of titles. getItemPosition always
 * answers POSITION_NONE, so each notifyDataSetChanged makes the pager drop its pages and create
 * them again from getItem.
 */
package com.brivofen.core.baselist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 说明：ViewPager适配器
 */
public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private List<? extends Fragment> fragments;

	private String[] pageTitles;

	@Override
	public int getCount() {

		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {

		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// pageTitles needs at least as many entries as fragments, or this index goes out of
		// bounds.
		return pageTitles[position];
	}

	protected BaseFragmentPagerAdapter() {
		super(null);
	}

	/**
	 * Both the fragment list and the title array are kept by reference.
	 */
	public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] pageTitles) {
		super(fm);
		this.fragments = fragments;
		this.pageTitles = pageTitles;
	}
}
