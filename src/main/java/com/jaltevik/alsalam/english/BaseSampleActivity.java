/*
 * Abstract FragmentActivity that only declares adapter, ViewPager and page indicator fields for
 * its subclasses.
 */
package com.jaltevik.alsalam.english;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.PageIndicator;

public abstract class BaseSampleActivity extends FragmentActivity
{
	TestFragmentAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;

}
