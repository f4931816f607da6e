/*
 * Drives the duaa, favourites, masbaha, zakah and About screens through Robolectric by clicking
 * their views and checking what they show, store, play or start. Each test builds its own first
 * activity, and next follows the intent queued by the last startActivity, so each screen is
 * reached the way a user reaches it. setUp reloads Utilities.duaa from the asset and resets the
 * reader before every test. Streams are faked by registering each URL with ShadowMediaPlayer
 * before the player is pointed at it, and the main looper is idled wherever a screen posts its
 * work.
 */
package com.jaltevik.alsalam.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltevik.database.DataBaseHelper;
import com.jaltevik.database.Duoa;
import com.jaltevik.database.FavHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 29-33: duaa, favourites, masbaha, zakah and the About screen, each from its screen. */
@RunWith(RobolectricTestRunner.class)
public class DuaaTest {

	/**
	 * Reader 0's base URL; the play tests expect a duaa's stream to be this followed by its link
	 * field.
	 */
	private static final String GAMDI = "http://audio.example/athkar/gamdi/";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// ReaderNum is static, so without this reset a reader picked in an earlier test would
		// carry into this one.
		Main_List.ReaderNum = 0;
		// MainActivity.onCreate loads the duaa so.
		new DataBaseHelper(app).AddToDuaa();
	}

	/** Builds the activity that the last startActivity asked for. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T next(Class<T> type) {
		// Taking the intent also removes it from the queue, so the next call sees the following
		// start; the same intent is handed to the new activity so its extras reach it.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	private Main_List openCategory(int n) {
		Duaa duaa = Robolectric.buildActivity(Duaa.class).setup().get();
		ListView list = duaa.findViewById(R.id.duaa_categories);
		// Categories are counted from 1 in the tests and from 0 in the list.
		list.performItemClick(null, n - 1, n - 1);
		return next(Main_List.class);
	}

	private void openRow(Main_List list, int row) {
		ListView rows = list.findViewById(R.id.duaa_List);
		rows.performItemClick(null, row, row);
		// Runs the work that the click posted to the main thread, so the pager and controls are in
		// place before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int icon(Activity a, int id) {
		// Gives the resource id the ImageView's drawable was built from, so icons can be compared
		// as R.drawable ids.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static boolean pageShows(ViewPager pager, Duoa d) {
		// Checks every attached page instead of one index, because a ViewPager keeps only some
		// pages as children and their child order need not match the page index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.select)).getText().toString().equals(d.text)
					&& ((TextView) page.findViewById(R.id.Rawah)).getText().toString().equals(d.Info)
					&& ((TextView) page.findViewById(R.id.Header)).getText().toString().equals(d.header)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void categoryListsItsCountAndRowOpensItsPages() {
		Main_List list = openCategory(4);
		ListView rows = list.findViewById(R.id.duaa_List);
		assertEquals(Utilities.getDuaaByType(app.getString(R.string.menu_4)).size(), rows.getCount());
		assertEquals(26, rows.getCount());
		// Category 4 holds 26 entries; opening row 20 hides the list, moves the pager to item 20
		// and shows the 1-based position, 21.
		openRow(list, 20);
		ViewPager pager = list.findViewById(R.id.viewPager);
		assertEquals(View.INVISIBLE, rows.getVisibility());
		assertEquals(20, pager.getCurrentItem());
		assertSame(list.MainArray.get(20), Main_List.selected_Duaa);
		assertTrue(pageShows(pager, Main_List.selected_Duaa));
		assertEquals("21", ((TextView) list.findViewById(R.id.count_Duaa)).getText().toString());
	}

	@Test
	public void playStreamsTheDuaaAndTheReaderPickerSwitchesReader() {
		Main_List list = openCategory(1);
		openRow(list, 2);
		Duoa d = Main_List.selected_Duaa;
		// Reader 1's stream for this row is entry 2 of station_ip, the same index as the row that
		// was opened.
		String afasy = app.getResources().getStringArray(R.array.station_ip)[2];
		for (String url : new String[] { GAMDI + d.link, afasy }) {
			// In MediaInfo the first number is the duration and the second the preparation delay,
			// which is zero here, so preparing ends once the looper idles.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		View play = list.findViewById(R.id.Play);
		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DataSource.toDataSource(GAMDI + d.link), shadowOf(Main_List.mp3).getDataSource());
		assertTrue(Main_List.mp3.isPlaying());
		assertEquals(R.drawable.btn_stop, icon(list, R.id.Play));
		// Play toggles: this second tap stops playback.
		play.performClick();
		assertFalse(Main_List.mp3.isPlaying());

		list.findViewById(R.id.DuaaReaders).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.AfasiView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing the second reader in the dialog sets ReaderNum to 1 and restarts playback from
		// that reader's stream at once.
		assertEquals(1, Main_List.ReaderNum);
		assertEquals(DataSource.toDataSource(afasy), shadowOf(Main_List.mp3).getDataSource());
		assertTrue(Main_List.mp3.isPlaying());
	}

	@Test
	public void rowZeroReopenedAfterPagingPlaysItsSecondReader() {
		Main_List list = openCategory(1);
		openRow(list, 0);
		((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(4);
		list.findViewById(R.id.Menu_List).performClick();
		openRow(list, 0);
		String first = app.getResources().getStringArray(R.array.station_ip)[0];
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 0));
		list.findViewById(R.id.DuaaReaders).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.AfasiView).performClick();
		assertEquals(DataSource.toDataSource(first), shadowOf(Main_List.mp3).getDataSource());
	}

	@Test
	public void readerPickerOnALongCategoryDoesNotCrash() {
		// Row 40 is far down category 6; choosing the second reader there must not throw, and Play
		// must end up disabled.
		Main_List list = openCategory(6);
		openRow(list, 40);
		list.findViewById(R.id.DuaaReaders).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.AfasiView).performClick();
		assertFalse(list.findViewById(R.id.Play).isEnabled());
	}

	@Test
	public void counterCountsDownAndRefillsAndShareSendsTheText() {
		Main_List list = openCategory(1);
		// Row 0 (no counter) first, on a fresh screen: the empty number is hidden too.
		openRow(list, 0);
		assertEquals(0, list.MainArray.get(0).count);
		TextView number = list.findViewById(R.id.textview);
		assertEquals(View.INVISIBLE, number.getVisibility());
		list.findViewById(R.id.Menu_List).performClick();
		int three = 3;
		assertEquals(3, list.MainArray.get(three).count);
		openRow(list, three);
		assertEquals(View.VISIBLE, number.getVisibility());
		// Row 3 has a count of 3. Taps on either the number or Timer_Label count down 3, 2, 1, and
		// the tap that would reach 0 shows the full count again, so the texts read "3213".
		StringBuilder seen = new StringBuilder(number.getText());
		for (int i = 0; i < 3; i++) {
			(i == 1 ? list.findViewById(R.id.Timer_Label) : number).performClick();
			seen.append(number.getText());
		}
		assertEquals("3213", seen.toString());

		list.findViewById(R.id.Share).performClick();
		// Share starts a chooser; the ACTION_SEND it wraps is read from EXTRA_INTENT, and its text
		// must begin with the duaa text and a newline.
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(list.MainArray.get(three).text + "\n"));
	}

	@Test
	public void favouriteIsSavedListedAndRemovedAndSurvivesARestart() {
		Main_List list = openCategory(2);
		openRow(list, 2);
		Duoa d = Main_List.selected_Duaa;
		// The icon shows the saved state: btn_favselect before the tap, and btn_favselect_hover
		// once the tap has stored the id in FavHelper.
		assertEquals(R.drawable.btn_favselect, icon(list, R.id.Favourite));
		list.findViewById(R.id.Favourite).performClick();
		assertEquals(R.drawable.btn_favselect_hover, icon(list, R.id.Favourite));
		assertTrue(new FavHelper(app).getfavs().contains(d.id));

		// From Duaa's favourites entry: the saved duaa is listed and opens in Main_List.
		Duaa duaa = Robolectric.buildActivity(Duaa.class).setup().get();
		((ListView) duaa.findViewById(R.id.duaa_categories)).performItemClick(null, 8, 8);
		// Position 8, after the eight categories, opens FavouriteScreen.
		FavouriteScreen favs = next(FavouriteScreen.class);
		ListView favList = favs.findViewById(R.id.fav_List);
		assertEquals(1, favList.getCount());
		View row = favList.getAdapter().getView(0, null, favList);
		assertEquals(d.title, ((TextView) row.findViewById(R.id.theker1)).getText().toString());
		row.performClick();
		new DataBaseHelper(app).AddToDuaa(); // a restart reloads the duaa and their saved state
		// The favourites route opens Main_List with this duaa alone, as one row, and it is marked
		// fav from the reloaded saved state.
		Main_List fav = next(Main_List.class);
		assertEquals(d.id, Main_List.selected_Duaa.id);
		assertTrue(Main_List.selected_Duaa.fav);
		assertTrue(pageShows((ViewPager) fav.findViewById(R.id.viewPager), d));
		assertEquals(1, ((ListView) fav.findViewById(R.id.duaa_List)).getCount());
		assertEquals(R.drawable.btn_favselect_hover, icon(fav, R.id.Favourite));
		assertEquals(View.INVISIBLE, fav.findViewById(R.id.textview).getVisibility()); // count 0

		// One tap takes it off again.
		fav.findViewById(R.id.Favourite).performClick();
		assertEquals(R.drawable.btn_favselect, icon(fav, R.id.Favourite));
		// Removing the last favourite empties the table, so a new FavouriteScreen shows noDuaa and
		// hides its list.
		assertTrue(new FavHelper(app).getfavs().isEmpty());
		favs = Robolectric.buildActivity(FavouriteScreen.class).setup().get();
		assertEquals(View.VISIBLE, favs.findViewById(R.id.noDuaa).getVisibility());
		assertEquals(View.INVISIBLE, favs.findViewById(R.id.fav_List).getVisibility());
	}

	@Test
	public void anUnreachableStreamIsNeverStartedAndASlowOneBuffersWithoutHoldingTheScreen() {
		// A call in a state the player does not allow puts it in its error state, as on a device.
		ShadowMediaPlayer.setCreateListener((player, shadow) ->
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		Main_List list = openCategory(1);
		openRow(list, 0);
		// Preparing reader 0's stream for row 0 throws. With EMULATE, any call in a state the
		// player does not allow would put it in ERROR, so both the Play tap and choosing that
		// reader again must leave the failed player alone.
		ShadowMediaPlayer.addException(DataSource.toDataSource(GAMDI + Main_List.selected_Duaa.link), new IOException("unreachable"));
		list.findViewById(R.id.Play).performClick();
		assertNotEquals(ShadowMediaPlayer.State.ERROR, shadowOf(Main_List.mp3).getState());
		list.findViewById(R.id.DuaaReaders).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.GamdiView).performClick();
		assertNotEquals(ShadowMediaPlayer.State.ERROR, shadowOf(Main_List.mp3).getState());

		String afasy = app.getResources().getStringArray(R.array.station_ip)[0];
		// This stream gets a 5000 ms preparation delay. The click must return without the clock
		// moving, which shows that preparing does not block the main thread, and playback starts
		// only after 5 seconds are idled.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afasy), new ShadowMediaPlayer.MediaInfo(60000, 5000));
		long before = SystemClock.uptimeMillis();
		list.findViewById(R.id.DuaaReaders).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.AfasiView).performClick();
		assertEquals(before, SystemClock.uptimeMillis());
		assertFalse(Main_List.mp3.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(Main_List.mp3.isPlaying());
	}

	@Test
	public void swipingAndLeavingReleaseThePlayerAndARotationKeepsOneBanner() {
		// Main_List is opened directly with the extra key set to 1, and the controller is kept so
		// the activity can be recreated later.
		ActivityController<Main_List> screen = Robolectric.buildActivity(Main_List.class,
				new Intent(app, Main_List.class).putExtra("key", 1)).setup();
		Main_List list = screen.get();
		openRow(list, 2);
		for (int row = 2; row <= 3; row++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GAMDI + list.MainArray.get(row).link),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		list.findViewById(R.id.Play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer first = Main_List.mp3;
		assertTrue(first.isPlaying());
		((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(3);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		list.findViewById(R.id.Play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer second = Main_List.mp3;
		assertTrue(second.isPlaying());
		// Recreating the activity, as a rotation does, must release the current player and leave
		// one banner in adView, not one for each creation.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
		assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.adView)).getChildCount());
	}

	@Test
	public void plainListRowsLoseTheOddStylingWhenRecycled() {
		ListView parent = new ListView(app);
		CustomListAdapter rows = new CustomListAdapter(app, R.layout.list_item_even, Arrays.asList("a", "b", "c"));
		View even = rows.getView(0, null, parent);
		// Row 1 is an odd row. Reusing its view for row 2 must give back the alpha and text colour
		// that a freshly built even row has.
		View recycled = rows.getView(2, rows.getView(1, null, parent), parent);
		assertEquals(even.getAlpha(), recycled.getAlpha(), 0);
		assertEquals(((TextView) even.findViewById(R.id.textView)).getCurrentTextColor(),
				((TextView) recycled.findViewById(R.id.textView)).getCurrentTextColor());
	}

	@Test
	public void favTableReadsEmptyThenItsText() {
		FavDBHelper table = new FavDBHelper(app);
		// An empty table reads as the empty string rather than null, and after one insert that
		// text reads back.
		assertEquals("", table.getFav());
		table.insertFav("first");
		assertEquals("first", table.getFav());
	}

	@Test
	public void masbahaMovesOnAt33AndEndsWithTheFinalDialog() {
		Masbaha m = Robolectric.buildActivity(Masbaha.class).setup().get();
		String[] tasbehat = app.getResources().getStringArray(R.array.tasbehat);
		TextView phrase = m.findViewById(R.id.masbaha_Text);
		TextView counter = m.findViewById(R.id.Counter_Text);
		View button = m.findViewById(R.id.masbaha_button);
		// The counter turns over after 33 taps: tap 32 shows 32 with the first phrase, and tap 33
		// shows 00 and moves to the second phrase.
		for (int i = 0; i < 32; i++) button.performClick();
		assertEquals("32", counter.getText().toString());
		assertEquals(tasbehat[0], phrase.getText().toString());
		button.performClick();
		assertEquals("00", counter.getText().toString());
		assertEquals(tasbehat[1], phrase.getText().toString());
		// 65 more taps make 98 in all, with the third phrase up and still no dialog; tap 99 opens
		// the final dialog with the fourth entry and brings the first phrase back.
		for (int i = 0; i < 65; i++) button.performClick();
		assertEquals(tasbehat[2], phrase.getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
		button.performClick();
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		assertEquals(app.getString(R.string.finalTasbeha), ((TextView) done.findViewById(R.id.title)).getText().toString());
		assertEquals(tasbehat[3], ((TextView) done.findViewById(R.id.text)).getText().toString());
		assertEquals(tasbehat[0], phrase.getText().toString());
	}

	/** Fills the fields (id, text pairs), ticks the radio if any, and returns the result or the toast. */
	private String calc(Activity a, int radio, Object... fields) {
		if (radio != 0) ((RadioButton) a.findViewById(radio)).setChecked(true);
		for (int i = 0; i < fields.length; i += 2) {
			((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		// Fields keep their text between calls on one activity, so later calls set only what
		// changes. If the latest dialog is still the earlier one, the click showed a toast, and
		// that toast's text is returned.
		Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(R.id.Calculate).performClick();
		Dialog shown = ShadowDialog.getLatestDialog();
		if (shown == before) return "toast:" + ShadowToast.getTextOfLatestToast();
		return ((TextView) shown.findViewById(R.id.text)).getText().toString();
	}

	private Activity zakah(int button, Class<? extends Activity> type) {
		Zakah z = Robolectric.buildActivity(Zakah.class).setup().get();
		z.findViewById(button).performClick();
		return next(type);
	}

	@Test
	public void zakahCalculatorsBelowAndAboveNisabAndEmptyFields() {
		String pre = app.getString(R.string.zakaResult) + " ", post = " " + app.getString(R.string.zakaResultEnd);
		String missing = "toast:" + app.getString(R.string.MissingData);

		Activity cash = zakah(R.id.Money, ZakahCash.class);
		// GoldPrice 50 stays set from here on: 4250 gives 0.0, and 10000 gives 250.0, which is 2.5
		// percent.
		assertEquals(missing, calc(cash, 0, R.id.GoldPrice, "50", R.id.CashAmount, " "));
		assertEquals(pre + "0.0" + post, calc(cash, 0, R.id.CashAmount, "4250"));
		assertEquals(pre + "250.0" + post, calc(cash, 0, R.id.CashAmount, "10000"));

		Activity silver = zakah(R.id.Sliver, ZakahSilverCalc.class);
		// SilverPrice 1 stays set: weight 594 gives 0.0, and 600 gives 15.0, which is 2.5 percent
		// of 600 × 1.
		assertEquals(missing, calc(silver, 0, R.id.SilverPrice, "1"));
		assertEquals(pre + "0.0" + post, calc(silver, 0, R.id.SilverWeight, "594"));
		assertEquals(pre + "15.0" + post, calc(silver, 0, R.id.SilverWeight, "600"));

		Activity gold = zakah(R.id.Gold, ZakahGoldCalc.class);
		assertEquals(missing, calc(gold, 0, R.id.goldWeight, "100"));
		// Price 50 is kept for the next call, where radio3 and weight 100 give 125.0, which is 2.5
		// percent of 5000.
		assertEquals(pre + "0.0" + post, calc(gold, 0, R.id.goldPrice, "50", R.id.goldWeight, "84"));
		assertEquals(pre + "125.0" + post, calc(gold, R.id.radio3, R.id.goldWeight, "100"));

		Activity crops = zakah(R.id.Crops, ZakahCorps.class);
		// Price 2 is kept, so 1000 units are worth 2000: withCost gives 100.0 (5 percent), and
		// radio1 gives 200.0 (10 percent).
		assertEquals(missing, calc(crops, 0, R.id.productPrice, "2"));
		assertEquals(pre + "0.0" + post, calc(crops, 0, R.id.productWeight, "653"));
		assertEquals(pre + "100.0" + post, calc(crops, R.id.withCost, R.id.productWeight, "1000"));
		assertEquals(pre + "200.0" + post, calc(crops, R.id.radio1, R.id.productWeight, "1000"));

		Activity cattle = zakah(R.id.Cattle, ZakahCattle.class);
		// radio3 with no count asks for the data; a count of 39 gives the sheepszaka1 text, and 40
		// begins with sheepszaka2.
		assertEquals(missing, calc(cattle, R.id.radio3));
		assertEquals(app.getString(R.string.sheepszaka1), calc(cattle, R.id.radio3, R.id.CattlesCount, "39"));
		assertTrue(calc(cattle, R.id.radio3, R.id.CattlesCount, "40").startsWith(app.getString(R.string.sheepszaka2)));
	}

	@Test
	public void zakahFieldThatIsNotANumberAsksForTheFields() {
		String missing = "toast:" + app.getString(R.string.MissingData);
		// Each row holds a Zakah button and the two fields of one calculator. A lone dot is not a
		// number, so every calculator must show the MissingData toast, and the class name labels
		// any failing assertion.
		int[][] screens = { { R.id.Money, R.id.GoldPrice, R.id.CashAmount }, { R.id.Sliver, R.id.SilverPrice, R.id.SilverWeight },
				{ R.id.Gold, R.id.goldPrice, R.id.goldWeight }, { R.id.Crops, R.id.productPrice, R.id.productWeight } };
		Class<?>[] types = { ZakahCash.class, ZakahSilverCalc.class, ZakahGoldCalc.class, ZakahCorps.class };
		for (int i = 0; i < screens.length; i++) {
			@SuppressWarnings("unchecked")
			Activity a = zakah(screens[i][0], (Class<? extends Activity>) types[i]);
			assertEquals(types[i].getSimpleName(), missing, calc(a, 0, screens[i][1], "1", screens[i][2], "."));
		}
	}

	@Test
	public void cattleCountsAroundTheCowRowsEdges() {
		Activity cattle = zakah(R.id.Cattle, ZakahCattle.class);
		// A count of 29 is below the first row of the table and gives cowszaka1.
		assertEquals(app.getString(R.string.cowszaka1), calc(cattle, R.id.radio2, R.id.CattlesCount, "29"));
		// Each row gives a count with its expected tabee and mosenah; for example, 120 gives 0 and
		// 3, and 150 gives 1 and 3.
		String[][] dues = { { "30", "1", "0" }, { "109", "2", "1" }, { "110", "1", "2" }, { "119", "1", "2" },
				{ "120", "0", "3" }, { "150", "1", "3" }, { "240", "0", "6" } };
		for (String[] due : dues) {
			assertTrue(due[0], calc(cattle, R.id.radio2, R.id.CattlesCount, due[0]).startsWith(
					app.getString(R.string.cowszaka) + " " + due[1] + " " + app.getString(R.string.tabee) + " "
							+ app.getString(R.string.and) + " " + due[2] + " " + app.getString(R.string.mosenah)));
		}
		// Camels: each full block of 200 is 4 hiqqah.
		for (String camels : new String[] { "200", "400" }) {
			// For 200 the expected text is 200 / 50 = 4 hiqqah, and for 400 it is 8, both with 0
			// bintlabun.
			assertTrue(camels, calc(cattle, R.id.radio1, R.id.CattlesCount, camels).startsWith(app.getString(R.string.camelzaka)
					+ " " + Integer.parseInt(camels) / 50 + " " + app.getString(R.string.Hiqqah) + " " + app.getString(R.string.and)
					+ " 0 " + app.getString(R.string.bintlabun)));
		}
	}

	@Test
	public void rateWithoutAStoreAppOpensTheStorePageOnTheWeb() {
		// Only a browser is registered for the web page, and checkActivities(true) makes any start
		// without a matching activity fail. The market link therefore cannot open, and Rate must
		// fall back to the web page.
		String web = "https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english";
		android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser.example";
		browser.activityInfo.name = "browser.example.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(web)), browser);
		shadowOf(app).checkActivities(true);
		Romman about = Robolectric.buildActivity(Romman.class).setup().get();
		about.findViewById(R.id.Rate).performClick();
		assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void drawerAboutEntryOpensRommanAndItsButtonsStartTheirIntents() {
		// MainActivity gets a saved city and IsFirstTime false in its preferences before it is
		// created.
		app.getSharedPreferences("Alsalam", 0).edit().putBoolean("IsFirstTime", false)
				.putString("CityLat", "21.4225").putString("CityLong", "39.8262").commit();
		// A phone's package has its signing certificate, which MainActivity.onCreate logs.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("00") };
		// Not made visible: Robolectric can't build the menu's ShareActionProvider (no package monitor).
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		ListView drawer = main.findViewById(R.id.left_drawer);
		assertEquals(19, drawer.getCount());
		// Starts queued while MainActivity came up are dropped, so next reads the one made by the
		// drawer tap.
		shadowOf(app).clearNextStartedActivities();
		// Entry 18 is the last of the 19 drawer rows; tapping it finishes MainActivity and opens
		// Romman.
		drawer.performItemClick(drawer.getAdapter().getView(18, null, drawer), 18, 18);
		assertTrue(main.isFinishing());
		Romman about = next(Romman.class);

		ViewPager pager = about.findViewById(R.id.viewPager);
		assertTrue(pager.getAdapter() instanceof Apps_ViewPager);
		assertEquals(app.getResources().getStringArray(R.array.apps_pages).length, pager.getAdapter().getCount());
		// Idling lets the pager lay out, so at least one page becomes attached.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pager.getChildCount() > 0);

		about.findViewById(R.id.Rate).performClick();
		// Here checkActivities is left off, so the market link is started as it is.
		assertEquals("market://details?id=com.jaltevik.alsalam.english",
				shadowOf(app).getNextStartedActivity().getDataString());
		about.findViewById(R.id.Romman_Twitter).performClick();
		assertEquals("https://twitter.com/000000000", shadowOf(app).getNextStartedActivity().getDataString());
		// The address button asks first; the dial intent is made only after the dialog's positive
		// button is pressed.
		about.findViewById(R.id.Romman_Address).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000000000", dial.getDataString());
	}
}
