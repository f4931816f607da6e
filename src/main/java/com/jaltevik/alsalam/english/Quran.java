/*
 * Main Quran screen. It builds its header image, bookmark button and translation picker in code,
 * sized from the screen width against a 768-pixel reference. It then hosts a paged fragment view
 * with a circle indicator and a banner ad fragment. The translation spinner reads and writes the
 * "Translation" preferences, and an image laid over it opens Translations when no translation is
 * stored. The action bar offers search, sharing and settings. The home button and Back both set
 * the "showadmob" flag and return to MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "NewApi", "ShowToast" }) public class Quran extends BaseSampleActivity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private List<Item> mItems;
	private ViewPager QuranPager;
	private Interpolator sInterpolator;
	private ShareActionProvider mShareActionProvider;

	private AdView adView;
	private AdRequest adRequest;

	private String[] mMenuHeaders;
	private String[] mMenuItems;

	boolean flag = false;
	CirclePageIndicator mIndicator;

	public static ArrayList<Fragment> arrayList;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quran);

		RelativeLayout QuranLay = (RelativeLayout) findViewById(R.id.content_frame);
		RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// All sizes below scale a design drawn for a 768-pixel-wide screen, and integer division
		// truncates. On a 1080-pixel display the header is 140*1080/768 = 196 pixels tall with a
		// 50*1080/768 = 70 pixel top margin.
		int scrWidth = getWindowManager().getDefaultDisplay().getWidth();
		ImageView header = new ImageView(this);
		RelativeLayout.LayoutParams HeaderParam = new RelativeLayout.LayoutParams(
				scrWidth, 140 * scrWidth / 768);
		HeaderParam.setMargins(0, 50 * scrWidth / 768, 0, 0);
		header.setLayoutParams(HeaderParam);
		QuranLay.addView(header, HeaderParam);
		header.setImageResource(R.drawable.quran_header);

		ImageView bookmarks = new ImageView(this);
		RelativeLayout.LayoutParams bookMarkParams = new RelativeLayout.LayoutParams(
				70 * scrWidth / 768, 70 * scrWidth / 768);
		bookMarkParams.setMargins(70 * scrWidth / 768, 65 * scrWidth / 768, 0,
				0);
		bookmarks.setLayoutParams(bookMarkParams);
		// The drawable is resolved by name at run time and rescaled as a bitmap to the icon size,
		// which is 70*1080/768 = 98 pixels square on a 1080-pixel display.
		Drawable Bookimg = getResources().getDrawable(
				getResources().getIdentifier("quran_bookmark", "drawable",
						getPackageName()));
		Bitmap bm = ((BitmapDrawable) Bookimg).getBitmap();
		Bitmap BookBitmap = Bitmap.createScaledBitmap(bm, 70 * scrWidth / 768,
				70 * scrWidth / 768, false);
		bookmarks.setImageBitmap(BookBitmap);
		QuranLay.addView(bookmarks, bookMarkParams);
		bookmarks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Quran.this, Bookmarks.class);
				startActivity(intent);
				finish();

			}
		});

		
		Spinner trans =new Spinner(this);
		RelativeLayout.LayoutParams transParams = new RelativeLayout.LayoutParams(
				70 * scrWidth / 768, 70 * scrWidth / 768);
		transParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		transParams.setMargins(0, 65 * scrWidth / 768, 70 * scrWidth / 768, 0);
		trans.setLayoutParams(transParams);
		trans.setSelection(-1);
		ArrayList<String> transList = new ArrayList<String>();
		
		// With no stored translation, the spinner offers a single download entry. Otherwise it
		// offers four: Quran alone, Quran with the stored translation, translation only, and a
		// download entry at index 3.
		if(getSharedPreferences("Translation",Context.MODE_PRIVATE).getString("translation", "").equalsIgnoreCase("")){
			transList.add("Download Al Jalalayn Or Translations");
		}else{
			transList.add("Holy Quran Alone");
			transList.add("Holy Quran With " +getSharedPreferences("Translation",Context.MODE_PRIVATE).getString("translation", "English"));
			transList.add(getSharedPreferences("Translation",Context.MODE_PRIVATE).getString("translation", "English")+" Only");
			transList.add("Download Other Translations");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Quran.this,android.R.layout.simple_spinner_dropdown_item , transList);
		trans.setAdapter(adapter);
		// Restores the last saved choice from "translationOption", defaulting to index 0; the
		// spinner also reports this initial selection to the listener after layout.
		trans.setSelection(getSharedPreferences("Translation",Context.MODE_PRIVATE).getInt("translationOption", 0));
		trans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int pos, long id) {
				// Indexes 0 to 2 are display modes and are saved to "translationOption". Index 3,
				// the download entry, opens Translations instead and is not saved.
				if(pos <3){
					getSharedPreferences("Translation",Context.MODE_PRIVATE).edit().putInt("translationOption", parent.getSelectedItemPosition()).commit();
				}else{
					Intent intent = new Intent(Quran.this, Translations.class);
					startActivity(intent);
					finish();
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		QuranLay.addView(trans, transParams);
		// The image gets the same size, margins and right alignment as the spinner and is added
		// after it, so it is drawn on top of the spinner.
		ImageView transImg = new ImageView(this);
		RelativeLayout.LayoutParams tranSparam = new RelativeLayout.LayoutParams(
				70 * scrWidth / 768, 70 * scrWidth / 768);
		tranSparam.setMargins(0, 65 * scrWidth / 768, 70 * scrWidth / 768, 0);
		tranSparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		transImg.setLayoutParams(tranSparam);

		Drawable transimg = getResources().getDrawable(
				getResources().getIdentifier("trans", "drawable",
						getPackageName()));
		Bitmap transBitmap = ((BitmapDrawable) transimg).getBitmap();
		Bitmap TransBitBitmap = Bitmap.createScaledBitmap(transBitmap,
				70 * scrWidth / 768, 70 * scrWidth / 768, false);

		// Setting a click listener makes the image clickable, so it catches taps and opens
		// Translations only when no translation is stored. Otherwise the image is not clickable
		// and taps fall through to the spinner underneath.
		if(transList.size()<3){
			transImg.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Quran.this, Translations.class);
					startActivity(intent);
					finish();
				}
			});
		}
		transImg.setImageBitmap(TransBitBitmap);


		QuranLay.addView(transImg, tranSparam);
		mAdapter = new TestFragmentAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current page alive. mPager and mAdapter are fields
		// inherited from BaseSampleActivity.
		mPager.setOffscreenPageLimit(1);

		// The pager is 700/768 of the width tall and starts 200/768 of the width down, below the
		// header and buttons. On a 1080-pixel display that is 984 pixels tall with a 281-pixel top
		// margin.
		RelativeLayout.LayoutParams pagerParam = new RelativeLayout.LayoutParams(
				scrWidth, scrWidth * 700 / 768);
		pagerParam.setMargins(0, scrWidth * 200 / 768, 0, 0);
		mPager.setLayoutParams(pagerParam);

		mPager.setAdapter(mAdapter);

		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);

		// Opens the pager on its last page instead of the first.
		mIndicator.setCurrentItem(mAdapter.getCount() - 1);

		// The indicator passes the pager's page-change events on to this listener, whose callbacks
		// do nothing.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

		// The banner ad goes into the adView container through the framework fragment manager,
		// separate from the support manager that feeds the pager.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.adView, new BannerFragment());
		ft.commit();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle("Holy Quran");
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The manifest's default_searchable sends this search to QuranSearchActivity.
		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView =
				(SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));
		// The share button carries a fixed message plus the app link, both built by
		// getDefaultShareIntent.
		MenuItem shareItem = menu.findItem(R.id.menu_share);
		mShareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
		mShareActionProvider.setShareIntent(getDefaultShareIntent("Download AlSalam App"));

		// Opens Settings and finishes this screen. Returning false leaves the click unconsumed, so
		// it is still passed to onOptionsItemSelected, which has no case for this item.
		menu.findItem(R.id.action_settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(Quran.this, Settings.class));
				finish();
				return false;
			}
		});
		return true;
	}

	/** Builds a plain-text share intent carrying the given text and the app link. */
	public Intent getDefaultShareIntent(String text) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		String localeLang = getResources().getConfiguration().locale.getLanguage();
		 if(localeLang.equalsIgnoreCase("ar")){
			 intent.putExtra(Intent.EXTRA_SUBJECT, "AlSalam App");
		 }else{
			 intent.putExtra(Intent.EXTRA_SUBJECT, "AlSalam App");
		 }
    	 
		// The link follows a space and a newline, so the shared text reads as the message with the
		// link on its own line.
		intent.putExtra(Intent.EXTRA_TEXT,
				text + " \n https://goo.gl/3ZNwep");
		return intent;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Keeps the title in mTitle as well as showing it on the action bar.
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The action-bar home arrow sets "shown" in the "showadmob" preferences. It then brings
		// MainActivity forward with CLEAR_TOP, so activities above an existing instance are
		// closed.
		case android.R.id.home:
			getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit()
			.putBoolean("shown",true).commit();
			Intent intent = new Intent(Quran.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onBackPressed() {
		// The default Back handling already finishes this activity, but the flag write and the
		// MainActivity start still run afterwards. Unlike the home button, this start uses no
		// CLEAR_TOP.
		super.onBackPressed();
		getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit()
		.putBoolean("shown",true).commit();
		startActivity(new Intent(Quran.this, MainActivity.class));
		finish();
	}
	
	protected void onResume() {
		super.onResume();
	}
}
