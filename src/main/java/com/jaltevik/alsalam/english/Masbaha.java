/*
 * Runs a tasbih counter screen. Each tap on the counter image adds one, and every 33 taps move on
 * to the next phrase in the tasbehat string array. After three phrases the count and the phrase
 * index go back to zero, and a full-screen dialog shows the array's fourth entry. Count and Loop
 * are state shared by both click handlers, and the reset image zeroes both of them. Leaving
 * through the home button or back stores a "shown" flag in the showadmob preferences and opens
 * MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Masbaha extends Activity {
	/**
	 * Count is the number of taps within the current phrase and stays 0..32 between taps. Loop is
	 * the index of the current phrase, 0..2, and is used directly as an index into tasbehat.
	 */
	int Count = 0, Loop = 0;
	private TextView CounterText, MasbahaText;
	private ImageView CounterButton, ResetButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_masbaha);

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		final BannerFragment bannerFragment = new BannerFragment();

		// The banner fragment goes into the R.id.adView container, and commit queues the
		// transaction instead of running it at once.
		fragmentTransaction.add(R.id.adView, bannerFragment);
		fragmentTransaction.commit();
		CounterText = (TextView) findViewById(R.id.Counter_Text);
		MasbahaText = (TextView) findViewById(R.id.masbaha_Text);
		CounterButton = (ImageView) findViewById(R.id.masbaha_button);
		ResetButton = (ImageView) findViewById(R.id.masbaha_reset);
		// Loop is 0 here, so the first phrase is shown at start.
		MasbahaText.setText(getResources().getStringArray(R.array.tasbehat)[Loop]);
		CounterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Count++;
				// Example: the 33rd tap takes Count from 32 to 33, so Count wraps to 0 and Loop
				// moves from 0 to 1, which switches the shown phrase.
				if (Count == 33) {
					Count = 0;
					Loop++;

					// When the third phrase is completed, Loop reaches 3 and both counters are
					// reset before the phrase is refreshed below, so that refresh reads index 0
					// instead of 3.
					if (Loop == 3) {
						CounterText.setText("00");
						Count = 0;
						Loop = 0;
						final Context context = Masbaha.this;
						final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.activity_duaa_view_screen);

						WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
						Window window = dialog.getWindow();
						lp.copyFrom(window.getAttributes());
						// FILL_PARENT in both dimensions makes the translucent dialog cover the
						// whole window.
						lp.width = WindowManager.LayoutParams.FILL_PARENT;
						lp.height = WindowManager.LayoutParams.FILL_PARENT;
						window.setAttributes(lp);

						SmartTextView Duaatitle = (SmartTextView) dialog.findViewById(R.id.title);
						Duaatitle.setText(getResources().getString(R.string.finalTasbeha));
						final SmartTextView dialog_description = (SmartTextView) dialog.findViewById(R.id.text);
						ImageButton ibClose = (ImageButton) dialog.findViewById(R.id.btn_close);
						ibClose.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.dismiss();
							}
						});
						// All three locale branches read entry 3 of the array, so the text differs
						// only through whichever localized resources the current configuration
						// resolves.
						if (getResources().getConfiguration().locale.getLanguage().toString().equalsIgnoreCase("en")) {
							dialog_description.setText(getResources().getStringArray(R.array.tasbehat)[3] );
						} else if (getResources().getConfiguration().locale.getLanguage().toString().equalsIgnoreCase("ar")) {
							dialog_description.setText(getResources().getStringArray(R.array.tasbehat)[3] );
						} else {
							dialog_description.setText(getResources().getStringArray(R.array.tasbehat)[3] );
						}

						dialog_description.setMovementMethod(new ScrollingMovementMethod());

						dialog_description.setDrawingCacheEnabled(true);
						// Returning false leaves the touch event unconsumed, so the scrolling
						// movement method still handles it.
						dialog_description.setOnTouchListener(new View.OnTouchListener() {

							public boolean onTouch(View v, MotionEvent event) {

								dialog_description.setTextColor(Color.WHITE);
								return false;
							}
						});

						Button sharetext = (Button) dialog.findViewById(R.id.share_text);
						Button shareimage = (Button) dialog.findViewById(R.id.share_image);
						// Both share buttons in the dialog layout are hidden, so the only control
						// left on the dialog is the close button.
						shareimage.setVisibility(View.GONE);
						sharetext.setVisibility(View.GONE);

						DisplayMetrics displaymetrics = new DisplayMetrics();
						((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
						dialog.show();
					}
					MasbahaText.setText(getResources().getStringArray(R.array.tasbehat)[Loop]);

				}
				// Single digits get a leading zero, e.g. Count 7 shows as "07" and Count 12 as
				// "12".
				CounterText.setText((Count < 10 ? "0" : "") + Count);

			}
		});
		// Reset returns to the first phrase with a zero count, whatever the current position is.
		ResetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CounterText.setText("00");
				Count = 0;

				Loop = 0;
				MasbahaText.setText(getResources().getStringArray(R.array.tasbehat)[Loop]);

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The shown=true flag is written with commit, which stores it synchronously before
				// MainActivity is started.
				SharedPreferences preferences = Masbaha.this.getSharedPreferences("showadmob", MODE_PRIVATE);
				preferences.edit().putBoolean("shown", true).commit();
				Intent i = new Intent(Masbaha.this, MainActivity.class);
				// CLEAR_TOP finishes the activities above an existing MainActivity in the task
				// instead of stacking a new one on top.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Handle back button
	 */
	@Override
	public void onBackPressed() {
		// Unlike the home path, this starts MainActivity without CLEAR_TOP, after the default back
		// handling has already begun finishing this activity.
		super.onBackPressed();
		SharedPreferences preferences = Masbaha.this.getSharedPreferences("showadmob", MODE_PRIVATE);
		preferences.edit().putBoolean("shown", true).commit();
		startActivity(new Intent(Masbaha.this, MainActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
