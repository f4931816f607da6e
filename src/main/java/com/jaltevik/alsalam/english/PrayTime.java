package com.jaltevik.alsalam.english;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Prayer times for one day and place, from the sun's position.
 * getPrayerTimes gives seven times in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha,
 * each as "hh:mm am" / "hh:mm pm" in Time12 format (PrayAlarmTimes parses "hh:mm aa", Locale.US).
 * The method numbers are saved in prefs ("prayers":"CalcMethod"), so they must not change.
 */
public class PrayTime {

	public final int Time12 = 0;

	public final int Karachi = 1;
	public final int ISNA = 2;
	public final int MWL = 3;
	public final int Makkah = 4;
	public final int Egypt = 5;

	private int timeFormat = Time12;
	private int calcMethod = Makkah;
	// Minutes added to Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha
	private int[] offsets = new int[7];

	public void setTimeFormat(int format) {
		timeFormat = format;
	}

	public void setCalcMethod(int method) {
		calcMethod = method;
	}

	public void tune(int[] minutes) {
		offsets = new int[7];
		for (int i = 0; i < 7 && i < minutes.length; i++) {
			offsets[i] = minutes[i];
		}
	}

	public ArrayList<String> getPrayerTimes(Calendar date, double latitude,
			double longitude, double timezone) {
		double fajrAngle, ishaAngle;
		boolean ishaAfterMaghrib = false;
		if (calcMethod == Karachi) {
			fajrAngle = 18; ishaAngle = 18;
		} else if (calcMethod == ISNA) {
			fajrAngle = 15; ishaAngle = 15;
		} else if (calcMethod == MWL) {
			fajrAngle = 18; ishaAngle = 17;
		} else if (calcMethod == Egypt) {
			fajrAngle = 19.5; ishaAngle = 17.5;
		} else {
			// Makkah: Isha is 90 minutes after Maghrib
			fajrAngle = 18.5; ishaAngle = 0;
			ishaAfterMaghrib = true;
		}

		// Julian day at 0h UT of the calendar date
		double jd0 = julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.DAY_OF_MONTH));

		// First guesses in local hours; each pass takes the sun's position at the previous result.
		double[] t = { 5, 6, 12, 13, 18, 18, 18 };
		for (int pass = 0; pass < 2; pass++) {
			double[] next = new double[7];
			next[0] = noon(jd0, t[0], longitude, timezone)
					- hourAngle(jd0, t[0], -fajrAngle, latitude, timezone);
			next[1] = noon(jd0, t[1], longitude, timezone)
					- hourAngle(jd0, t[1], -0.833, latitude, timezone);
			next[2] = noon(jd0, t[2], longitude, timezone);
			next[3] = noon(jd0, t[3], longitude, timezone)
					+ hourAngle(jd0, t[3], asrAltitude(jd0, t[3], latitude, timezone), latitude, timezone);
			next[4] = noon(jd0, t[4], longitude, timezone)
					+ hourAngle(jd0, t[4], -0.833, latitude, timezone);
			next[5] = next[4];
			if (ishaAfterMaghrib) {
				next[6] = next[5] + 1.5;
			} else {
				next[6] = noon(jd0, t[6], longitude, timezone)
						+ hourAngle(jd0, t[6], -ishaAngle, latitude, timezone);
			}
			t = next;
		}

		ArrayList<String> times = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			times.add(format(t[i] + offsets[i] / 60.0));
		}
		return times;
	}

	/** Julian day at 0h UT of a Gregorian date. */
	private double julianDay(int year, int month, int day) {
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		int century = year / 100;
		int gregorian = 2 - century + century / 4;
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1))
				+ day + gregorian - 1524.5;
	}

	/**
	 * The sun's declination (degrees) and the equation of time (hours, apparent minus mean solar
	 * time) at a Julian day, from its mean longitude and mean anomaly.
	 */
	private double[] sun(double jd) {
		double days = jd - 2451545.0; // days since J2000.0
		double meanLongitude = normalize(280.460 + 0.9856474 * days, 360);
		double meanAnomaly = Math.toRadians(normalize(357.528 + 0.9856003 * days, 360));
		double eclipticLongitude = Math.toRadians(meanLongitude + 1.915 * Math.sin(meanAnomaly)
				+ 0.020 * Math.sin(2 * meanAnomaly));
		double obliquity = Math.toRadians(23.439 - 0.0000004 * days);

		double declination = Math.toDegrees(Math.asin(Math.sin(obliquity)
				* Math.sin(eclipticLongitude)));
		double rightAscension = Math.toDegrees(Math.atan2(Math.cos(obliquity)
				* Math.sin(eclipticLongitude), Math.cos(eclipticLongitude)));
		double equationDegrees = normalize(meanLongitude - rightAscension + 180, 360) - 180;
		return new double[] { declination, equationDegrees / 15 };
	}

	/** Julian day of a local clock time (hours) on the date that starts at jd0. */
	private double moment(double jd0, double localHours, double timezone) {
		return jd0 + (localHours - timezone) / 24;
	}

	/** Local clock time of the sun's transit (Dhuhr). */
	private double noon(double jd0, double localHours, double longitude, double timezone) {
		double equation = sun(moment(jd0, localHours, timezone))[1];
		return 12 + timezone - longitude / 15 - equation;
	}

	/**
	 * Hours between transit and the moment the sun is at the given altitude (degrees). Where the
	 * sun never reaches it that day, the nearest reachable moment is taken (transit or midnight),
	 * so a time is always given.
	 */
	private double hourAngle(double jd0, double localHours, double altitude,
			double latitude, double timezone) {
		double declination = Math.toRadians(sun(moment(jd0, localHours, timezone))[0]);
		double phi = Math.toRadians(latitude);
		double cosH = (Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(declination))
				/ (Math.cos(phi) * Math.cos(declination));
		if (Double.isNaN(cosH)) {
			cosH = 1;
		}
		cosH = Math.max(-1, Math.min(1, cosH));
		return Math.toDegrees(Math.acos(cosH)) / 15;
	}

	/**
	 * The sun's altitude (degrees) when an object's shadow equals its noon shadow plus its own
	 * length (shadow factor 1).
	 */
	private double asrAltitude(double jd0, double localHours, double latitude, double timezone) {
		double declination = sun(moment(jd0, localHours, timezone))[0];
		double noonShadow = Math.tan(Math.toRadians(Math.abs(latitude - declination)));
		return Math.toDegrees(Math.atan(1 / (1 + noonShadow)));
	}

	private double normalize(double value, double range) {
		double r = value % range;
		return r < 0 ? r + range : r;
	}

	/** Local hours as "hh:mm am" (Time12) or "HH:mm", rounded to the minute. */
	private String format(double hours) {
		int minutes = (int) Math.round(normalize(hours, 24) * 60) % (24 * 60);
		int h = minutes / 60;
		int m = minutes % 60;
		if (timeFormat == Time12) {
			int h12 = h % 12 == 0 ? 12 : h % 12;
			return String.format(Locale.US, "%02d:%02d %s", h12, m, h < 12 ? "am" : "pm");
		}
		return String.format(Locale.US, "%02d:%02d", h, m);
	}
}
