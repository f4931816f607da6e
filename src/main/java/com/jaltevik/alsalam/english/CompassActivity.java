/*
 * Shows a compass dial that turns with the device heading, and a Qibla arrow set to the
 * great-circle bearing from the current GPS fix to the Kaaba. onCreate binds the two images.
 * setupCompass then reuses a saved bearing or asks for location permission, and attaches a
 * listener that passes each new azimuth to both rotation methods. fetch_GPS computes the bearing
 * and stores it under "kiblat_derajat". The lifecycle callbacks start and stop the Compass sensor
 * reader, and the bearing and permission flag persist between launches in the preferences opened
 * in onCreate.
 */
package com.jaltevik.alsalam.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class CompassActivity extends Activity {
	private static final String TAG = "CompassActivity";

	private ImageView arrowViewQiblat, imageDial;
	private TextView text_atas, text_bawah;
	GPSTracker gps;
	public LocationManager locationManager;
	SharedPreferences prefs;

	/**
	 * Last azimuth handed to a rotation method, used as the start angle of the next animation so
	 * an image turns on from where it stopped; both adjust methods read and overwrite it.
	 */
	private float currentAzimuth;

	private Compass compass;

	public MenuItem item;
	public Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_compass);
		prefs = this.getSharedPreferences("", MODE_PRIVATE);
		gps = new GPSTracker(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The views must be bound before setupCompass, because getBearing and fetch_GPS change the
		// arrow's visibility and rotation.
		arrowViewQiblat = (ImageView) findViewById(R.id.Compass_Image);
		imageDial = (ImageView) findViewById(R.id.Kaba_Image);

		// fetch_GPS runs here even when getBearing found a saved bearing, so each launch with a
		// fix recomputes and re-saves it.
		setupCompass();
		fetch_GPS();

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "start compass");
		// Guarded so a lifecycle call never reaches a Compass that setupCompass has not yet built.
		if (compass != null) {
			compass.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (compass != null) {
			compass.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (compass != null) {
			compass.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "stop compass");
		if (compass != null) {
			compass.stop();
		}
	}

	private void setupCompass() {
		// GetBoolean defaults to false, so on a first launch this branch asks for permission even
		// if the system already granted it; only onRequestPermissionsResult sets the flag.
		if (GetBoolean("permission_granted")) {
			getBearing();
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.msg_permission_not_granted_yet),
					Toast.LENGTH_LONG).show();
			// Re-check
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Request code 1 is the case handled in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this,
						new String[] {
								android.Manifest.permission.ACCESS_FINE_LOCATION,
								android.Manifest.permission.ACCESS_COARSE_LOCATION },
						1);
			}
		}

		// The compass and its listener are set up whichever branch ran, so the dial turns without
		// location permission; only the Qibla bearing needs a fix.
		compass = new Compass(this);
		Compass.CompassListener cl = new Compass.CompassListener() {
			@Override
			public void onNewAzimuth(float azimuth) {
				adjustGambarDial(azimuth);
				adjustArrowQiblat(azimuth);
			}
		};
		compass.setListener(cl);
	}

	/**
	 * Rotates the dial by the negative azimuth about its centre, so the dial's north holds still
	 * while the device turns. Example: moving from 30 to 45 animates from -30 to -45 degrees over
	 * 500 ms, and setFillAfter keeps the -45 pose after the animation ends.
	 */
	public void adjustGambarDial(float azimuth) {

		Animation an = new RotateAnimation(-currentAzimuth, -azimuth,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		currentAzimuth = azimuth;

		an.setDuration(500);
		an.setRepeatCount(0);
		an.setFillAfter(true);

		imageDial.startAnimation(an);
	}

	public void adjustArrowQiblat(float azimuth) {

		// Read on every sensor update, so a bearing that fetch_GPS saves later is picked up
		// without restarting the activity.
		float kiblat = GetFloat("kiblat_derajat");
		Animation an = new RotateAnimation(-currentAzimuth, -azimuth,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		currentAzimuth = azimuth;

		an.setDuration(500);
		an.setRepeatCount(0);
		an.setFillAfter(true);

		arrowViewQiblat.startAnimation(an);
		// A stored bearing of exactly 0 leaves the arrow's visibility unchanged here. The arrow is
		// turned by the saved bearing, so it shows the Qibla even when this launch had no fix.
		if (kiblat > 0) {
			arrowViewQiblat.setVisibility(View.VISIBLE);
			arrowViewQiblat.setRotation(kiblat);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {

			// commit writes synchronously, so the "shown" flag in the separate "showadmob" file is
			// stored before MainActivity starts.
			SharedPreferences prefs = getSharedPreferences(
					"showadmob", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("shown", true).commit();

			Intent intent = new Intent(this, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity in the task and drops
			// the activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the arrow when a bearing above 0.0001 was saved earlier, and otherwise tries to
	 * compute one now. A saved bearing of exactly 0 counts as missing.
	 */
	@SuppressLint("MissingPermission")
	public void getBearing() {
		// -------- show arrow/time based on last calculation
		if (GetFloat("kiblat_derajat") > 0.0001) {
			arrowViewQiblat.setVisibility(View.VISIBLE);
		} else {
			fetch_GPS();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted!
				SaveBoolean("permission_granted", true);
				Toast.makeText(CompassActivity.this,
	        		 getResources().getString(R.string.msg_permission_granted), Toast.LENGTH_LONG).show();
				// After a grant the bearing is computed at once, so the arrow can point correctly
				// in this session without a relaunch.
				fetch_GPS();
				arrowViewQiblat.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.toast_permission_required),
						Toast.LENGTH_LONG).show();
			}
		}
		}
	}

	public void SaveString(String Name, String Value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(Name, Value);
		editor.apply();
	}

	public String GetString(String Name) {
		return prefs.getString(Name, "");
	}

	public void SaveBoolean(String Name, Boolean Value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(Name, Value);
		editor.apply();
	}

	/**
	 * For a key that was never saved, GetBoolean returns false, Getlong returns 0 and GetFloat
	 * returns 0.
	 */
	public Boolean GetBoolean(String Name) {
		return prefs.getBoolean(Name, false);
	}

	public void Savelong(String Name, Long Value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(Name, Value);
		editor.apply();
	}

	public Long Getlong(String Name) {
		return prefs.getLong(Name, 0);
	}

	public void SaveFloat(String Name, Float Value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat(Name, Value);
		editor.apply();
	}

	public Float GetFloat(String Name) {
		return prefs.getFloat(Name, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}

	/**
	 * Builds a fresh GPSTracker on each call and reads one latitude and longitude from it.
	 */
	public void fetch_GPS() {

		gps = new GPSTracker(this);

		// check if GPS enabled
		if (gps.canGetLocation()) {

			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();

			Log.e("TAG", "GPS is on");

			// A fix within 0.001 degrees of 0,0 on both axes is taken as no fix yet, so no bearing
			// is saved.
			if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
				arrowViewQiblat.setVisibility(View.VISIBLE);

				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.location_not_ready),
						Toast.LENGTH_LONG).show();
			} else {

				double lat1 = 21.422487; // ---> Latitude of Ka`bah
				double lon1 = 39.826206; // ---> Longitude of Ka`bah in Makkah

				// The bearing is atan2(sin Δλ·cos φK, cos φ·sin φK − sin φ·cos φK·cos Δλ), where φ
				// is the user's latitude, φK the Kaaba's latitude and Δλ the longitude difference.
				double Rlat1 = Math.toRadians(lat1); // Formula Kiblat change
														// Degrees to
														// Radians
				double Rlat2 = Math.toRadians(latitude); // ---> Arc to Radian

				// Δλ is measured from the user to the Kaaba, positive when the Kaaba lies to the
				// east.
				double Rlon2 = Math.toRadians(lon1 - longitude); // ---> Arc to
																	// Radian

				// -------- compute bearing in radians
				double d = Math
						.atan2(Math.sin(Rlon2) * Math.cos(Rlat1), Math.cos(Rlat2)
								* Math.sin(Rlat1) - Math.sin(Rlat2) * Math.cos(Rlat1)
								* Math.cos(Rlon2));
				// Now we have the initial bearing but math.atan2 return values from
				// -pi to +pi
				// which is not what we want for a compass bearing, 0 - 360 degrees is what
				// we want, So we normalize it:
				float degree = (float) ((Math.toDegrees(d) + 360) % 360);

				// Stored for adjustArrowQiblat and for later launches. Example: a raw atan2 result
				// of -90 degrees normalises as (-90+360)%360 = 270, and 45 degrees as 405%360 =
				// 45.
				SaveFloat("kiblat_derajat", degree);

				arrowViewQiblat.setVisibility(View.VISIBLE);

				// Extra set
				arrowViewQiblat.setRotation(degree);
			}

		} else {

			// -------- show alert if GPS is not enable
			gps.showSettingsAlert();
			// The arrow is shown even without GPS; its rotation then comes from any bearing saved
			// earlier, applied in adjustArrowQiblat.
			arrowViewQiblat.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onBackPressed() {
		// Records the same "showadmob" flag as the home button, but starts MainActivity without
		// FLAG_ACTIVITY_CLEAR_TOP.
		super.onBackPressed();
		SharedPreferences prefs = getSharedPreferences(
				"showadmob", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("shown", true).commit();

		Intent i = new Intent(CompassActivity.this, MainActivity.class);
        startActivity(i);
        finish();
	}

}
