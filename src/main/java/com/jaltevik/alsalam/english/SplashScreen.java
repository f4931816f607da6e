/*
 * Shows a splash layout while the Quran XML files are parsed into QuranReader, then moves on to
 * the privacy-policy screen on first run or the main screen otherwise. Before that it records any
 * notification link extras in preferences and subscribes to the "news" messaging topic. A plain
 * outer thread does the waiting so the UI thread stays free, and an inner thread does the loading.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.facebook.login.widget.ProfilePictureView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Locale;

public class SplashScreen extends Activity {

	Locale myLocale;
	Configuration conf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);

		initPush();

		new Thread(new Runnable() {
			private Intent intentDock;

			@Override
			public void run() {
				try {
					// Load the Quran text in the background while the splash is shown
					Thread load = new Thread(new Runnable() {

						@Override
						public void run() {
							QuranReader.LoadQuran(getApplicationContext(), "quran-uthmani.xml");
							QuranReader.LoadQuranSearch(getApplicationContext(), "quran-simple-clean.xml");
							// Runs after both files are parsed, giving Quran a fresh empty list.
							Quran.arrayList = new ArrayList<>();
						}
					});
					load.start();

					// At least 5000 ms, and until the Quran text is loaded, before navigating.
					Thread.sleep(5000);
					load.join();

					SharedPreferences sharedPreferences = getSharedPreferences("Alsalam", Context.MODE_PRIVATE);

					// The key defaults to true, so the policy screen is shown until something else
					// stores false; nothing in this class writes it.
					if (sharedPreferences.getBoolean("IsFirstTime", true)) {

						intentDock = new Intent(SplashScreen.this, PrivacyPolicy.class);
						startActivity(intentDock);
						finish();
					} else {

						SharedPreferences show = getSharedPreferences("showadmob", Context.MODE_PRIVATE);
						// Each ordinary launch resets "shown" in the "showadmob" preferences to
						// false before the main screen opens.
						show.edit().putBoolean("shown", false).commit();
						intentDock = new Intent(SplashScreen.this, MainActivity.class);
						startActivity(intentDock);
						finish();
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Copies notification payload extras into preferences, then subscribes to the "news" topic and
	 * asks for the instance token. Called from onCreate before the loading thread starts.
	 */
	public void initPush() {

		if (getIntent().getExtras() != null) {
			for (String key : getIntent().getExtras().keySet()) {
				String value = getIntent().getExtras().getString(key);
				Log.d(ProfilePictureView.TAG, "Key: " + key + " Value: " + value);

				// These writes repeat for every extra key with the same values; the stored link is
				// whatever getString("link") returns, null when that extra is absent.
				getSharedPreferences("LinkNotification", MODE_PRIVATE).edit().putBoolean("is_link", true).commit();
				getSharedPreferences("LinkURL", MODE_PRIVATE).edit()
						.putString("link", getIntent().getExtras().getString("link")).commit();
			}
		} else {
			System.out.println("Oh");
		}

		FirebaseMessaging.getInstance().subscribeToTopic("news");
		System.out.println("msg_subscribed" + "Subscribed to news topic");

		FirebaseInstanceId.getInstance().getToken();
		System.out.println("msg_token_fmt" + "InstanceID Token requested");

		String token = FirebaseInstanceId.getInstance().getToken();

		// The token can still be null right after the request; only whether it exists is logged.
		Log.d(ProfilePictureView.TAG, "Refreshed token: " + (token != null ? "available" : "null"));

	}

}
