/*
 * Supplies 13 TestFragment pages to a view pager, each page numbered by its position, and that
 * number becomes the fragment's CONTENT.
 */
package com.jaltevik.alsalam.english;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

 class TestFragmentAdapter extends FragmentStatePagerAdapter {
	private int mCount = 13;

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return TestFragment.newInstance(position % 13);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "" + position % 13;
	}

	public void setCount(int count) {
		// A count outside 1 to 13 is ignored and the current count is kept.
		if (count > 0 && count <= 13) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
