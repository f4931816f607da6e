/*
 * Turns each string of apps_pages, read once when built, into an inflated apps_page view; that
 * view is also the page's key, so isViewFromObject compares by identity and destroyItem removes
 * that same object.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The About screen's pages: one page a line of the array apps_pages, each with the app's icon.
 */
public class Apps_ViewPager extends PagerAdapter {

	Activity mActivity;
	String[] mPages;

	public Apps_ViewPager(Activity activity) {
		mActivity = activity;
		// Read only here, so getCount returns the same length for the adapter's whole life.
		mPages = activity.getResources().getStringArray(R.array.apps_pages);
	}

	@Override
	public int getCount() {
		return mPages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false because the page is added to the container explicitly two lines
		// below.
		View page = LayoutInflater.from(mActivity).inflate(R.layout.apps_page, container, false);
		TextView text = (TextView) page.findViewById(R.id.apps_text);
		text.setText(mPages[position]);
		((ViewPager) container).addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
