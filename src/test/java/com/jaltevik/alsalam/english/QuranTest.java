/*
 * Robolectric tests for the Quran screens: the index pager, the sura reader and its list of ayat,
 * recitation through the shared static player Utilities.mp, the now-playing notification's
 * controls, bookmarks, sharing, downloading and showing translations, and search within a sura or
 * the whole book. setUp loads the two Quran XML files into QuranReader and resets every static
 * field the screens share, because such state would otherwise carry between tests run in one
 * process. It registers media for ayat 1 to 3 of sura 2 under two reciters, so only those files
 * play and each finishes after 1000 ms of looper time. Tests open screens with open, which idles
 * the looper, then drive them by tapping rows, bar buttons and dialogs.
 */
package com.jaltevik.alsalam.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 21-28: Quran index, sura reader, recitation, bookmarks, share, translations and search. */
@RunWith(RobolectricTestRunner.class)
public class QuranTest {

	/**
	 * Reassigned in each setUp; the same Robolectric application the screens use.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// What SplashScreen loads at start; static state is reset as a fresh process would have it.
		QuranReader.LoadQuran(app, "quran-uthmani.xml");
		QuranReader.LoadQuranSearch(app, "quran-simple-clean.xml");
		// Fields reset here are static and read by several screens.
		QuranReader.SouraNO = -1;
		Utilities.Bookmarks.clear();
		// Each test gets a fresh player so no state or release carries over.
		Utilities.mp = new MediaPlayer();
		// As on a phone: a call in a wrong state reports an error (or throws once released).
		shadowOf(Utilities.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		PlayingNow.mediaPlayer = null;
		Soura.cposition = 1;
		QuranReaderItem.SelectedPosition = -1;
		// Only ayat 1 to 3 of sura 2 are playable. Each lasts 1000 ms with no preparation delay,
		// so idling 1000 ms completes one aya.
		for (int aya = 1; aya <= 3; aya++) {
			for (String reader : new String[] {"Ghamadi_40kbps/", "Alafasy_128kbps/"}) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(reader, 2, aya)),
						new ShadowMediaPlayer.MediaInfo(1000, 0));
			}
		}
	}

	private static String url(String reader, int sura, int aya) {
		// Reciter folder, then sura and aya as three-digit numbers: sura 2, aya 3 gives
		// 002003.mp3.
		return String.format("http://everyayah.com/data/%s%03d%03d.mp3", reader, sura, aya);
	}

	private static DataSource playing() {
		// The source currently set on the shared player shows which aya is playing.
		return shadowOf(Utilities.mp).getDataSource();
	}

	private static void idle(long millis) {
		// Runs the paused main looper forward by that much time, including delayed tasks such as a
		// media completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass points the given intent at the screen. The 100 ms idle lets work the screen
		// posts on creation run.
		T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
		idle(100);
		return activity;
	}

	private Soura openSoura(int sura) {
		return open(Soura.class, new Intent().putExtra("SOURA", sura));
	}

	private static ListView ayat(Soura soura) {
		// Returns the first ListView in the sura layout, or null if there is none.
		ViewGroup layout = soura.findViewById(R.id.SouraLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof ListView) {
				return (ListView) layout.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(ListView list, int row) {
		// Builds the row from the adapter, so any row can be read even if it was never laid out.
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.textView)).getText().toString();
	}

	private static void tap(ListView list, int row) {
		// Uses the child at the same index, so the row must be on screen with the list scrolled to
		// its top.
		list.performItemClick(list.getChildAt(row), row, row);
		idle(10);
	}

	/** Long-presses a row and taps the bar's button showing the given drawable. */
	private static void barButton(Soura soura, int row, int drawable) {
		ListView list = ayat(soura);
		// A long press shows the action bar for that row, which is then searched by the drawable
		// each button was made from.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
		ViewGroup bar = soura.findViewById(R.id.SwipLayout);
		for (int i = 0; i < bar.getChildCount(); i++) {
			ImageView button = (ImageView) bar.getChildAt(i);
			if (shadowOf(button.getDrawable()).getCreatedFromResId() == drawable) {
				button.performClick();
				return;
			}
		}
		// The test fails here if no bar button uses that drawable.
		throw new AssertionError("no bar button " + drawable);
	}

