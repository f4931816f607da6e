/*
 * Displays the privacy policy from a bundled HTML asset. When the user taps agree, it clears the
 * "IsFirstTime" flag in the "Alsalam" preferences, opens SetupScreen and finishes, so Back cannot
 * return here.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class PrivacyPolicy extends Activity {
	Button Agree;
	WebView TermsWeb;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		TermsWeb = (WebView) findViewById(R.id.web);
		TermsWeb.loadUrl("file:///android_asset/alsalam_privacy.html");

		Agree = (Button) findViewById(R.id.IAgree);
		Agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the flag is stored before the next screen
				// starts.
				getSharedPreferences("Alsalam", MODE_PRIVATE).edit()
						.putBoolean("IsFirstTime", false).commit();
				Intent intent = new Intent(PrivacyPolicy.this,
						SetupScreen.class);
				startActivity(intent);
				finish();
			}
		});

	}
}
