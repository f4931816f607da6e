/*
 * Robolectric tests that drive the app's prayer-time calculation, daily alarm scheduling, alarm
 * and reminder notifications, settings screen, city setup, Qibla compass, Hijri date and
 * nearby-mosque search through its real activities, services and static utilities. setUp empties
 * every preference file the app reads and resets static location fields, so each test starts with
 * no saved city or choice. Several tests change the JVM-wide default time zone, and tearDown puts
 * it back. Shared helpers store a city, compute one fixed day's seven times under a chosen method
 * and Asr offset, and turn "hh:mm am" strings into minutes since midnight. Background work is
 * awaited by idling the main looper in a polling loop.
 */
package com.jaltevik.alsalam.english;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Prayer times, alarms, settings, location setup, Qibla, Hijri and mosques nearby. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTest {

	/**
	 * Robolectric's application for this test; preferences, system services and resources all come
	 * from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Read when the test instance is built, before any test body changes the default zone, so
	 * tearDown can restore it.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	@Before
	public void setUp() {
		// The file named by the empty string is where the compass tests read and write
		// kiblat_derajat.
		for (String f : new String[] { "Alsalam", "prayers", "", "showadmob" })
			app.getSharedPreferences(f, 0).edit().clear().commit();
		// These static caches survive from one test to the next in the same process, so they are
		// reset to fixed values before each test.
		CommonUtility.CITIES = null;
		Utilities.Latitude = -1;
		Utilities.Longtude = -1;
		// MediaInfo(1000, 0) gives every raw sound a 1000 ms duration and no preparation delay. It
		// is keyed by the same android.resource URI with a numeric id that soundUri builds, which
		// is the form the sound assertions compare against.
		for (java.lang.reflect.Field raw : R.raw.class.getFields()) // so that MediaPlayer.create can prepare each sound
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(soundUri(raw.getName())), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void tearDown() {
		// TimeZone.setDefault is global to the JVM, so a zone left here would shift every time
		// computed in later tests.
		TimeZone.setDefault(zone);
	}

	// ---- prayer times

	@Test
	public void timesForMakkahUnderTwoMethodsAndOffsets() throws Exception {
		// Riyadh is a fixed UTC+3 with no daylight saving, so the expected wall-clock times hold
		// for the date the times helper picks.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
		city("21.4225", "39.8262");
		PrayTime p = new PrayTime();
		// The zone is not Asia/Kolkata, so both lists are for 15 January 2024; the Asr offset is 0
		// in each.
		List<String> karachi = times(p.Karachi, 0), isna = times(p.ISNA, 0);
		// Every entry is two-digit hours and minutes with a lower-case am or pm, the format min
		// and assertNear parse.
		for (String t : karachi) assertTrue(t, t.matches("\\d\\d:\\d\\d (am|pm)"));
		// 15 January 2024: transit 12:30, sunrise 07:01, sunset 17:59; Fajr 18° 05:43, 15° 05:56
		assertNear("12:30 pm", karachi.get(2));
		assertNear("07:01 am", karachi.get(1));
		assertNear("05:59 pm", karachi.get(5));
		assertNear("05:43 am", karachi.get(0));
		assertNear("05:56 am", isna.get(0));
		// Karachi places Fajr at a deeper sun angle (18°) than ISNA (15°), so its Fajr comes
		// earlier, as the stated 05:43 and 05:56 show.
		assertTrue(min(karachi.get(0)) < min(isna.get(0)));
		// For the same reason Isha, index 6, comes later under Karachi than under ISNA.
		assertTrue(min(karachi.get(6)) > min(isna.get(6)));
		// With a 7-minute Asr offset only index 3 moves: if Asr was 15:14 it becomes 15:21. The
		// other six strings must match exactly.
		List<String> tuned = times(p.Karachi, 7);
		assertEquals(min(karachi.get(3)) + 7, min(tuned.get(3)));
		for (int i : new int[] { 0, 1, 2, 4, 5, 6 }) assertEquals(karachi.get(i), tuned.get(i));
	}

	@Test
	public void halfHourZoneKeepsTimesOnTheClock() throws Exception {
		// India's offset is UTC+5:30, which tests that the half hour is kept.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// Both offset helpers must return fractional hours; 5.5 and not 5, or every time would be
		// off by 30 minutes.
		assertEquals(5.5, PrayAlarmTimes.getCurrentTimezoneOffset(), 1e-9);
		assertEquals(5.5, Utilities.getCurrentTimezoneOffset(), 1e-9);
		city("28.6139", "77.2090");
		List<String> t = times(new PrayTime().MWL, 0); // New Delhi, 20 March 2024
		// In New Delhi on this date sunrise is index 1, Dhuhr index 2, and index 4 is near sunset.
		assertNear("06:25 am", t.get(1));
		assertNear("12:29 pm", t.get(2));
		assertNear("06:32 pm", t.get(4));
	}

	@Test
	public void nextPrayerAfterAnAfternoonDhuhr() {
		// the clock at 2 pm, between a 1 pm Dhuhr and a 4:30 pm Asr
		long day = 24 * 3600000L, shift = 14 * 3600000L - System.currentTimeMillis() % day;
		// shift is the gap from the current UTC time of day to 14:00. Adding a day and a half day,
		// taking the remainder and subtracting half a day folds it into [-12 h, 12 h), giving a
		// raw offset that puts the local clock at 2 pm. For example, at 09:00 UTC shift is 5 h and
		// (5+24+12)%24-12 = 5 h. At 20:00 UTC shift is -6 h and (-6+24+12)%24-12 = -6 h.
		TimeZone.setDefault(new java.util.SimpleTimeZone((int) ((shift + day + day / 2) % day - day / 2), "2 pm"));
		// Seven entries in the app's order. At 2 pm, 01:00 pm has passed and 04:30 pm, index 3, is
		// the first one still ahead.
		Utilities.PRAYSTIME = new ArrayList<>(Arrays.asList("04:30 am", "06:00 am", "01:00 pm", "04:30 pm", "06:50 pm", "07:00 pm", "08:30 pm"));
		assertEquals("asr", Utilities.getNextPrayPicName(app));
		// getNextPrayTime uses PRAYS; here the Asr time is also stored under the key "asr" in the
		// prayers file, and that stored string is what comes back.
		Utilities.PRAYS = new PrayTime();
		app.getSharedPreferences("prayers", 0).edit().putString("asr", "04:30 pm").commit();
		assertEquals("04:30 pm", Utilities.getNextPrayTime(app));
	}

	// ---- Alarm screen

	@Test
	public void alarmSwitchSchedulesAndCancelsDailyAlarms() throws Exception {
		// Makkah's coordinates; the Alarm screen schedules from the saved city.
		city("21.4225", "39.8262");
		Alarm a = Robolectric.buildActivity(Alarm.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		View fajr = a.findViewById(R.id.fjr_alarm);
		TextView label = (TextView) a.findViewById(R.id.fjr_switch);
		// With the preferences cleared in setUp, the Fajr alarm starts switched on.
		assertEquals("On", label.getText().toString());
		// The first click turns it off; the label flips and no alarm is left scheduled.
		fajr.performClick();
		assertFalse(CommonUtility.isfajirAlarm(a));
		assertEquals("Off", label.getText().toString());
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		fajr.performClick();
		assertTrue(CommonUtility.isfajirAlarm(a));
		assertEquals("On", label.getText().toString());
		List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
		// Switching on schedules at least 28 alarms, each checked below to target MyAlarmService
		// with the Fjr extra.
		assertTrue(set.size() >= 28);
		java.util.Set<Integer> minutes = new java.util.HashSet<>();
		for (ShadowAlarmManager.ScheduledAlarm s : set) {
			// getSavedIntent reads back the Intent wrapped in the alarm's PendingIntent.
			Intent i = shadowOf(s.operation).getSavedIntent();
			assertEquals(MyAlarmService.class.getName(), i.getComponent().getClassName());
			assertEquals("Fjr", i.getStringExtra("Pray"));
			GregorianCalendar at = new GregorianCalendar();
			at.setTimeInMillis(s.getTriggerAtMs());
			// each day's alarm is at that day's Fajr, which moves over the month
			int fajrMinute = min(PrayAlarmTimes.getPrays(at.getTime(), app).get(0));
			assertEquals(fajrMinute, at.get(GregorianCalendar.HOUR_OF_DAY) * 60 + at.get(GregorianCalendar.MINUTE));
			minutes.add(fajrMinute);
			// No alarm may be set in the past.
			assertTrue(s.getTriggerAtMs() > System.currentTimeMillis());
		}

		// More than one distinct minute shows the alarms use each day's own time and not one day's
		// time repeated.
		assertTrue(minutes.size() > 1);
		// A third click cancels every alarm that was scheduled.
		fajr.performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void soundPickerPreviewsAndSaves() {
		Alarm a = Robolectric.buildActivity(Alarm.class).setup().get();
		TextView sound = (TextView) a.findViewById(R.id.alarm_sound_text);
		// With no saved choice the picker's default label shows.
		assertEquals("Adhan Makkah", sound.getText().toString());
		sound.performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView items = d.getListView();
		// Tapping row 13 starts a preview without saving it yet.
		items.performItemClick(null, 13, 13);
		// The preview player is a private field named player on the sound view's click listener,
		// read by reflection.
		MediaPlayer preview = ReflectionHelpers.getField(shadowOf(sound).getOnClickListener(), "player");
		assertTrue(preview.isPlaying());
		// Row 13 previews the raw sound notification10.
		assertEquals(DataSource.toDataSource(soundUri("notification10")), shadowOf(preview).getDataSource());
		// OK saves the index and updates the label; idling lets the dialog finish dismissing.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, CommonUtility.getAlarmName(a));
		assertEquals("Notification 10", sound.getText().toString());
		assertFalse(d.isShowing());

		// Back closes the picker without a button: the preview stops and is let go.
		sound.performClick();
		d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Row 2 is only previewed, so there is a player to release when the dialog is backed out
		// of.
		d.getListView().performItemClick(null, 2, 2);
		preview = ReflectionHelpers.getField(shadowOf(sound).getOnClickListener(), "player");
		d.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// END is the state after release(), so the preview player was both stopped and freed.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
	}

	@Test
	public void utilitiesAlarmServiceUsesEachDaysTime() throws Exception {
		city("21.4225", "39.8262");
		// AlarmService reads PRAYSTIME, so today's times are loaded first.
		Utilities.PRAYSTIME = PrayAlarmTimes.getPrays(new java.util.Date(), app);
		Utilities.AlarmService(app, 0, "Fjr", 0, 30);
		java.util.Set<Integer> minutes = new java.util.HashSet<>();
		// Every scheduled trigger is checked against the Fajr time of its own calendar date.
		for (ShadowAlarmManager.ScheduledAlarm s : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			GregorianCalendar at = new GregorianCalendar();
			at.setTimeInMillis(s.getTriggerAtMs());
			int minute = at.get(GregorianCalendar.HOUR_OF_DAY) * 60 + at.get(GregorianCalendar.MINUTE);
			assertEquals(min(PrayAlarmTimes.getPrays(at.getTime(), app).get(0)), minute);
			minutes.add(minute);
		}
		// As in the switch test, at least two distinct minutes prove the time is recomputed per
		// day.
		assertTrue(minutes.size() > 1);
	}

	// ---- the alarm fires

	@Test
	public void alarmServicePostsThePrayerWithTheChosenSound() {
		// Index 13 is the choice the picker test showed plays notification10.
		CommonUtility.setAlarmName(app, 13);
		startAlarmService("asr");
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		// The notification text is the app's "Asr prayer now" string resource, chosen from the
		// Pray extra asr.
		assertEquals(app.getString(R.string.AserPrayerNow), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(soundUri("notification10"), n.sound.toString());
		// If the DEFAULT_SOUND bit were set, the system default sound would be used instead of the
		// chosen one.
		assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
	}

	@Test
	public void reminderNotificationOpensTheApp() {
		// The reminder service is started as for the reminder before Fajr.
		Robolectric.buildService(NotificationPublisher.class, new Intent(app, NotificationPublisher.class).putExtra("BeforePray", "BeforeFjr"))
				.create().startCommand(0, 1);
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// Tapping the reminder opens MainActivity, and FLAG_AUTO_CANCEL removes it once tapped.
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}

	/** The raw ids MyAlarmService writes as numbers name the sounds the picker plays at the same index. */
	@Test
	public void serviceSoundIdsNameThePickersSounds() {
		Alarm a = Robolectric.buildActivity(Alarm.class).setup().get();
		View sound = a.findViewById(R.id.alarm_sound_text);
		sound.performClick();
		ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		String[] labels = app.getResources().getStringArray(R.array.prayAlarmNotifications);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// For each picker row k, the sound the service writes for alarm index k must be the exact
		// sound the picker previews for row k.
		for (int k = 0; k < labels.length; k++) {
			items.performItemClick(null, k, k);
			MediaPlayer preview = ReflectionHelpers.getField(shadowOf(sound).getOnClickListener(), "player");
			CommonUtility.setAlarmName(app, k);
			startAlarmService("isha");
			// The notification's sound URI ends in the numeric raw id, which getResourceEntryName
			// turns back into a resource name.
			String written = nm.getActiveNotifications()[0].getNotification().sound.toString();
			assertEquals(DataSource.toDataSource(written), shadowOf(preview).getDataSource());
			String name = app.getResources().getResourceEntryName(Integer.parseInt(Uri.parse(written).getLastPathSegment()));
			// The resource name is the label lower-cased with "adhan", spaces and hyphens removed.
			// "Notification 10" gives notification10, and "Adhan Makkah" gives makkah.
			assertEquals(labels[k].toLowerCase(Locale.US).replaceAll("adhan|[ -]", ""), name);
		}
	}

	// ---- Settings

	@Test
	public void settingsOffsetMethodPrivacyAndLocation() throws Exception {
		city("21.4225", "39.8262");
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		TextView asr = (TextView) s.findViewById(R.id.asr), fajr = (TextView) s.findViewById(R.id.fajir);
		String asr0 = asr.getText().toString(), fajr0 = fajr.getText().toString();
		NumberPicker picker = (NumberPicker) s.findViewById(R.id.AsrPicker);
		// Picker value 20 displays an offset of 0, so the offset is value − 20.
		assertEquals(20, picker.getValue()); // "0"
		picker.setValue(30);
		// NumberPicker.setValue does not notify listeners, so the private listener is fetched and
		// called by hand with the old and new values.
		NumberPicker.OnValueChangeListener l = ReflectionHelpers.getField(picker, "mOnValueChangeListener");
		l.onValueChange(picker, 20, 30);
		// 30 − 20 = 10 minutes is saved, the Asr text moves 10 minutes later and Fajr is
		// unchanged.
		assertEquals(10, app.getSharedPreferences("prayers", 0).getInt("AsrOffsetValue", 0));
		assertEquals(min(asr0) + 10, min(asr.getText().toString()));
		assertEquals(fajr0, fajr.getText().toString());

		// The privacy button reveals the web view and loads the bundled asset page.
		s.findViewById(R.id.privacy_button).performClick();
		WebView web = (WebView) s.findViewById(R.id.webview);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("file:///android_asset/alsalam_privacy.html", shadowOf(web).getLastLoadedUrl());

		// Choosing row 1 in the method dialog saves ISNA, then the screen finishes and starts a
		// fresh Settings so the new times show.
		s.findViewById(R.id.Calculater).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getListView().performItemClick(null, 1, 1);
		assertEquals(new PrayTime().ISNA, app.getSharedPreferences("prayers", 0).getInt("CalcMethod", 0));
		assertTrue(s.isFinishing());
		assertEquals(Settings.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		// A fresh Settings is needed because the previous one has finished.
		s = Robolectric.buildActivity(Settings.class).setup().get();
		s.findViewById(R.id.Location).performClick();
		assertEquals(SetupScreen.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsRecreatedKeepsOneBanner() {
		city("21.4225", "39.8262");
		org.robolectric.android.controller.ActivityController<Settings> c = Robolectric.buildActivity(Settings.class).setup();
		// recreate destroys the activity and builds a new one.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// The rebuilt screen must hold one banner view, not one from each creation.
		assertEquals(1, ((android.view.ViewGroup) c.get().findViewById(R.id.adView)).getChildCount());
	}

	// ---- Location setup

	@Test
	public void setupCountryThenCityThenNextSavesTheCity() {
		SetupScreen s = Robolectric.buildActivity(SetupScreen.class).setup().get();
		AutoCompleteTextView country = (AutoCompleteTextView) s.findViewById(R.id.CountryAutoCompleteText);
		AutoCompleteTextView city = (AutoCompleteTextView) s.findViewById(R.id.CityAutoCompleteText);
		View next = s.findViewById(R.id.NextButton);
		// The country list fills asynchronously, and until a country and city are picked the city
		// field and Next stay disabled.
		waitFor(() -> country.getAdapter().getCount() > 0);
		assertFalse(city.isEnabled());
		assertFalse(next.isEnabled());
		pick(country, "India");
		assertTrue(city.isEnabled());
		// The city adapter exists only after a country is chosen, so waitFor checks it for null
		// before counting.
		waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
		pick(city, "New Delhi");
		assertTrue(next.isEnabled());
		next.performClick();
		// Coordinates are saved as strings under CityLat and CityLong, and getLatitude returns
		// them parsed as a double.
		assertEquals("28.6139", app.getSharedPreferences("Alsalam", 0).getString("CityLat", ""));
		assertEquals("77.2090", app.getSharedPreferences("Alsalam", 0).getString("CityLong", ""));
		assertEquals(28.6139, CommonUtility.getLatitude(app), 1e-9);
		// Next moves on to MainActivity and closes the setup screen.
		assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void deviceLocationKeepsItsAltitude() {
		// Coordinates and altitude go in as strings and come back as numbers, so the altitude 23
		// is kept.
		CommonUtility.setLocation(app, "30.0444", "31.2357", "23");
		assertEquals(31.2357, CommonUtility.getLongitude(app), 1e-9);
		assertEquals(23, CommonUtility.getAltitude(app), 1e-9);
	}

	// ---- Qibla

	@Test
	public void qiblaFromLondonAndTheDialTurnsWithTheSensor() {
		// A GPS fix for London; the compass computes the Qibla bearing from it when it starts.
		fix(51.5074, -0.1278);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without these, getDefaultSensor returns no accelerometer or magnetometer for the
		// activity to listen to.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		CompassActivity c = Robolectric.buildActivity(CompassActivity.class).setup().get();
		float qibla = app.getSharedPreferences("", 0).getFloat("kiblat_derajat", 0);
		assertEquals(119.0, qibla, 0.2); // London's Qibla: 119° from true north
		View arrow = c.findViewById(R.id.Compass_Image), dial = c.findViewById(R.id.Kaba_Image);
		// Before any sensor reading, the arrow is rotated by the bearing itself.
		assertEquals(qibla, arrow.getRotation(), 1e-3);
		assertEquals(View.VISIBLE, arrow.getVisibility());

		// Phone lying flat with its top towards magnetic east: the field points to its left.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, 0, 9.81f }).build());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] { -20, 0, -40 }).build());
		// A heading of 90° (east) turns the dial to −90, so the dial's north stays pointing at
		// magnetic north.
		assertEquals(-90f, (float) ReflectionHelpers.getField(dial.getAnimation(), "mToDegrees"), 0.5f);
		// A second reading: the arrow's animation, on top of its turn by the Qibla, starts and ends at Qibla - heading.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] { -20, 0, -40 }).build());
		// Arrow rotation plus animation equals bearing minus heading: 119 − 90 = 29°, the Qibla's
		// angle from the phone's top.
		for (String end : new String[] { "mFromDegrees", "mToDegrees" })
			assertEquals(qibla - 90f, arrow.getRotation() + (float) ReflectionHelpers.getField(arrow.getAnimation(), end), 0.5f);
	}

	@Test
	public void qiblaWithoutLocationOffersTheSettings() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both providers off there is no fix to compute a bearing from.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		CompassActivity c = Robolectric.buildActivity(CompassActivity.class).setup().get();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The dialog's positive button sends the user to the system location settings.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(c).getNextStartedActivity().getAction());
		// The 0 default read back shows no bearing was saved.
		assertEquals(0f, app.getSharedPreferences("", 0).getFloat("kiblat_derajat", 0), 0);
	}

	@Test
	public void qiblaSavedBearingTurnsTheArrowWithoutAFix() {
		// A saved bearing and permission flag let the compass work from storage while GPS is off.
		app.getSharedPreferences("", 0).edit().putFloat("kiblat_derajat", 119f).putBoolean("permission_granted", true).commit();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		View arrow = Robolectric.buildActivity(CompassActivity.class).setup().get().findViewById(R.id.Compass_Image);
		// heading magnetic east, as in the London case
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, 0, 9.81f }).build());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] { -20, 0, -40 }).build());
		// The same east heading as in the London case gives 119 − 90 = 29°.
		assertEquals(119f - 90f, arrow.getRotation() + (float) ReflectionHelpers.getField(arrow.getAnimation(), "mToDegrees"), 0.5f);
	}

	// ---- Hijri

	@Test
	public void hijriDate() {
		// 11 March 2024 is 1 Ramadan 1445
		assertArrayEquals(new int[] { 1445, 9, 1 }, Hijri.fromJulianDayNumber(Hijri.julianDayNumber(2024, 3, 11)));
		// The screen shows today's date as day, month name, year and a final word; month names may
		// contain spaces.
		Hijri h = Robolectric.buildActivity(Hijri.class).setup().get();
		String[] shown = ((TextView) h.findViewById(R.id.HijriToday)).getText().toString().split(" ");
		// The month is found by rejoining the words between the day and the year. MONTHS is
		// zero-based, so 1 is added.
		int month = Arrays.asList(Hijri.MONTHS).indexOf(String.join(" ", Arrays.copyOfRange(shown, 1, shown.length - 2))) + 1;
		// Starts at day 1 of the shown month and adds day − 1, so a shown day 14 becomes day 1
		// plus 13 days.
		HijrahDate screen = HijrahDate.of(Integer.parseInt(shown[shown.length - 2]), month, 1).plus(Integer.parseInt(shown[0]) - 1, ChronoUnit.DAYS);
		// the arithmetic calendar and the JDK's Umm al-Qura calendar differ by a day or two at most
		assertTrue(Math.abs(ChronoUnit.DAYS.between(LocalDate.from(screen), LocalDate.now())) <= 2);
	}

	// ---- mosques nearby

	@Test
	public void mosquesNearTahrirSquareNearestFirst() {
		replacement.ReplacementServer.start();
		// Tahrir Square, Cairo; the search starts from this last known GPS location.
		fix(30.0444, 31.2357);
		// Returns once the status no longer starts with "Searching", i.e. after the search has
		// finished or failed.
		NearByMosque m = searchMosques();
		ListView list = (ListView) m.findViewById(R.id.MosqueList);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((java.util.Map<?, ?>) list.getAdapter().getItem(i)).get("name").toString());
		// the mosques within 5 km; the Egyptian Museum, nearer, is no mosque
		assertEquals(Arrays.asList("Mosque of Ibn Tulun", "Mosque-Madrasa of Sultan Hassan", "Al-Azhar Mosque",
				"Mosque of Muhammad Ali"), names);
		// The detail is the address, a dash and the distance in km to one decimal.
		assertEquals("Ahmed Ibn Tulun Square, Cairo - 2.2 km", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("detail"));
		assertEquals("Mosques nearby: 4", ((TextView) m.findViewById(R.id.MosqueStatus)).getText().toString());
	}

	@Test
	public void mosqueSearchFailsWhenTheServiceDoesNotAnswer() throws Exception {
		replacement.ReplacementServer.start(); // up, but out of reach
		fix(30.0444, 31.2357);
		int closed;
		// Port 0 gets a free ephemeral port on loopback. Closing the socket at the end of the try
		// leaves a port number with nothing listening.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		// The default ProxySelector is JVM-wide, so it is saved here and restored in finally even
		// if an assertion fails.
		java.net.ProxySelector system = java.net.ProxySelector.getDefault();
		// the venue host's route leads to a port where nothing listens
		java.net.ProxySelector.setDefault(java.net.ProxySelector.of(new java.net.InetSocketAddress("127.0.0.1", closed)));
		try {
			NearByMosque m = searchMosques();
			// On failure the status text, a missing adapter and a toast all report the error.
			assertTrue(((TextView) m.findViewById(R.id.MosqueStatus)).getText().toString().startsWith("The search for mosques failed"));
			assertNull(((ListView) m.findViewById(R.id.MosqueList)).getAdapter());
			assertEquals("Error, the search for mosques failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		} finally {
			java.net.ProxySelector.setDefault(system);
		}
	}

	@Test
	public void onlineOverWifiWithoutAMobileRadio() {
		// a Wi-Fi-only tablet: no mobile network info at all
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null mobile entry checks that isOnline copes with there being no mobile network at
		// all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A connected Wi-Fi network alone is enough to count as online.
		assertTrue(Utilities.isOnline(app));
	}

	// ---- helpers

	private NearByMosque searchMosques() {
		NearByMosque m = Robolectric.buildActivity(NearByMosque.class).setup().get();
		TextView status = (TextView) m.findViewById(R.id.MosqueStatus);
		waitFor(() -> !status.getText().toString().startsWith("Searching"));
		return m;
	}

	private void city(String lat, String lon) {
		CommonUtility.setCityLocation(app, lat, lon);
	}

	private List<String> times(int method, int asrOffset) throws Exception {
		// Method and Asr offset are written where getPrays reads them. The date is 20 March 2024
		// when the zone is Asia/Kolkata and 15 January 2024 otherwise, and the expected times
		// above rest on that choice.
		app.getSharedPreferences("prayers", 0).edit().putInt("CalcMethod", method).putInt("AsrOffsetValue", asrOffset).commit();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		boolean delhi = TimeZone.getDefault().getID().equals("Asia/Kolkata");
		return PrayAlarmTimes.getPrays(day.parse(delhi ? "2024-03-20" : "2024-01-15"), app);
	}

	private static int min(String time) throws Exception {
		// Parsing and reading both use the default zone, so the result is wall-clock minutes:
		// "05:43 am" gives 343 and "12:30 pm" gives 750.
		java.util.Date d = new SimpleDateFormat("hh:mm aa", Locale.US).parse(time);
		return d.getHours() * 60 + d.getMinutes();
	}

	private static void assertNear(String expected, String actual) throws Exception {
		// Allows one minute of rounding either way: "12:30 pm" against "12:31 pm" is 750 against
		// 751 and passes.
		assertTrue(expected + " vs " + actual, Math.abs(min(expected) - min(actual)) <= 1);
	}

	private String soundUri(String raw) {
		return "android.resource://" + app.getPackageName() + "/"
				+ app.getResources().getIdentifier(raw, "raw", app.getPackageName());
	}

	private void startAlarmService(String prayer) {
		// The Pray extra names the prayer the service posts about.
		Robolectric.buildService(MyAlarmService.class, new Intent(app, MyAlarmService.class).putExtra("Pray", prayer))
				.create().startCommand(0, 1);
	}

	private void fix(double lat, double lon) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// The provider must be enabled as well as hold a last known location for the activities to
		// use it.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Opens the view's drop-down and taps the row showing the text. */
	private void pick(AutoCompleteTextView view, String text) {
		view.showDropDown();
		// The drop-down's ListPopupWindow is private, so it is read by reflection after
		// showDropDown creates its list.
		ListPopupWindow popup = ReflectionHelpers.getField(view, "mPopup");
		ListView list = popup.getListView();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (text.equals(view.getAdapter().getItem(i))) {
				// Matches the adapter's string items, then clicks that row in the popup's list.
				list.performItemClick(new View(app), i, i);
				// Idling delivers the selection, which enables the next field.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// The test fails if no row shows the text.
		fail(text + " not listed");
	}

	private static void waitFor(BooleanSupplier done) {
		// Polls up to 500 times at 10 ms, about 5 s. Each pass idles the main looper so results
		// posted from background threads run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the condition never became true, the test fails here.
		assertTrue(done.getAsBoolean());
	}
}