	private Intent nextStarted() {
		// Each call takes the next recorded start off the queue, so it returns each started
		// activity only once.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void indexTapOpensThatSura() {
		Quran quran = open(Quran.class, new Intent());
		// The pager opens on page 12, which holds the first suras.
		assertEquals(12, quran.mPager.getCurrentItem());
		quran.mPager.setCurrentItem(11);
		idle(100);
		for (Fragment fragment : quran.getSupportFragmentManager().getFragments()) {
			// CONTENT is the page index each fragment was made for.
			if (((TestFragment) fragment).CONTENT == 11) {
				// Page 11 holds suras 10-18; its second thumbnail is sura 11.
				((ViewGroup) fragment.getView()).getChildAt(1).performClick();
			}
		}
		Intent started = nextStarted();
		assertEquals(Soura.class.getName(), started.getComponent().getClassName());
		// The started sura is passed as the extra SOURA, and the index closes once a sura is
		// picked.
		assertEquals(11, started.getIntExtra("SOURA", -1));
		assertTrue(quran.isFinishing());

		Soura soura = open(Soura.class, started);
		assertEquals(3, ayat(soura).getAdapter().getCount());
		// getSura takes a zero-based index, so sura 11 is getSura(10); the first row shows its
		// first aya's text attribute.
		assertEquals(((org.w3c.dom.Element) QuranReader.getSura(10).item(0)).getAttribute("text"), text(ayat(soura), 0));
	}

	@Test
	public void savedTranslationModeSurvivesOpeningQuran() {
		app.getSharedPreferences("Translation", 0).edit().putString("translation", "Pickthall")
				.putInt("translationOption", 2).commit();
		Spinner spinner = modes(open(Quran.class, new Intent()));
		// The saved mode is selected on opening and not overwritten by the spinner's first
		// selection.
		assertEquals(2, spinner.getSelectedItemPosition());
		assertEquals(2, app.getSharedPreferences("Translation", 0).getInt("translationOption", -1));
		spinner.setSelection(1);
		idle(10);
		// A new selection is saved at once.
		assertEquals(1, app.getSharedPreferences("Translation", 0).getInt("translationOption", -1));
	}

	@Test
	public void ayaTapPlaysWithChosenReciterAndCompletionMovesOn() {
		Soura soura = openSoura(2);
		// The reciter button follows the stop button; its dialog saves the chosen reader.
		ViewGroup layout = soura.findViewById(R.id.SouraLayout);
		// The reciter button is found by position, as the child right after the stop button.
		layout.getChildAt(layout.indexOfChild(soura.cancel) + 1).performClick();
		ListView readers = ShadowDialog.getLatestDialog().findViewById(R.id.readersList);
		readers.performItemClick(null, 1, 1);
		// Row 1 saves the second reader's folder, which later URLs use.
		assertEquals("Alafasy_128kbps/", app.getSharedPreferences("qare2", 0).getString("qare2", null));

		// Rows are zero-based, so row 1 plays aya 2.
		tap(ayat(soura), 1);
		assertEquals(DataSource.toDataSource(url("Alafasy_128kbps/", 2, 2)), playing());
		assertTrue(Utilities.mp.isPlaying());
		NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
		// Notification 111 is the now-playing one; it is present while reciting.
		assertNotNull(shadowOf(nm).getNotification(111));
		// One full duration completes aya 2, and completion starts aya 3.
		idle(1000);
		assertEquals(DataSource.toDataSource(url("Alafasy_128kbps/", 2, 3)), playing());
		assertTrue(Utilities.mp.isPlaying());

		// Stop both halts playback and removes the notification.
		soura.cancel.performClick();
		assertFalse(Utilities.mp.isPlaying());
		assertNull(shadowOf(nm).getNotification(111));
	}

