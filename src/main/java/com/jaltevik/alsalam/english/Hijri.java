package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's Hijri date and this Hijri year's Islamic days with their Gregorian dates.
 * The Hijri date is the arithmetic (tabular) Islamic calendar: years of 354 days, 355 in the
 * 2nd, 5th, 7th, 10th, 13th, 16th, 18th, 21st, 24th, 26th and 29th year of each 30-year cycle;
 * months of 30 and 29 days in turn, the twelfth 30 days in a long year; day 1 of 1 Muharram 1 is
 * Julian day number 1948440 (16 July 622, Julian calendar). It may differ by a day or two from a
 * calendar fixed by moon sighting.
 */
public class Hijri extends Activity {

	static final String[] MONTHS = { "Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
			"Jumada al-Awwal", "Jumada al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal",
			"Dhu al-Qadah", "Dhu al-Hijjah" };

	// Islamic days: { month, day } and their names
	static final int[][] EVENT_DAYS = { { 1, 1 }, { 1, 10 }, { 3, 12 }, { 7, 27 }, { 9, 1 },
			{ 9, 27 }, { 10, 1 }, { 12, 9 }, { 12, 10 } };
	static final String[] EVENT_NAMES = { "Islamic New Year", "Ashura", "Mawlid",
			"Isra and Miraj", "Ramadan begins", "Laylat al-Qadr", "Eid al-Fitr",
			"Day of Arafah", "Eid al-Adha" };

	private static final int EPOCH = 1948440;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hijri);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		TextView hijriToday = (TextView) findViewById(R.id.HijriToday);
		TextView gregorianToday = (TextView) findViewById(R.id.GregorianToday);
		ListView datesList = (ListView) findViewById(R.id.HijriDates);
		ListView eventsList = (ListView) findViewById(R.id.HijriEvents);

		Calendar today = Calendar.getInstance();
		int todayJdn = julianDayNumber(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
		int[] hijri = fromJulianDayNumber(todayJdn);
		hijriToday.setText(hijri[2] + " " + MONTHS[hijri[1] - 1] + " " + hijri[0] + " AH");
		gregorianToday.setText(new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.US)
				.format(today.getTime()));

		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM yyyy", Locale.US);
		ArrayList<String> dates = new ArrayList<String>();
		ArrayList<String> events = new ArrayList<String>();
		for (int i = 0; i < EVENT_DAYS.length; i++) {
			int jdn = toJulianDayNumber(hijri[0], EVENT_DAYS[i][0], EVENT_DAYS[i][1]);
			Calendar day = (Calendar) today.clone();
			day.add(Calendar.DAY_OF_MONTH, jdn - todayJdn);
			dates.add(dateFormat.format(day.getTime()));
			events.add(EVENT_DAYS[i][1] + " " + MONTHS[EVENT_DAYS[i][0] - 1] + ": "
					+ EVENT_NAMES[i]);
		}
		datesList.setAdapter(new CustomListAdapterDates(this, R.layout.hijri_date_row, dates));
		eventsList.setAdapter(new CustomListAdapterEvents(this, R.layout.hijri_event_row, events));
	}

	/** Julian day number (the day that starts at the noon before midnight) of a Gregorian date. */
	static int julianDayNumber(int year, int month, int day) {
		int a = (14 - month) / 12;
		int y = year + 4800 - a;
		int m = month + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	/** Julian day number of a Hijri date. */
	static int toJulianDayNumber(int year, int month, int day) {
		// days of the years before, with one more day for each long year among them
		int yearDays = (year - 1) * 354 + (3 + 11 * year) / 30;
		// months before: 30, 29, 30, 29, ...
		int monthDays = 29 * (month - 1) + month / 2;
		return EPOCH - 1 + yearDays + monthDays + day;
	}

	/** Hijri { year, month, day } of a Julian day number. */
	static int[] fromJulianDayNumber(int jdn) {
		int year = (int) ((jdn - EPOCH) / 354.367) + 1;
		while (toJulianDayNumber(year + 1, 1, 1) <= jdn) {
			year++;
		}
		while (toJulianDayNumber(year, 1, 1) > jdn) {
			year--;
		}
		int month = 1;
		while (month < 12 && toJulianDayNumber(year, month + 1, 1) <= jdn) {
			month++;
		}
		int day = jdn - toJulianDayNumber(year, month, 1) + 1;
		return new int[] { year, month, day };
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences preferences = getSharedPreferences("showadmob", MODE_PRIVATE);
		preferences.edit().putBoolean("shown", true).commit();
		startActivity(new Intent(Hijri.this, MainActivity.class));
		finish();
	}
}
