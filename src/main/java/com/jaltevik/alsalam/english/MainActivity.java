/*
 * Main screen of an Android radio app. onCreate adds a banner fragment and may show a one-time
 * interstitial. It logs the signing-key hash, seeds the duaa table, opens a link saved by a
 * notification and shows a full-screen promo dialog on a weekly counter. It then computes prayer
 * times and, only if that succeeds, builds the navigation drawer and five action-bar tabs. Each
 * tab's nested TabListener swaps a fragment into the content frame, and each drawer position built
 * by loadMenu is handled by selectItem. Shared state is kept in SharedPreferences files and in
 * static fields of Utilities, PlayingNow and this class.
 */
package com.jaltevik.alsalam.english;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.jaltevik.database.DataBaseHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Activity {

	ImageView PrayerImg;
	TextView Fajr, Dhuhr, Asr, Maghrib, Isha;
	FrameLayout layout;
	boolean login;
	String name;
	private ShareActionProvider mShareActionProvider;
	private ActionBar.Tab tab2, tab5;
	private SharedPreferences Shared;
	private SharedPreferences.Editor editor;

	/**
	 * Static, public permission list holding one entry; nothing in this class reads it.
	 */
	public static final List<String> PERMISSIONS = Arrays.asList("publish_actions");	
	private PendingIntent alarmIntent;
	private AlarmManager alarmMgr;
	/**
	 * Bundle key that onCreate reads to restore pendingPublishReauthorization; it is false when
	 * the key is absent.
	 */
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private com.facebook.ads.InterstitialAd interstitialAd;
	/**
	 * Static, so its value is shared by every instance of this activity and is visible to other
	 * classes.
	 */
	public static boolean pendingPublishReauthorization;
	private InterstitialAd interstitial;
	/**
	 * Static so other classes can reach the Twitter and MyList tabs; each onCreate that gets past
	 * prayer-time setup assigns new tab objects to them.
	 */
	public static ActionBar.Tab tab3 , tab4;
	private ImageView AD;
	/**
	 * Holds the promo dialog most recently created in onCreate; the click listeners dismiss it
	 * through this field rather than through a local variable.
	 */
	private Dialog dialog;

	private AlertDialog.Builder alertDialog;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	String PRAY;
	/**
	 * Caches the last result of isOnline; it starts true before any check has run.
	 */
	Boolean GetNetwork = true;
	private String[] mMenuItems;
	private String[] mMenuHeaders;
	/**
	 * Drawer entries in display order; an entry's index is the position that selectItem receives.
	 */
	private List<Item> mItems;
	/**
	 * Static label chosen by updateLoginStatus, where status 0 picks the Logout string and any
	 * other value picks the Login string.
	 */
	public static String FACEBOOKMENUTITLE;
	private TwoTextArrayAdapter MenuAdapter;
	public static Boolean DefaultGPS = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the superclass; there is no request code handling here.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		layout = (FrameLayout) findViewById(R.id.content_frame);

		// The banner goes into R.id.adView, a container apart from R.id.content_frame where the
		// tab fragments are swapped, so changing tabs leaves the banner in place.
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		BannerFragment bannerFragment = new BannerFragment();
		fragmentTransaction.add(R.id.adView, bannerFragment);
		fragmentTransaction.commit();

		// When the flag is true, interstitial 1 is shown and the flag is written back as false
		// with a synchronous commit, so it shows once per time the flag is set.
		if (getSharedPreferences("showadmob", Context.MODE_PRIVATE).getBoolean(
				"shown", false)) {
			PushApp.mInterstitialManager.showInterstitial(1);

			getSharedPreferences("showadmob", MODE_PRIVATE).edit()
					.putBoolean("shown", false).commit();
		}

		try {
			// For each signing certificate of this package, a SHA digest is taken of the
			// certificate bytes and logged as Base64. Both lookup failures are swallowed, so
			// startup goes on without the log line.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.jaltevik.alsalam.english", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		// ADD Duaa
		DataBaseHelper db_duaa = new DataBaseHelper(this);
		// Runs on every creation of this activity, before any prayer-time or UI setup.
		db_duaa.AddToDuaa();

		// Open the link delivered by a notification, if any
		if (getSharedPreferences("LinkNotification", Context.MODE_PRIVATE)
				.getBoolean("is_link", false) == true) {

			// The default passed to getString acts as the "no link" marker: a stored value equal
			// to it prints a note and opens nothing. Both preference files are cleared only after
			// a real link is started, so in the marker case the is_link flag stays true for the
			// next launch.
			if (getSharedPreferences("LinkURL", Context.MODE_PRIVATE)
					.getString("link", "https://www.google.jo/")
					.equals("https://www.google.jo/")) {
				System.out.println("without_url");
			} else {

				Intent InLink = new Intent(Intent.ACTION_VIEW, Uri.parse(
						getSharedPreferences("LinkURL", Context.MODE_PRIVATE)
								.getString("link", "https://www.google.jo/")));
				startActivity(InLink);
				getSharedPreferences("LinkNotification", Context.MODE_PRIVATE)
						.edit().clear().commit();
				getSharedPreferences("LinkURL", Context.MODE_PRIVATE).edit()
						.clear().commit();
			}
		}

		// DateAdd becomes true only when a promo date is stored and now is more than seven days
		// past it. Example: a date stored on day 1 at 12:00 gives a limit of day 8 at 12:00, so a
		// launch on day 8 at 13:00 sets it true. With no stored date it stays false.
		Boolean DateAdd = false;
		if (getSharedPreferences("ADS", Context.MODE_PRIVATE).getLong(
				"ADDate", -1) != -1) {
			Calendar adDate = Calendar.getInstance();
			adDate.setTimeInMillis(getSharedPreferences("ADS",
					Context.MODE_PRIVATE).getLong("ADDate", -1));
			adDate.add(Calendar.DAY_OF_YEAR, 7);
			if (Calendar.getInstance().after(adDate)) {
				DateAdd = true;
			} else
				DateAdd = false;

		}

		// ///////////////////ads//////////////////////

		if (getSharedPreferences("ADS", Context.MODE_PRIVATE).getInt(
				"ADCounter", -1) == -1) {
			// The ADCounter value -1 means no promo has been shown yet. Counter 1 and the current
			// time are stored, then the ads_view_fb dialog is shown.
			dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ads_view_fb);
			ImageView ImgAd = (ImageView) dialog.findViewById(R.id.ad_image1);
			ImgAd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the image looks up the package by name; NameNotFoundException marks
					// it as absent. Both outcomes start an ACTION_VIEW intent for the page,
					// leaving the choice of handler to the system, and the dialog is then
					// dismissed.
					Boolean is_installed = false;
					try {
						getPackageManager().getApplicationInfo(
								"com.facebook.katana", 0);
						is_installed = true;
					} catch (PackageManager.NameNotFoundException e) {
						is_installed = false;
					}
					if (is_installed) {
						Intent Ad1 = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/SampleStudio"));
						startActivity(Ad1);

					} else {
						Uri uri = Uri.parse("https://www.facebook.com/SampleStudio");
						Intent MyIntent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(MyIntent);
					}
					dialog.dismiss();

				}
			});

		

			// Copying the current window attributes keeps the theme's translucent settings; only
			// the width and height are then widened so the dialog covers the whole screen.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			lp.copyFrom(window.getAttributes());
			// This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);

			AD = (ImageView) dialog.findViewById(R.id.ad_image1);
			// Both values are written with commit, which is synchronous, so they are on disk
			// before the dialog appears.
			getSharedPreferences("ADS", Context.MODE_PRIVATE).edit()
					.putInt("ADCounter", 1).commit();
			getSharedPreferences("ADS", Context.MODE_PRIVATE).edit()
					.putLong("ADDate", Calendar.getInstance().getTimeInMillis())
					.commit();
			dialog.show();

		}

		else if (DateAdd && (getSharedPreferences("ADS", Context.MODE_PRIVATE)
				.getInt("ADCounter", -1) <= 5)) {

			// A promo is due once the week has passed and the counter is 5 or less. Odd counters
			// show ads_view_tw and even counters show ads_view_fb, and each showing adds one and
			// resets the date. Trace: launch fb (counter 1), a week later tw (2), then fb (3), tw
			// (4), fb (5), tw (6); at 6 the "<= 5" check fails and no promo shows again.
			if (getSharedPreferences("ADS", Context.MODE_PRIVATE).getInt(
					"ADCounter", -1) == 1
					|| getSharedPreferences("ADS", Context.MODE_PRIVATE)
							.getInt("ADCounter", -1) == 3
					|| getSharedPreferences("ADS", Context.MODE_PRIVATE)
							.getInt("ADCounter", -1) == 5) {
				// Reads the stored counter again, adds one and commits it before building the
				// dialog.
				int countAd = getSharedPreferences("ADS", Context.MODE_PRIVATE)
						.getInt("ADCounter", -1);
				++countAd;
				getSharedPreferences("ADS", Context.MODE_PRIVATE).edit()
						.putInt("ADCounter", countAd).commit();
				dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.ads_view_tw);
				ImageView ImgAd = (ImageView) dialog
						.findViewById(R.id.ad_image1);
				ImgAd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					Uri uri = Uri.parse("https://twitter.com/samplestudio");
					Intent MyIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(MyIntent);
					dialog.dismiss();
					}
				});

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				// This makes the dialog take up the full width
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				window.setAttributes(lp);

				AD = (ImageView) dialog.findViewById(R.id.ad_image1);
				// Resetting the date makes the next promo wait a full seven days from this
				// showing.
				getSharedPreferences("ADS", Context.MODE_PRIVATE)
						.edit()
						.putLong("ADDate", Calendar.getInstance().getTimeInMillis())
						.commit();
				dialog.show();

			} else {

				int countAd = getSharedPreferences("ADS", Context.MODE_PRIVATE)
						.getInt("ADCounter", -1);
				++countAd;
				// Counter is 2 or 4 here, which the even branch raises to 3 or 5.
				getSharedPreferences("ADS", Context.MODE_PRIVATE).edit()
						.putInt("ADCounter", countAd).commit();
				dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.ads_view_fb);
				ImageView ImgAd = (ImageView) dialog
						.findViewById(R.id.ad_image1);
				ImgAd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Boolean is_installed = false;
						try {
							getPackageManager().getApplicationInfo(
									"com.facebook.katana", 0);
							is_installed = true;
						} catch (PackageManager.NameNotFoundException e) {
							is_installed = false;
						}
						if (is_installed) {

							Uri uri = Uri
									.parse("https://www.facebook.com/SampleStudio");
							Intent MyIntent = new Intent(Intent.ACTION_VIEW,
									uri);
							startActivity(MyIntent);

						} else {
							Intent Ad2 = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://www.facebook.com/SampleStudio"));
							startActivity(Ad2);
						}
						dialog.dismiss();
					}
				});

		

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				// This makes the dialog take up the full width
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				window.setAttributes(lp);

				AD = (ImageView) dialog.findViewById(R.id.ad_image1);
				// Same date reset as the odd branch, starting the next seven-day wait.
				getSharedPreferences("ADS", Context.MODE_PRIVATE)
						.edit()
						.putLong("ADDate", Calendar.getInstance().getTimeInMillis())
						.commit();
				dialog.show();

			}
		}

		if (savedInstanceState != null) {
			// Only a recreated activity has a Bundle; on a fresh start the static flag keeps
			// whatever value it already has.
			pendingPublishReauthorization = savedInstanceState
					.getBoolean(PENDING_PUBLISH_KEY, false);
		}

		// If prayer times cannot be computed, onCreate stops here. The drawer, the toggle and the
		// tabs are then never set up, and the menu and configuration callbacks and onPostCreate
		// check for a null drawer or toggle for that case.
		try {
			PrayAlarmTimes timing = new PrayAlarmTimes();
			// Stores the computed times in the static Utilities.PRAYSTIME, where other classes can
			// read them.
			Utilities.PRAYSTIME = timing.getPrays(Calendar.getInstance()
					.getTime(), this);
		} catch (RuntimeException e) {
			return;
		}

		// CounterID is put back to 0 on each creation that gets this far.
		getSharedPreferences("COUNTER", MODE_PRIVATE).edit()
				.putInt("CounterID", 0).commit();

		SharedPreferences.Editor editor_fav = this.getSharedPreferences("FavStation", MODE_PRIVATE)
				.edit();
		// Stages false for keys Station0 to Station66 in one editor, and for keys trans0 to
		// trans36 using a fresh editor on each pass.
		for (int j = 0; j < 67; j++)
			editor_fav.putBoolean("Station" + j, false);
		for (int k = 0; k < 37; k++)
			this.getSharedPreferences("TranslationList", Context.MODE_PRIVATE)
					.edit().putBoolean("trans" + k, false);

		// Runs before loadMenu and the drawer and tab setup that follow it.
		Utilities.loadArray(this);

		loadMenu();

		// The adapter assigned here is the one loadMenu just built, so loadMenu has to run first
		// or the list gets a null adapter.
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(MenuAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Opening or closing the drawer invalidates the options menu, which makes
		// onPrepareOptionsMenu run again and update the search item's visibility.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer icon to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close) /* "close drawer" description */
		{

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// A DrawerLayout keeps one listener, so after the next setDrawerListener this second
		// toggle, whose callbacks do nothing, is the one the drawer reports to. mDrawerToggle now
		// refers to it for syncState, configuration changes and item handling.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer icon to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close) /* "close drawer" description */
		{

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// With the home button enabled, taps on the app icon reach onOptionsItemSelected and are
		// passed to the drawer toggle.
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setStackedBackgroundDrawable(
				getResources().getDrawable(
						R.drawable.ab_stacked_solid_quranstyle));
		getActionBar().setTitle(getResources().getString(R.string.app_name));

		ActionBar actionBar = getActionBar();
		// Tab navigation mode must be set before tabs are added, or the action bar does not show
		// them.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowTitleEnabled(true);

		// The TabListener tag is the fixed string "Stations List", which the listener uses when it
		// first adds the fragment.
		ActionBar.Tab tab1 = actionBar
				.newTab()
				.setText(getResources().getString(R.string.Station))
		
				.setTabListener(
						new TabListener<StationsList>(MainActivity.this,
								"Stations List", StationsList.class));

		
		// Each tab gets a hand-built label: white, size 18, centred, wrapping its width and
		// filling the tab's height. The same pattern repeats for tabs 2 to 5.
		TextView tText1 = new TextView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tText1.setLayoutParams(layoutParams);
		tText1.setText(getResources().getString(R.string.Station));
		tText1.setTextColor(Color.WHITE);
		tText1.setTextSize(18);

		tText1.setGravity(Gravity.CENTER);

		
		tab1.setCustomView(tText1);

		// This tab's fragment tag is the localized Main string, so the tag changes with the app
		// language.
		tab2 = actionBar
				.newTab()
				.setText(getResources().getString(R.string.Main))
				.setTabListener(
						new TabListener<radio>(MainActivity.this, getResources().getString(
								R.string.Main), radio.class));

		// Tab order is built up by index. tab2 alone gives [Main], adding tab1 at 1 gives [Main,
		// Stations], tab4 is appended, tab5 at 2 gives [Main, Stations, NowListen, MyList], and
		// tab3 is appended last: [Main, Stations, NowListen, MyList, Twitter].
		// The first tab added is the one the action bar selects at start.
		actionBar.addTab(tab2);
		TextView tText2 = new TextView(this);
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tText2.setLayoutParams(layoutParams2);
		tText2.setText(getResources().getString(R.string.Main));
		tText2.setTextColor(Color.WHITE);
		tText2.setTextSize(18);

		tText2.setGravity(Gravity.CENTER);

		// Set it as the Action Bar's custom navigation view
		tab2.setCustomView(tText2);

		 // tab3 is static. Its custom view is attached at the end of onCreate, just before the tab
		 // is added last.
		 tab3 = actionBar
				.newTab()
				.setText(getResources().getString(R.string.Twitter))
				.setTabListener(
						new TabListener<Twitter>(MainActivity.this, "Twittr",
								Twitter.class));
		 TextView tText3 = new TextView(this);
			ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tText3.setLayoutParams(layoutParams3);
			tText3.setText(getResources().getString(R.string.Twitter));
			tText3.setTextColor(Color.WHITE);
			tText3.setTextSize(18);

			tText3.setGravity(Gravity.CENTER);

		// Inserted at index 1, after Main, which is already in place.
		actionBar.addTab(tab1, 1);

		 tab4 = actionBar
				.newTab()
				.setText(getResources().getString(R.string.MyList))
				.setTabListener(
						new TabListener<Favorites_List>(MainActivity.this, "favorites",
								Favorites_List.class));
		 TextView tText4 = new TextView(this);
			ViewGroup.LayoutParams layoutParams4 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tText4.setLayoutParams(layoutParams4);
			tText4.setText(getResources().getString(R.string.MyList));
			tText4.setTextColor(Color.WHITE);
			tText4.setTextSize(18);

			tText4.setGravity(Gravity.CENTER);

			// Set it as the Action Bar's custom navigation view
		 tab4.setCustomView(tText4);
		actionBar.addTab(tab4);

		 tab5 = actionBar
				.newTab()
				.setText(getResources().getString(R.string.NowListen))
				.setTabListener(
						new TabListener<PlayingNow>(MainActivity.this,
								getResources().getString(R.string.NowListen),
								PlayingNow.class));
		 TextView tText5 = new TextView(this);
			ViewGroup.LayoutParams layoutParams5 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tText5.setLayoutParams(layoutParams5);
			tText5.setText(getResources().getString(R.string.NowListen));
			tText5.setTextColor(Color.WHITE);
			tText5.setTextSize(18);

			tText5.setGravity(Gravity.CENTER);

			// Set it as the Action Bar's custom navigation view
		 tab5.setCustomView(tText5);

		// Index 2 puts NowListen between Stations and MyList.
		actionBar.addTab(tab5, 2);

		tab3.setCustomView(tText3);
		actionBar.addTab(tab3);

	}

	/**
	 * The list index of each entry is the position that selectItem switches on, with headers
	 * counted too. That gives 0 header, 1 radio, 2 header, 3 alarm, 4 mosque, 5 compass, 6 header,
	 * 7 to 10 duaa/masbaha/zakaa/hijri, 11 header, 12 to 14 quran/bookmarks/translation, 15 header
	 * 16 settings, 17 header and 18 about. Adding or removing an entry shifts every later position, so selectItem has
	 * to change with it.
	 */
	void loadMenu() {
		// The string arrays must hold at least 13 items and 6 headers, or the fixed indexes below
		// throw ArrayIndexOutOfBoundsException.
		mMenuItems = getResources().getStringArray(R.array.en_menu_items_array);
		mMenuHeaders = getResources().getStringArray(
				R.array.en_menu_headers_array);

		mItems = new ArrayList<Item>();
		mItems.add(new Header(mMenuHeaders[0], 0));
		mItems.add(new ListItem(R.drawable.radio, mMenuItems[0]));

		mItems.add(new Header(mMenuHeaders[1], 2));
		mItems.add(new ListItem(R.drawable.alarm, mMenuItems[1]));
		mItems.add(new ListItem(R.drawable.mosque_icon, mMenuItems[2]));
		mItems.add(new ListItem(R.drawable.compass, mMenuItems[3]));

		mItems.add(new Header(mMenuHeaders[2], 4));
		mItems.add(new ListItem(R.drawable.duaa, mMenuItems[4]));
		mItems.add(new ListItem(R.drawable.masbaha, mMenuItems[5]));
		mItems.add(new ListItem(R.drawable.zakaa, mMenuItems[6]));
		mItems.add(new ListItem(R.drawable.hijri, mMenuItems[7]));

		mItems.add(new Header(mMenuHeaders[3], 11));
		mItems.add(new ListItem(R.drawable.quran_library, mMenuItems[8]));
		mItems.add(new ListItem(R.drawable.quran_bookmarks, mMenuItems[9]));
		mItems.add(new ListItem(R.drawable.quran_translation, mMenuItems[10]));

		mItems.add(new Header(mMenuHeaders[4], 16));
		mItems.add(new ListItem(R.drawable.settings, mMenuItems[11]));

		mItems.add(new Header(mMenuHeaders[5], 17));
		mItems.add(new ListItem(R.drawable.ic_launcher, mMenuItems[12]));
		// A new adapter is built on each call, so callers must hand it to the list again for it to
		// take effect.
		MenuAdapter = new TwoTextArrayAdapter(this, mItems);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hide the search item while the drawer is open
		boolean drawerOpen = mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerList);
		// Assumes R.menu.main contains menu_search; a missing item would make findItem return null
		// here.
		menu.findItem(R.id.menu_search).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();

		// StationSearchStatus 1 is a one-shot request: it is reset to 0 and the NowListen tab is
		// selected.
		Shared = this.getSharedPreferences("Station", MODE_PRIVATE);
		editor = Shared.edit();
		if (Shared.getInt("StationSearchStatus", 0) == 1) {
			editor.putInt("StationSearchStatus", 0);
			editor.commit();
			

			getActionBar().selectTab(tab5);
		}

		// AsyncTask.execute runs the Runnable on the serial background executor, so the prayer
		// computation and alarm work stay off the main thread. The times are computed first, and
		// the alarm calls below run after it on the same thread.
		AsyncTask.execute(new Runnable() {

			public void run() {

				// As in onCreate, prayer times that cannot be computed leave the alarms as they are.
				try {
					PrayAlarmTimes timing = new PrayAlarmTimes();
					Utilities.PRAYSTIME = timing.getPrays(Calendar
							.getInstance().getTime(), MainActivity.this);
				} catch (RuntimeException e) {
					return;
				}

				// Each enabled prayer is cancelled and then scheduled again. The int given to
				// AlarmService is the same value PrayerTime gets from getNextPray for that prayer:
				// 0 Fajr, 2 Dhuhr, 3 Asr, 5 Maghrib, 6 Isha.
				if (CommonUtility.isfajirAlarm(MainActivity.this)){
					 CommonUtility.CancelAlarms(MainActivity.this.getApplicationContext(), "Fjr", 1, 30);
					 try {
						// A ParseException is only printed and skips just this prayer's
						// scheduling; the other prayers are still handled.
						CommonUtility.AlarmService(MainActivity.this.getApplicationContext(), 0, "Fjr", 1, 30);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					 
				} 
				if (CommonUtility.isDuhurAlarm(MainActivity.this)){
					 try {
					
						 CommonUtility.CancelAlarms(MainActivity.this.getApplicationContext(), "duhur", 30, 60);
						CommonUtility.AlarmService(MainActivity.this.getApplicationContext(), 2, "duhur", 30, 60);
					} catch (ParseException e) {
					
						e.printStackTrace();
					}
				}  
				if (CommonUtility.isAsrAlarm(MainActivity.this)){
					 try {
						CommonUtility.CancelAlarms(MainActivity.this.getApplicationContext(), "asr", 60, 90);
							
						CommonUtility.AlarmService(MainActivity.this.getApplicationContext(), 3, "asr", 60, 90);
					} catch (ParseException e) {
				
						e.printStackTrace();
					}
				} 
				 if (CommonUtility.isMagrebAlarm(MainActivity.this)){
					
						try {
							CommonUtility.CancelAlarms(MainActivity.this.getApplicationContext(), "magreb", 90, 120);
							
							CommonUtility.AlarmService(MainActivity.this.getApplicationContext(), 5, "magreb", 90, 120);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						
					}
					
				 if(CommonUtility.isIshaAlarm(MainActivity.this)){
					 try {
						CommonUtility.CancelAlarms(MainActivity.this.getApplicationContext(), "isha", 120, 150);
						CommonUtility.AlarmService(MainActivity.this.getApplicationContext(), 6, "isha", 120, 150);
					} catch (ParseException e) {
						e.printStackTrace();
					}
						
					}
			}
		});
	}


	/**
	 * Rebuilds the drawer entries and sets the new adapter on the list, so it needs mDrawerList,
	 * which onCreate assigns only after prayer times succeed.
	 */
	public void updateLoginStatus(int status) {
		if (status == 0) {

			FACEBOOKMENUTITLE = getResources().getString(R.string.Logout);
			} else {
			FACEBOOKMENUTITLE = getResources().getString(R.string.Login);
		}
		loadMenu();
		MenuAdapter.notifyDataSetChanged();
		mDrawerList.setAdapter(MenuAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		// Links the search view to this activity's searchable configuration, so submitted queries
		// go through the system search framework.
		SearchManager searchManager = (SearchManager) this
				.getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.menu_search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		MenuItem item = menu.findItem(R.id.menu_share);
		mShareActionProvider = (ShareActionProvider) item.getActionProvider();
		// Starts Settings and finishes this activity. Returning false leaves the click unconsumed,
		// so the normal menu item dispatch still runs afterwards.
		menu.findItem(R.id.action_settings).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Intent i = new Intent(MainActivity.this, Settings.class);
						startActivity(i);
						finish();
						return false;
					}
				});

		// The share provider is given its intent once, when the menu is first created.
		mShareActionProvider
				.setShareIntent(getDefaultShareIntent("Download AlSalam App"));

		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (mDrawerToggle != null)
			mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		if (mDrawerToggle != null)
			mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Left empty, so setTitle calls from the framework or from code do nothing; the visible title
	 * is the one set through getActionBar in onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The search item only closes the drawer and consumes the event. Any other item, including
		// the app icon, goes to the drawer toggle, and then to the superclass if the toggle does
		// not handle it.
		switch (item.getItemId()) {

		case R.id.menu_search:
			if (mDrawerLayout != null)
				mDrawerLayout.closeDrawer(mDrawerList);
			return true;
		default:
		}
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {

			// The position passed on counts header rows, matching the index layout described above
			// loadMenu.
			selectItem(position, view);
			view.setSelected(true);

		}
	}

	/**
	 * Builds a text/plain ACTION_SEND intent. Example: "Download AlSalam App" becomes that text,
	 * then " \n ", then the download address.
	 */
	public Intent getDefaultShareIntent(String TextSend) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "AlSalam App");
		intent.putExtra(Intent.EXTRA_TEXT, TextSend
				+ " \n https://link.example/download");
		return intent;
	}

	
	
	
	/**
	 * Any playing stream is stopped and reset first. The catch covers a null or wrongly-stated
	 * PlayingNow.mediaPlayer, so navigation goes on anyway.
	 */
	private void selectItem(int position, View view) {

		try {
			if (PlayingNow.mediaPlayer.isPlaying()) {
				PlayingNow.mediaPlayer.stop();
				PlayingNow.mediaPlayer.reset();

			}
		} catch (Exception ex) {
			System.out.print("prayer exception");
		}

		// update selected item, then close the drawer
		mDrawerList.setItemChecked(position, true);
		// Closing the drawer needs mDrawerLayout, which exists only when onCreate got past
		// prayer-time setup.
		mDrawerLayout.closeDrawer(mDrawerList);
		mDrawerList.setItemChecked(position, true);

		mDrawerLayout.closeDrawer(mDrawerList);

		// Positions 1, 11 and 17 and any position without a branch change nothing beyond closing
		// the drawer.
		if (position == 1) {

		} else if (position == 3) {
			// Alarm opens only when a location can be got and neither coordinate is exactly 0. A
			// zero coordinate shows a dialog that leads to this app's details page. When no
			// location can be got, this branch does nothing.
			GPSTracker gps = new GPSTracker(getApplicationContext());

			// check if GPS enabled
			if (gps.canGetLocation()) {
				Log.v("we are here =","**");

				if (gps.getLatitude() != 0 && gps.getLongitude() != 0) {
					startActivity(new Intent(this, Alarm.class));
					finish();
				} else {
					alertDialog = new AlertDialog.Builder(this);
					alertDialog.setTitle("GPS is OFF");
					alertDialog
					.setMessage(
							"Location Services is turned OFF. Please turn ON Location Services from settings to determine your location and to calculate pray times The results is based on last known Location");
					alertDialog.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// Open this app's details page in the system settings
									Intent intent = new Intent(
											android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
											Uri.fromParts("package", getPackageName(), null));
									startActivity(intent);
									// onResume is called directly, which re-runs the
									// station-search check and re-arms the prayer alarms in the
									// background.
									onResume();

									dialog.dismiss();
								}
							});
					// Setting Negative "Cancel" Button
					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
					});

					// Showing Alert Message
					alertDialog.show();
				}
			}

		} else if (position == 4) {
			// Mosques need both a location and a network. There are three cases: a live location
			// with non-zero coordinates, the stored Utilities coordinates as a fallback when no
			// location can be got, and a settings dialog when neither is available.
			GPSTracker gps = new GPSTracker(getApplicationContext());

			// check if GPS enabled
			if (gps.canGetLocation()) {
				if (gps.getLatitude() != 0 && gps.getLongitude() != 0) {
					if (isOnline()) {
						startActivity(new Intent(getApplicationContext(), NearByMosque.class));
						finish();
					} else {
						Toast.makeText(getApplicationContext(),
								"Error, Please check your internet connection",
								Toast.LENGTH_LONG).show();
					}
				} else {
					alertDialog = new AlertDialog.Builder(this);
					alertDialog.setTitle("GPS is OFF");
					alertDialog
					.setMessage(
							"Location Services is turned OFF. Please turn ON Location Services from settings to determine your location and to calculate pray times The results is based on last known Location");
					alertDialog.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									Intent intent = new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(intent);
									onResume();

									dialog.dismiss();
								}
							});
					// Setting Negative "Cancel" Button
					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
					});

					// Showing Alert Message
					alertDialog.show();
				}

			} else if (Utilities.Longtude != 0 && Utilities.Latitude != 0) {
				// fall back to the last stored location
				if (Utilities.isOnline(getApplicationContext())) {
					startActivity(new Intent(getApplicationContext(), NearByMosque.class));
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"Error, Please check your internet connection",
							Toast.LENGTH_LONG).show();
				}
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings

				alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("GPS is OFF");
				alertDialog
						.setMessage("Location Services is turned OFF. Please turn ON Location Services from settings to determine your location and to calculate pray times The results is based on last known Location");
				alertDialog.setPositiveButton("Settings",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(intent);
								onResume();
								dialog.dismiss();
							}
						});
				// Setting Negative "Cancel" Button
				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				// Showing Alert Message
				alertDialog.show();
			}
			// Printed after every position-4 outcome, including the dialog cases.
			System.out.println("finish");
		}

		else if (position == 5) {

			// The compass needs only canGetLocation; zero coordinates are not checked here.
			GPSTracker gps = new GPSTracker(getApplicationContext());

			if (gps.canGetLocation()) {
				startActivity(new Intent(this, CompassActivity.class));
				finish();
			} else {
				// can't get location
				// GPS or Network is not enabled
				alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("GPS is OFF");
				alertDialog
						.setMessage("Location Services is turned OFF. Please turn ON Location Services from settings to determine your location and to calculate Qibla Location The results is based on last known Location");
				alertDialog.setPositiveButton("Settings",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(intent);
								dialog.dismiss();
							}
						});

				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}
		}

		else if (position == 7) {
			// Duaa, Masbaha, Zakah, Hijri, Quran, Settings and Romman each finish this activity
			// after starting.
			startActivity(new Intent(getApplicationContext(), Duaa.class));
			finish();
		} else if (position == 8) {
			startActivity(new Intent(getApplicationContext(), Masbaha.class));
			finish();
		} else if (position == 9) {
			startActivity(new Intent(getApplicationContext(), Zakah.class));
			finish();
		} else if (position == 10) {
			startActivity(new Intent(getApplicationContext(), Hijri.class));
			finish();
		}

		else if (position == 11) {

		}

		else if (position == 12) {
			final Intent intent = new Intent(getApplicationContext(), Quran.class);
			startActivity(intent);
			finish();
		}

		else if (position == 13) {
			// Bookmarks and Translations do not call finish, so Back from them returns to this
			// screen.
			startActivity(new Intent(getApplicationContext(), Bookmarks.class));

		} else if (position == 14) {
			startActivity(new Intent(getApplicationContext(), Translations.class));
		} else if (position == 16) {
			startActivity(new Intent(getApplicationContext(), Settings.class));

			finish();
		}

		else if (position == 17) {

			

		} else if (position == 18) {
			
			startActivity(new Intent(getApplicationContext(), Romman.class));

			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Prints the size of Utilities.duaa, so that list must be non-null when Back is pressed.
		System.out.println(Utilities.duaa.size());

		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle("Exit Application")
				.setMessage("Do You Want To Exit AlSalam App ?")
				.setPositiveButton(
						getResources().getString(R.string.PositiveButton),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The null check lets exit work even when no player was ever
								// created.
								if (PlayingNow.mediaPlayer != null
										&& PlayingNow.mediaPlayer.isPlaying()) {
									PlayingNow.mediaPlayer.stop();
								}
								MainActivity.this.finish();
							}

						})
				.setNegativeButton(
						getResources().getString(R.string.NegativeButton),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).show();

	}

	/**
	 * One listener exists per tab. It holds that tab's fragment, creates it lazily on the first
	 * selection and reuses it on later ones. Non-Twitter fragments are removed on unselect and
	 * replaced in on select. The Twitter fragment is detached and attached instead, so the same
	 * instance stays in the fragment manager.
	 */
	public static class TabListener<T extends Fragment> implements
			ActionBar.TabListener {
		private Fragment mFragment;
		private final Activity mActivity;
		private final String mTag;
		private final Class<T> mClass;

		/**
		 * Constructor used each time a new tab is created.
		 * 
		 * @param activity
		 *            The host Activity, used to instantiate the fragment
		 * @param tag
		 *            The identifier tag for the fragment
		 * @param clz
		 *            The fragment's Class, used to instantiate the fragment
		 */
		public TabListener(Activity activity, String tag, Class<T> clz) {
			mActivity = activity;
			mTag = tag;
			mClass = clz;
		}

		/*
		 * The following are each of the ActionBar.TabListener callbacks
		 */

		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			
			// On the first selection the fragment is built by class name and added with mTag;
			// later selections reuse the same instance.
			if (mFragment == null) {
				mFragment = Fragment.instantiate(mActivity,
						mClass.getName());
				ft.replace(R.id.content_frame, mFragment, mTag);
			} else if (mFragment.getClass() != Twitter.class) {
				ft.replace(R.id.content_frame, mFragment);
			} else {
				// the Twitter fragment is kept and only re-attached
				ft.attach(mFragment);
			}
		}

		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

			// No fragment exists before the first selection, so nothing is undone then.
			if (mFragment != null) {
				if (mFragment.getClass() != Twitter.class) {

					ft.remove(mFragment);
				} else {

					ft.detach(mFragment);
				}
			}

		}

		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// User selected the already selected tab. Usually do nothing.
		}
	}

	@SuppressWarnings("deprecation")
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online. The result is also kept in
		// GetNetwork.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			GetNetwork = true;
			return GetNetwork;
		}
		GetNetwork = false;
		return GetNetwork;
	}

	private void loadInterstitialAd() {
		// The interstitial is shown as soon as it loads; a load failure is only printed, and
		// nothing calls this method in the code shown here.
		interstitialAd = new com.facebook.ads.InterstitialAd(this,
				"YOUR_FACEBOOK_PLACEMENT_ID");
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError error) {

				System.out.println("Ops !" + error.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		interstitialAd.loadAd();

	}

	/**
	 * Maps getNextPray's result to a name in PRAY and an image in PrayerImg, so PrayerImg must be
	 * set before this is called. Results 0 and 10 both mean Fajr; 10 also recomputes times for
	 * tomorrow. Example: after Isha, 10 loads the next day's times and PRAY becomes "fjr". Any
	 * value other than 0, 2, 3, 5, 6 or 10 leaves PRAY and the image unchanged.
	 */
	public void PrayerTime() {
		PrayAlarmTimes timing = new PrayAlarmTimes();
		timing.getPrays(Calendar.getInstance().getTime(), this);
		try {
			int next = timing.getNextPray(this);
			if (next == 0 || next == 10) {
				PrayerImg.setImageResource(R.drawable.fajer);
				if (next == 10) {
					Calendar tommorow = Calendar.getInstance();
					tommorow.add(Calendar.DATE, 1);
					timing.getPrays(tommorow.getTime(), this);
					PRAY = "fjr";
				}
				else
					PRAY = "fjr";
			} else if (next == 2) {
				PRAY = "duhur";
				PrayerImg.setImageResource(R.drawable.dohor);
			} else if (next == 3) {
				PRAY = "asr";
				PrayerImg.setImageResource(R.drawable.aser);
			} else if (next == 5) {
				PRAY = "maghreb";
				PrayerImg.setImageResource(R.drawable.maghreb);
			} else if (next == 6) {
				PRAY = "isha";
				PrayerImg.setImageResource(R.drawable.isha);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	
}
