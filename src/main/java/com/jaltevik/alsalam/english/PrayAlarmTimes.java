/*
 * Turns the stored location and calculation settings into the day's prayer times and derives
 * schedule points from them. getPrays passes PrayTime the current time zone offset, the stored
 * latitude and longitude, the method from the "prayers" preferences and per-prayer minute offsets.
 * It returns PrayTime's list of 12-hour time strings. getNextPray and getBeforePray parse entries
 * of that list back into clock times, to find the next prayer's index or the time ten minutes
 * before Fajr. getPrays also leaves the offset and coordinates in static fields.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class PrayAlarmTimes {

	static double timezone, latitude, longitude;
	public static String TimeEdited;

	public static ArrayList<String> getPrays(Date date, Context mContext) {

		timezone = getCurrentTimezoneOffset();
		latitude = CommonUtility.getLatitude(mContext);
		longitude = CommonUtility.getLongitude(mContext);

		PrayTime prayers = new PrayTime();
		// The "hh:mm aa" parsers below expect this 12-hour format; a different format makes their
		// parse fail.
		prayers.setTimeFormat(prayers.Time12);
		prayers.setCalcMethod(mContext.getSharedPreferences("prayers",
				Context.MODE_PRIVATE).getInt("CalcMethod", prayers.Makkah));
		// Per-prayer minute adjustments; sunrise and sunset stay untuned
		int[] offsets = { mContext.getSharedPreferences("prayers",
				Context.MODE_PRIVATE).getInt("FajirOffsetValue", 0), 0,
				mContext.getSharedPreferences("prayers", Context.MODE_PRIVATE)
						.getInt("DuhurOffsetValue", 0),
				mContext.getSharedPreferences("prayers", Context.MODE_PRIVATE)
						.getInt("AsrOffsetValue", 0), 0,
				mContext.getSharedPreferences("prayers", Context.MODE_PRIVATE)
						.getInt("MagrebOffsetValue", 0),
				mContext.getSharedPreferences("prayers", Context.MODE_PRIVATE)
						.getInt("IshaOffsetValue", 0) };

		prayers.tune(offsets);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return prayers.getPrayerTimes(c, latitude, longitude, timezone);

	}

	// Returns the index of the next prayer in the prayer list, or 10 once Isha has passed
	public int getNextPray(Context mContext) throws ParseException {
		Calendar Now = Calendar.getInstance();
		Calendar Fajir = Calendar.getInstance();
		Calendar Duhur = Calendar.getInstance();
		Calendar Aser = Calendar.getInstance();
		Calendar Magreb = Calendar.getInstance();
		Calendar Isha = Calendar.getInstance();
		ArrayList<String> Prays = PrayAlarmTimes.getPrays(Calendar
				.getInstance().getTime(), mContext);
		// Locale.US fixes the AM/PM markers to English to match the strings; e.g. "07:45 PM"
		// parses to hour 19, minute 45.
		SimpleDateFormat df = new SimpleDateFormat("hh:mm aa", Locale.US);
		// Only hour and minute are replaced, so each Calendar keeps today's date and the current
		// seconds and milliseconds.
		Fajir.set(Calendar.HOUR_OF_DAY, df.parse(Prays.get(0)).getHours());
		Fajir.set(Calendar.MINUTE, df.parse(Prays.get(0)).getMinutes());

		Duhur.set(Calendar.HOUR_OF_DAY, df.parse(Prays.get(2)).getHours());
		Duhur.set(Calendar.MINUTE, df.parse(Prays.get(2)).getMinutes());

		Aser.set(Calendar.HOUR_OF_DAY, df.parse(Prays.get(3)).getHours());
		Aser.set(Calendar.MINUTE, df.parse(Prays.get(3)).getMinutes());

		Magreb.set(Calendar.HOUR_OF_DAY, df.parse(Prays.get(5)).getHours());
		Magreb.set(Calendar.MINUTE, df.parse(Prays.get(5)).getMinutes());

		Isha.set(Calendar.HOUR_OF_DAY, df.parse(Prays.get(6)).getHours());
		Isha.set(Calendar.MINUTE, df.parse(Prays.get(6)).getMinutes());

		// The checks run in order and return the list index of the first prayer not yet passed.
		// For example, at 14:00 with Duhur at 12:10 and Asr at 15:30 the result is 3.
		if (Now.after(Fajir)) {
			if (Now.after(Duhur)) {
				if (Now.after(Aser)) {
					if (Now.after(Magreb)) {
						if (Now.after(Isha)) {
							return 10;
						} else {
							return 6;
						}
					} else {
						return 5;
					}
				} else {
					return 3;
				}
			} else {
				return 2;
			}
		} else {
			return 0;
		}

	}

	// The offset in hours and fractions of an hour: +5:30 gives 5.5, -3:30 gives -3.5
	public static Double getCurrentTimezoneOffset() {

		TimeZone tz = TimeZone.getDefault();
		Calendar cal = GregorianCalendar.getInstance(tz);
		// getOffset at the current instant includes any daylight saving shift in force.
		int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

		return offsetInMillis / 3600000.0;
	}

	// Time ten minutes before Fajr, as "H:M"
	public static String getBeforePray(Context mContext) throws ParseException {
		Calendar Fajir = Calendar.getInstance();
		ArrayList<String> Prays = PrayAlarmTimes.getPrays(Calendar
				.getInstance().getTime(), mContext);
		SimpleDateFormat df = new SimpleDateFormat("hh:mm aa", Locale.US);
		Fajir.set(Calendar.HOUR_OF_DAY, df.parse(Prays.get(0)).getHours());
		// A negative minute is rolled back by the lenient Calendar, so Fajr 05:03 gives 4:53.
		// Fields are not zero-padded, so 04:15 gives "4:5".
		Fajir.set(Calendar.MINUTE, df.parse(Prays.get(0)).getMinutes() - 10);
		// The result is also kept in the static TimeEdited.
		TimeEdited = Fajir.getTime().getHours() + ":"

				+ Fajir.getTime().getMinutes();

		return TimeEdited;

	}

}
