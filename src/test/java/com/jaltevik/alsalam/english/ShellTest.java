package com.jaltevik.alsalam.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-12: launch, main screen, tabs (Twitter too), drawer, search, push and the follow-us schedule. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	private Application app;
	private String[] names;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		names = app.getResources().getStringArray(R.array.en_station_name_array);
		// An installed app is signed (MainActivity logs its key hash); Robolectric's own package is not.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("0123456789abcdef")};
		// As after the first run: Makkah chosen, the prayer alarms off, the follow-us dialog shown today.
		prefs("Alsalam").edit().putBoolean("IsFirstTime", false).putString("CityLat", "21.4225")
				.putString("CityLong", "39.8262").putBoolean("Fajir", false).putBoolean("Duhur", false)
				.putBoolean("Asr", false).putBoolean("Magreb", false).putBoolean("Isha", false).commit();
		prefs("ADS").edit().putInt("ADCounter", 1).putLong("ADDate", System.currentTimeMillis()).commit();
		PlayingNow.mediaPlayer = null;
		StationListItems.SelectedPosition = -1;
		FavoritesStationListItems.SelectedPosition = -1;
		Twitter_list_Adapter.SelectedPosition = -1;
		Twitter.ImageList.clear();
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets real time pass (the app's own threads run) while the main looper runs, at most 5 s. */
	private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private String nextStartedClass() {
		return nextStarted().getComponent().getClassName();
	}

	private MainActivity main() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	private static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	private static void selectTab(Activity activity, int index) {
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(index));
		idle();
	}

	private static String nowListenTitle() {
		return ((TextView) find(PlayingNow.lin, TextView.class)).getText().toString();
	}

	private static View find(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// Jobs 1/2: the first run goes splash -> (5 s) privacy page -> "I Agree" -> location setup.
	@Test
	public void firstRunShowsPrivacyThenSetup() throws Exception {
		prefs("Alsalam").edit().remove("IsFirstTime").commit();
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Thread.sleep(3000);
		assertNull(nextStarted()); // the splash stays 5 s
		waitUntil(splash::isFinishing);
		Intent next = nextStarted();
		assertEquals(PrivacyPolicy.class.getName(), next.getComponent().getClassName());

		PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, next).setup().get();
		privacy.findViewById(R.id.IAgree).performClick();
		assertEquals(SetupScreen.class.getName(), nextStartedClass());
		assertFalse(prefs("Alsalam").getBoolean("IsFirstTime", true));
	}

	// Jobs 1/3: a later launch goes to the main screen, which opens the link a push left in the launch extras.
	@Test
	public void laterLaunchOpensMainAndThePushLink() throws Exception {
		Intent launch = new Intent(app, SplashScreen.class).putExtra("link", "https://news.example/item/7");
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		Thread.sleep(4000);
		waitUntil(splash::isFinishing);
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		Robolectric.buildActivity(MainActivity.class, next).setup();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://news.example/item/7", view.getDataString());
		assertFalse(prefs("LinkNotification").getBoolean("is_link", false));
	}

	// Jobs 3/4: five tabs (Now Listen stays at index 2); the Main tab shows today's times and the next prayer.
	@Test
	public void mainScreenTabsAndTodaysTimes() throws Exception {
		MainActivity activity = main();
		ActionBar bar = activity.getActionBar();
		int[] tabs = {R.string.Main, R.string.Station, R.string.NowListen, R.string.MyList, R.string.Twitter};
		assertEquals(tabs.length, bar.getTabCount());
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(activity.getString(tabs[i]), bar.getTabAt(i).getText());
		}
		assertEquals(0, bar.getSelectedNavigationIndex());
		List<String> times = PrayAlarmTimes.getPrays(Calendar.getInstance().getTime(), activity);
		assertEquals(times.get(0), ((TextView) activity.findViewById(R.id.fajer_txt)).getText().toString());
		assertEquals(times.get(6), ((TextView) activity.findViewById(R.id.isha_txt)).getText().toString());
		int next = new PrayAlarmTimes().getNextPray(activity);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		String expected = next == 10 ? PrayAlarmTimes.getPrays(tomorrow.getTime(), activity).get(0) : times.get(next);
		assertEquals(expected.split(" ")[0], ((TextView) activity.findViewById(R.id.prayerTime)).getText().toString());
		int[] pictures = {R.drawable.fajer, 0, R.drawable.dohor, R.drawable.aser, 0, R.drawable.maghreb, R.drawable.isha};
		assertEquals(pictures[next == 10 ? 0 : next],
				shadowOf(activity.findViewById(R.id.prayer_img).getBackground()).getCreatedFromResId());
	}

	// Each drawer entry opens its screen, with the location and network checks.
	@Test
	public void drawerEntriesOpenTheirScreens() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location amman = new Location(LocationManager.GPS_PROVIDER);
		amman.setLatitude(31.95);
		amman.setLongitude(35.93);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, amman);
		MainActivity activity = main();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		Object[][] targets = {{3, Alarm.class}, {4, NearByMosque.class}, {5, CompassActivity.class},
				{7, Duaa.class}, {8, Masbaha.class}, {9, Zakah.class}, {10, Hijri.class}, {12, Quran.class},
				{13, Bookmarks.class}, {14, Translations.class}, {16, Settings.class}};
		for (Object[] target : targets) {
			click(drawer, (Integer) target[0]);
			assertEquals("position " + target[0], ((Class<?>) target[1]).getName(), nextStartedClass());
		}
		for (int position : new int[] {0, 1, 2, 6, 11, 15}) {
			click(drawer, position);
			assertNull(nextStarted());
		}
		// Offline, the mosques entry only says so.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(drawer, 4);
		assertNull(nextStarted());
		assertEquals("Error, Please check your internet connection", ShadowToast.getTextOfLatestToast());
		// Without location, the Qibla entry offers the location settings.
		shadowOf(locations).setLocationEnabled(false);
		click(drawer, 5);
		assertNull(nextStarted());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
	}

	// The share item shares the app, Settings opens, Back asks first and only "yes" leaves.
	@Test
	public void menuSharesOpensSettingsAndBackAsks() {
		MainActivity activity = main();
		// The provider hands its intent to the chooser model of its history file.
		Intent share = android.widget.ActivityChooserModel.get(activity,
				android.widget.ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download AlSalam App"));
		android.view.Menu menu = new com.android.internal.view.menu.MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		menu.performIdentifierAction(R.id.action_settings, 0);
		assertEquals(Settings.class.getName(), nextStartedClass());

		activity = main();
		activity.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	// On resume, an enabled prayer's alarms for the coming 30 days are set again; disabled ones are not.
	@Test
	public void enabledPrayerAlarmsAreRearmedOnResume() throws Exception {
		prefs("Alsalam").edit().putBoolean("Isha", true).commit();
		main();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		waitUntil(() -> alarms.getScheduledAlarms().size() >= 29);
		Thread.sleep(200);
		// Today's slot drops out once Isha has passed.
		int count = alarms.getScheduledAlarms().size();
		assertTrue("alarms: " + count, count == 29 || count == 30);
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(MyAlarmService.class.getName(), intent.getComponent().getClassName());
			assertEquals("isha", intent.getStringExtra("Pray"));
		}
	}

	// The follow-us dialogs by prefs ADS: Facebook on the first start, then after 7 days each, Twitter on
	// odd counters and Facebook on even ones, until the counter passes 5.
	@Test
	public void followUsDialogsFollowTheirSchedule() {
		long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
		prefs("ADS").edit().clear().commit();
		assertFollowUs("https://www.facebook.com/SampleStudio", 1);
		prefs("ADS").edit().putLong("ADDate", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).commit();
		assertFollowUs(null, 1);
		prefs("ADS").edit().putLong("ADDate", eightDaysAgo).commit();
		assertFollowUs("https://twitter.com/samplestudio", 2);
		prefs("ADS").edit().putLong("ADDate", eightDaysAgo).commit();
		assertFollowUs("https://www.facebook.com/SampleStudio", 3);
		prefs("ADS").edit().putInt("ADCounter", 5).putLong("ADDate", eightDaysAgo).commit();
		assertFollowUs("https://twitter.com/samplestudio", 6);
		prefs("ADS").edit().putLong("ADDate", eightDaysAgo).commit();
		assertFollowUs(null, 6);
	}

	private void assertFollowUs(String link, int counter) {
		ShadowDialog.reset();
		main();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (link == null) {
			assertNull(dialog);
		} else {
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.ad_image1).performClick();
			assertEquals(link, nextStarted().getDataString());
			assertFalse(dialog.isShowing());
		}
		assertEquals(counter, prefs("ADS").getInt("ADCounter", -1));
	}

	// Jobs 4/5: a carousel tap and a Stations play open Now Listen on that station.
	@Test
	public void carouselAndStationsPlayOpenNowListen() {
		MainActivity activity = main();
		// The carousel opens on its last page: stations 0 and 1.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView left = (TextView) pager.getChildAt(i).findViewById(R.id.reader_txt1);
			page = left.getText().toString().equals(names[0]) ? pager.getChildAt(i) : page;
		}
		assertEquals(names[1], ((TextView) page.findViewById(R.id.reader_txt2)).getText().toString());
		page.findViewById(R.id.reader_img2).performClick();
		idle();
		assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
		assertEquals(names[1], nowListenTitle());

		selectTab(activity, 1);
		click((ListView) activity.findViewById(R.id.Readers_list), 7);
		((ViewGroup) activity.findViewById(R.id.SwipLayout)).getChildAt(0).performClick(); // play
		idle();
		assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
		assertEquals(names[7], nowListenTitle());
	}

	// Jobs 5/7: the Stations favourite toggle puts a station in My List, which plays it and removes it.
	@Test
	public void favouriteStationInMyListPlaysAndIsRemoved() {
		MainActivity activity = main();
		selectTab(activity, 1);
		click((ListView) activity.findViewById(R.id.Readers_list), 5);
		assertTrue(StationsList.Swipe.isShown()); // the row's overlay
		((ViewGroup) activity.findViewById(R.id.SwipLayout)).getChildAt(1).performClick(); // favourite
		assertTrue(prefs("FavStation").getBoolean("Station5", false));

		selectTab(activity, 3);
		ListView list = (ListView) activity.findViewById(R.id.Readers_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(names[5], ((TextView) row.findViewById(R.id.textView)).getText().toString());
		click(list, 0);
		((ViewGroup) activity.findViewById(R.id.SwipLayout)).getChildAt(0).performClick(); // play
		idle();
		assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
		assertEquals(names[5], nowListenTitle());

		selectTab(activity, 3);
		list = (ListView) activity.findViewById(R.id.Readers_list);
		click(list, 0);
		((ViewGroup) activity.findViewById(R.id.SwipLayout)).getChildAt(1).performClick(); // remove
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(prefs("FavStation").getBoolean("Station5", true));
	}

	// Play streams the station's folder from 001.mp3, then 002.mp3; Stop stops; Play again starts over.
	@Test
	public void nowListenPlaysTheFolderSuraAfterSura() throws Exception {
		Map<MediaPlayer, Thread> madeOn = new ConcurrentHashMap<>();
		// A call in a state where a device's player throws fails the test.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
			madeOn.put(player, Thread.currentThread());
		});
		String base = app.getResources().getStringArray(R.array.station_url_array)[3];
		for (String file : new String[] {"001.mp3", "002.mp3"}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + file), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		prefs("Station").edit().putInt("StationNo", 3).commit();
		MainActivity activity = main();
		selectTab(activity, 2);
		View play = ReflectionHelpers.getStaticField(PlayingNow.class, "play");
		View stop = ReflectionHelpers.getStaticField(PlayingNow.class, "stop");
		play.performClick();
		assertPlaying(base + "001.mp3");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertPlaying(base + "002.mp3");
		// The next sura too is made and prepared off the main thread.
		assertNotSame(Looper.getMainLooper().getThread(), madeOn.get(PlayingNow.mediaPlayer));

		stop.performClick();
		assertFalse(PlayingNow.mediaPlayer.isPlaying());
		play.performClick();
		assertPlaying(base + "001.mp3");
	}

	// A drawer or search row without an image can be recycled for one with an image.
	@Test
	public void listRowWithoutImageIsRecycledForOneWithAnImage() {
		LayoutInflater inflater = LayoutInflater.from(app);
		View row = new ListItem(-1, names[0]).getView(inflater, null, 0);
		row = new ListItem(R.drawable.radio, names[1]).getView(inflater, row, 1);
		ImageView image = row.findViewById(R.id.list_content1);
		assertEquals(R.drawable.radio, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	private static void assertPlaying(String url) throws InterruptedException {
		DataSource source = DataSource.toDataSource(url);
		// The source is checked first: the worker thread may be releasing the previous player.
		waitUntil(() -> {
			MediaPlayer player = PlayingNow.mediaPlayer;
			return player != null && source.equals(shadowOf(player).getDataSource()) && player.isPlaying();
		});
		assertEquals(source, shadowOf(PlayingNow.mediaPlayer).getDataSource());
		assertTrue(PlayingNow.mediaPlayer.isPlaying());
	}

	private MainSearchActivity search(String query) {
		Intent intent = new Intent(app, MainSearchActivity.class).setAction(Intent.ACTION_SEARCH)
				.putExtra(SearchManager.QUERY, query);
		return Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
	}

	// Search rows for a keyword, a sura and a station open their screens (a station: Now Listen on it).
	@Test
	public void searchRowsOpenTheirScreens() {
		ListView list = (ListView) search("duaa").findViewById(R.id.SearchResult);
		assertEquals(3, list.getCount()); // categories header, Duaa, stations header
		click(list, 1);
		assertEquals(Duaa.class.getName(), nextStartedClass());

		list = (ListView) search("Kahf").findViewById(R.id.SearchResult);
		assertEquals(3, list.getCount());
		click(list, 1);
		Intent soura = nextStarted();
		assertEquals(Soura.class.getName(), soura.getComponent().getClassName());
		assertEquals(18, soura.getIntExtra("SOURA", 0));

		// From the Now Listen tab (station 0), the user searches a reciter and picks him.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		selectTab(main.get(), 2);
		main.pause();
		MainSearchActivity station = search("Ghamdi");
		list = (ListView) station.findViewById(R.id.SearchResult);
		assertEquals(3, list.getCount()); // categories header, stations header, Saad Al-Ghamdi
		click(list, 2);
		assertTrue(station.isFinishing());
		main.resume();
		idle();
		assertEquals(2, main.get().getActionBar().getSelectedNavigationIndex());
		assertEquals(names[3], nowListenTitle());
	}

	// A sura's full name is listed too and opens that sura.
	@Test
	public void searchBySuraFullNameOpensIt() {
		ListView list = (ListView) search("Al-Kahf").findViewById(R.id.SearchResult);
		assertEquals(3, list.getCount());
		click(list, 1);
		assertEquals(18, nextStarted().getIntExtra("SOURA", 0));
	}

	// A timer tick loads again the stored position and backup ads whose load failed.
	@Test
	public void failedInterstitialsAreLoadedAgainOnTheTimerTick() {
		InterstitialManager ads = new InterstitialManager(app);
		ads.prepareAndUpdateInterstitials(ads.getDefaultInterstitialDic(), false);
		idle();
		AdData position = (AdData) ((java.util.Map<?, ?>) ads.interstitialDic.get("1")).get("YOUR_ADMOB_UNIT_ID_1");
		AdData backup = (AdData) ads.interstitialDic.get("backupFacebook");
		for (AdData ad : new AdData[] {position, backup}) {
			ads.updateStatusWithSuccess(false, ad.interstitial);
		}
		ads.checkForFailedAds();
		idle();
		assertEquals(InterstitialState.ADLoaded, position.adState);
		assertEquals(InterstitialState.ADLoaded, backup.adState);
	}

	// A push message shows a notification that opens the message's link.
	@Test
	public void pushMessageNotificationOpensItsLink() throws Exception {
		Intent message = new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "/topics/news")
				.putExtra("link", "https://news.example/item/9").putExtra("gcm.notification.body", "New article");
		Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("New article", shadowOf(notification).getContentText());
		notification.contentIntent.send();
		Intent opened = nextStarted();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://news.example/item/9", opened.getDataString());
	}

	private static List<String> feed(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof twitter4j.Status) {
				texts.add(((twitter4j.Status) list.getItemAtPosition(i)).getText());
			}
		}
		return texts;
	}

	private static String toast(int count) throws InterruptedException {
		waitUntil(() -> ShadowToast.shownToastCount() >= count);
		assertEquals(count, ShadowToast.shownToastCount());
		return ShadowToast.getTextOfLatestToast();
	}

	/** The user's pull on the list: down, a long move down, up. */
	private static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 700; y += 30) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	// A pull's tweets go into the feed's list on the UI thread, not on the fetching one.
	@Test
	public void twitterFeedListChangesOnlyOnTheUiThread() throws Exception {
		replacement.ReplacementServer.start();
		prefs("twitter_session").edit().putString("auth_key", "k").putString("auth_secret_key", "s").commit();
		MainActivity activity = main();
		selectTab(activity, 4);
		Twitter tab = (Twitter) activity.getFragmentManager().findFragmentByTag("Twittr");
		waitUntil(() -> feed(activity).size() >= 5);
		List<Thread> threads = new ArrayList<>();
		tab.items = new ArrayList<twitter4j.Status>() {
			@Override
			public void add(int index, twitter4j.Status tweet) {
				threads.add(Thread.currentThread());
				super.add(index, tweet);
			}
		};
		tab.lastID = 0; // the pull lists every tweet again
		pull(activity.findViewById(R.id.pull_refresh_list));
		waitUntil(() -> !threads.isEmpty());
		assertFalse(threads.isEmpty());
		for (Thread thread : threads) {
			assertEquals(Looper.getMainLooper().getThread(), thread);
		}
	}

	// The Twitter tab (replacement server) signs in, lists the #AlSalamApp tweets, posts (the post shows
	// after a pull), favourites and retweets a tweet both ways, and shares it.
	@Test
	public void twitterTabSignsInListsPostsFavouritesAndRetweets() throws Exception {
		replacement.ReplacementServer.start();
		MainActivity activity = main();
		selectTab(activity, 4);
		View sign = activity.findViewById(R.id.sign);
		assertEquals(View.VISIBLE, sign.getVisibility());
		sign.performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		// The user approves on the authorization page, which sends the browser on to the app's callback.
		WebView web = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
		assertEquals("Connected to Twitter as alsalam_listener", toast(1));

		waitUntil(() -> feed(activity).size() >= 5);
		List<String> tweets = feed(activity);
		assertTrue(tweets.toString(), tweets.contains("Listening to the morning recitation on #AlSalamApp"));
		assertTrue(tweets.contains("The prayer alarm woke me right on time for Fajr #alsalamapp"));
		for (String text : tweets) {
			assertTrue(text, text.toLowerCase().contains("#alsalamapp"));
		}

		// Each of an author's rows gets the picture, not only the row that started its download.
		ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		java.util.function.IntSupplier pictured = () -> {
			int n = 0;
			for (int i = 0; i < rows.getChildCount(); i++) {
				Object item = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
				ImageView image = (ImageView) rows.getChildAt(i).findViewById(R.id.tw_row_image);
				if (item instanceof twitter4j.Status && ((twitter4j.Status) item).getUser().getScreenName().equals("amina_y")
						&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.twitters) n++;
			}
			return n;
		};
		waitUntil(() -> pictured.getAsInt() >= 2);
		assertTrue(pictured.getAsInt() >= 2);

		activity.findViewById(R.id.Tweet).performClick();
		AlertDialog post = (AlertDialog) ShadowDialog.getLatestDialog();
		String text = "Test post " + System.nanoTime();
		((EditText) find(post.getWindow().getDecorView(), EditText.class)).setText(text);
		post.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Posted to Twitter", toast(2));
		pull(activity.findViewById(R.id.pull_refresh_list));
		waitUntil(() -> feed(activity).size() > tweets.size());
		assertEquals("#AlSalamApp " + text, feed(activity).get(0));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list settles
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		click(list, 2); // the second tweet: row 0 is the pull header
		ViewGroup overlay = (ViewGroup) activity.findViewById(R.id.SwipLayout);
		overlay.getChildAt(1).performClick(); // favourite
		assertEquals("Added to favorites", toast(3));
		overlay.getChildAt(1).performClick();
		assertEquals("Removed from favorites", toast(4));
		overlay.getChildAt(2).performClick(); // retweet
		assertEquals("Retweeted", toast(5));
		overlay.getChildAt(2).performClick();
		assertEquals("Retweet Removed", toast(6));
		overlay.getChildAt(0).performClick(); // share, by SMS
		android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.one));
		assertTrue(nextStarted().getStringExtra("sms_body").startsWith(feed(activity).get(1)));
	}
}