	@Test
	public void playStartsAtFirstAyaAndGoesOnToTheSecond() {
		Soura soura = openSoura(2);
		tap(ayat(soura), 2);
		// With a row selected, Play still starts from aya 1, with the default reader.
		soura.icon.performClick();
		assertEquals(DataSource.toDataSource(url("Ghamadi_40kbps/", 2, 1)), playing());
		idle(1000);
		assertEquals(DataSource.toDataSource(url("Ghamadi_40kbps/", 2, 2)), playing());
		assertTrue(Utilities.mp.isPlaying());

		// The sura's end shows as the next aya's file failing: playback stops and Play is offered again.
		ShadowMediaPlayer.addException(DataSource.toDataSource(url("Ghamadi_40kbps/", 2, 4)), new IOException("404"));
		// 3000 ms is enough for ayat 2 and 3 to finish and for aya 4's source to fail.
		idle(3000);
		assertFalse(Utilities.mp.isPlaying());
		// After the failure the Play icon is clickable again and the notification is gone.
		assertTrue(soura.icon.isClickable());
		NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(111));
	}

	@Test
	public void playerStaysUsableAfterAnError() {
		Soura soura = openSoura(2);
		tap(ayat(soura), 0);
		// A player error must not leave the shared player unusable for the next tap.
		shadowOf(Utilities.mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(Utilities.mp.isPlaying());
		tap(ayat(soura), 2);
		// Row 2 plays aya 3.
		assertEquals(DataSource.toDataSource(url("Ghamadi_40kbps/", 2, 3)), playing());
		assertTrue(Utilities.mp.isPlaying());
	}

	@Test
	public void notificationStopAndHome() throws Exception {
		Soura soura = openSoura(2);
		tap(ayat(soura), 0);
		assertTrue(Utilities.mp.isPlaying());
		// The now-playing notification's buttons are broadcasts to MyReceiver.
		PendingIntent stop = PendingIntent.getBroadcast(app, 151555, new Intent(Utilities.Stop), PendingIntent.FLAG_NO_CREATE);
		stop.send();
		idle(10);
		assertFalse(Utilities.mp.isPlaying());
		NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(111));

		// Clears any earlier start from the queue so the next read is the one Home causes.
		nextStarted();
		PendingIntent.getBroadcast(app, 151555, new Intent(Utilities.Home), PendingIntent.FLAG_NO_CREATE).send();
		idle(10);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void starSavesBookmarkThatBookmarksListsOpensAndDeletes() {
		Soura soura = openSoura(2);
		// Row 1 of sura 2 is starred.
		barButton(soura, 1, R.drawable.star_hollow);
		// Saved: read back as MainActivity does at start.
		Utilities.Bookmarks.clear();
		Utilities.loadArray(app);
		// Stored as the sura number and the zero-based row.
		assertEquals("2 1", Utilities.Bookmarks.get(0));

		Bookmarks bookmarks = open(Bookmarks.class, new Intent());
		ListView list = bookmarks.findViewById(R.id.bookmarks_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		// The list shows the verse as row + 1, here 2.
		assertTrue(((TextView) row.findViewById(R.id.list_content2)).getText().toString().endsWith("Verse number 2"));
		list.performItemClick(row, 0, 0);
		Intent started = nextStarted();
		assertEquals(2, started.getIntExtra("SOURA", -1));
		// Opening a bookmark passes the sura and the zero-based row as AYA.
		assertEquals(1, started.getIntExtra("AYA", -1));

		bookmarks = open(Bookmarks.class, new Intent());
		list = bookmarks.findViewById(R.id.bookmarks_list);
		row = list.getChildAt(0);
		// A long press shows the row's delete control, list_content1.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		row.findViewById(R.id.list_content1).performClick();
		assertEquals(0, list.getAdapter().getCount());
		// After deleting, storage holds no bookmarks either.
		Utilities.loadArray(app);
		assertTrue(Utilities.Bookmarks.isEmpty());
	}

	@Test
	public void shareSendsTheAyaText() {
		Soura soura = openSoura(2);
		barButton(soura, 2, R.drawable.share_text);
		// The share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Row 2 of sura 2 is getAya(2, getSura(1)), both indexes zero-based.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(QuranReader.getAya(2, QuranReader.getSura(1))));
	}

	private static Spinner modes(Quran quran) {
		// The translation-mode Spinner is the first Spinner child of the content frame.
		ViewGroup frame = quran.findViewById(R.id.content_frame);
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i) instanceof Spinner) {
				return (Spinner) frame.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void downloadedTranslationIsShownBySoura() throws Exception {
		replacement.ReplacementServer.start();
		Translations translations = open(Translations.class, new Intent());
		ListView list = translations.findViewById(R.id.traslationList);
		// The row view is built so the click has a view, and the confirmation dialog then starts
		// the download.
		View row = list.getAdapter().getView(2, null, list);
		list.performItemClick(row, 2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls up to 600 times at 100 ms, about 60 s, idling the looper so the download's
		// callbacks run, until row 2 is marked downloaded.
		for (int i = 0; i < 600 && !app.getSharedPreferences("TranslationList", 0).getBoolean("trans2", false); i++) {
			Thread.sleep(100);
			idle(100);
		}
		assertEquals("Pickthall", app.getSharedPreferences("Translation", 0).getString("translation", ""));
		// Chapter 114's file exists, so the download ran through to the last chapter.
		assertTrue(app.getFileStreamPath("PickthallSoura_114.xml").exists());
		assertEquals("Downloaded", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.downloaded)).getText());

		String arabic = QuranReader.getAya(0, QuranReader.getSura(1));
		// Mode 1 shows the Arabic, a newline, then the translation ending with the reference
		// (2:1).
		modes(open(Quran.class, new Intent())).setSelection(1);
		idle(10);
		String both = text(ayat(openSoura(2)), 0);
		assertTrue(both, both.startsWith(arabic + "\n") && both.endsWith("(2:1)"));
		modes(open(Quran.class, new Intent())).setSelection(2);
		idle(10);
		// Mode 2 shows only the translation, here of aya 2.
		String only = text(ayat(openSoura(2)), 1);
		assertTrue(only, !only.contains(arabic) && only.endsWith("(2:2)"));
	}

	private static void confirmDownload(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Confirms the dialog the row click opened, then idles so the task can start.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
	}

	private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Same polling as above but without an assertion; callers check the result afterwards.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			idle(100);
		}
	}

	@Test
	public void failedChapterIsNotRecordedAndLaterDownloadsRun() throws Exception {
		replacement.ReplacementServer.start();
		// A folder where chapter 5 would be saved: that chapter can't be written.
		assertTrue(app.getFileStreamPath("ShakirSoura_5.xml").mkdir());
		Translations translations = open(Translations.class, new Intent());
		ListView list = translations.findViewById(R.id.traslationList);
		confirmDownload(list, 4);
		// The test waits for the task itself to finish, since no success flag will appear.
		waitUntil(() -> translations.task.getStatus() == AsyncTask.Status.FINISHED);
		// A failed download records no flag and does not become the active translation.
		assertFalse(app.getSharedPreferences("TranslationList", 0).getBoolean("trans4", false));
		assertEquals("", app.getSharedPreferences("Translation", 0).getString("translation", ""));
		NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
		// Failure is reported on notification 0.
		assertEquals("Download failed", shadowOf(nm).getNotification(0).extras.getString(android.app.Notification.EXTRA_TEXT));

		// Two more in the same screen, the second confirmed while the first runs: each gets its own files and row.
		confirmDownload(list, 1);
		confirmDownload(list, 3);
		// Waiting for the later one suffices; the earlier flag and both files are checked after.
		waitUntil(() -> app.getSharedPreferences("TranslationList", 0).getBoolean("trans3", false));
		assertTrue(app.getSharedPreferences("TranslationList", 0).getBoolean("trans1", false));
		assertTrue(app.getFileStreamPath("Sahih-InternationalSoura_114.xml").exists());
		assertTrue(app.getFileStreamPath("Yusuf-AliSoura_114.xml").exists());
		// The last one to finish, row 3's, is the active translation.
		assertEquals("Yusuf-Ali", app.getSharedPreferences("Translation", 0).getString("translation", ""));
	}

	/** A search submitted on a screen goes, as the search framework sends it, to the screen's default searchable. */
	private Activity search(Activity screen, String query) throws Exception {
		// The manifest meta-data value is appended to the package name, so it must be a relative
		// class name starting with a dot.
		String name = app.getPackageManager().getActivityInfo(screen.getComponentName(), PackageManager.GET_META_DATA)
				.metaData.getString("android.app.default_searchable");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(app.getPackageName() + name);
		// Opens that activity with the query as the search framework would send it.
		return open(type, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
	}

	private void assertHitOpens(ListView list, int row, int sura, int aya) {
		View view = list.getAdapter().getView(row, null, list);
		ImageView icon = view.findViewById(R.id.list_content1);
		// The row's icon is the drawable library<sura> of the sura it points to.
		assertEquals(app.getResources().getIdentifier("library" + sura, "drawable", app.getPackageName()),
				shadowOf(icon.getDrawable()).getCreatedFromResId());
		list.performItemClick(view, row, row);
		Intent started = nextStarted();
		assertEquals(Soura.class.getName(), started.getComponent().getClassName());
		assertEquals(sura, started.getIntExtra("SOURA", -1));
		// Clicking starts Soura with that sura and aya.
		assertEquals(aya, started.getIntExtra("AYA", -1));
	}

	@Test
	public void searchWithinSuraOpensTheHit() throws Exception {
		// Searches within sura 6.
		Activity search = search(openSoura(6), "العلم نور");
		assertTrue(search instanceof SouraSearchActivity);
		ListView list = search.findViewById(R.id.SearchResult);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 opens sura 6 at aya 2.
		assertHitOpens(list, 1, 6, 2);
	}

	@Test
	public void actionBarSearchOnQuranReachesQuranSearch() throws Exception {
		Quran quran = open(Quran.class, new Intent());
		// A real menu is built so the search item's SearchView can be reached.
		android.view.Menu menu = new com.android.internal.view.menu.MenuBuilder(quran);
		quran.onCreateOptionsMenu(menu);
		android.widget.SearchView view = (android.widget.SearchView) menu.findItem(R.id.menu_search).getActionView();
		// Robolectric's SearchManager has no searchables: the one Quran's manifest entry names, as the phone would give.
		String name = app.getPackageManager().getActivityInfo(quran.getComponentName(), PackageManager.GET_META_DATA)
				.metaData.getString("android.app.default_searchable");
		android.content.pm.ActivityInfo target = app.getPackageManager().getActivityInfo(
				new android.content.ComponentName(app, app.getPackageName() + name), PackageManager.GET_META_DATA);
		// getActivityMetaData is a hidden static method, called by reflection to build the
		// SearchableInfo from the target's manifest data.
		view.setSearchableInfo(org.robolectric.util.ReflectionHelpers.callStaticMethod(android.app.SearchableInfo.class,
				"getActivityMetaData", org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, app),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.pm.ActivityInfo.class, target),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0)));
		// Submitting sends the search intent, which is recorded as a started activity.
		view.setQuery("Imran", true);
		Intent sent = nextStarted();
		assertEquals(QuranSearchActivity.class.getName(), sent.getComponent().getClassName());
		ListView list = open(QuranSearchActivity.class, sent).findViewById(R.id.SearchResult);
		// Row 1 is a sura whose name holds the word.
		assertEquals("Al-Imran", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.list_content2)).getText());
	}

	@Test
	public void multiWordSearchFindsEveryAyaHoldingAllWords() {
		// Both words must occur in an aya for it to count.
		List<AyatSearchList> hits = QuranReader.SearchQuranAyat(new String[] {"الله", "أكبر"}, QuranReader.QuranSearchList);
		assertEquals(31, hits.size());
		for (AyatSearchList hit : hits) {
			// Every hit's text is exactly the two words joined by a space.
			assertEquals("الله أكبر", QuranReader.getAya(hit.Aya, QuranReader.getSuraSearch(hit.Soura)));
		}
	}

	@Test
	public void libraryPagerShowsEachPagesThumbnails() {
		Quran quran = open(Quran.class, new Intent());
		// A separate pager with a fixed size, so pages get laid out and created.
		ViewPager pager = new ViewPager(quran);
		quran.addContentView(pager, new ViewGroup.LayoutParams(768, 1024));
		pager.setAdapter(new QuranViewPagerAdapter(quran));
		pager.setCurrentItem(12);
		idle(100);
		// Pages 11 and 12 (suras 10-18 and 1-9) are in the pager, nine thumbnails each; the last page has six.
		assertEquals(2, pager.getChildCount());
		assertEquals(9, ((ViewGroup) pager.getChildAt(1)).getChildCount());
		// false jumps without scrolling, so page 0 is created at once.
		pager.setCurrentItem(0, false);
		assertEquals(6, ((ViewGroup) pager.getChildAt(0)).getChildCount());
	}

	@Test
	public void searchWholeQuranOpensTheHit() throws Exception {
		Activity search = search(open(Quran.class, new Intent()), "العلم نور");
		assertTrue(search instanceof QuranSearchActivity);
		ListView list = search.findViewById(R.id.SearchResult);
		// Sura header, ayat header, then every hit in order: sura 3 aya 1, sura 6 aya 3, ...
		assertEquals(2 + 31, list.getAdapter().getCount());
		// Row 3 opens sura 6 at aya 2.
		assertHitOpens(list, 3, 6, 2);

		// A one-word query also lists the suras whose name holds it.
		list = search(open(Quran.class, new Intent()), "Imran").findViewById(R.id.SearchResult);
		assertEquals("Al-Imran", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.list_content2)).getText());
		// A sura-name hit passes AYA −1, so the sura opens with no aya chosen.
		assertHitOpens(list, 1, 3, -1);
	}
}
