/*
 * Counts launches in the "apprater" preferences and shows a rating dialog once there have been at
 * least 10 launches and two days have passed since the recorded first launch. app_launched updates
 * the counters through one Editor and passes that Editor to showRateDialog. It commits the Editor
 * after the dialog has been shown, and the dialog buttons later write and commit through the same
 * Editor. Setting "dontshowagain" stops all further counting.
 */
package com.jaltevik.alsalam.english;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppRater
{
	private static String APP_TITLE = "AlSalam App";// App Name
	private static String APP_PNAME = "com.jaltevik.alsalam.english";// Package Name

	private final static int DAYS_UNTIL_PROMPT = 2;// Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 10;// Min number of launches

	Context mContext;

	public AppRater()
	{
	}

	/**
	 * Meant to run once per launch. A stored "dontshowagain" of true returns before anything is
	 * read or written, so the counter freezes.
	 */
	public static void app_launched(Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
		{
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means "not yet recorded". "Remind later" also writes zero, so after that button the
		// next launch stamps a fresh start time.
		if (date_firstLaunch == 0)
		{
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT)
		{
			// 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which still fits in int arithmetic before
			// being added to the long.
			if (System.currentTimeMillis() >= (date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)))
			{
				showRateDialog(mContext, editor);
			}
		}

		editor.commit();
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor)
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ratelayout, null);

		TextView tv = (TextView) layout.findViewById(R.id.textView1);
		tv.setText("Rate " + APP_TITLE);
		tv.setGravity(Gravity.CENTER);

		TextView tv01 = (TextView) layout.findViewById(R.id.textView01);

		tv01.setText("If you enjoy using " + APP_TITLE
				+ ", Would you mind taking a moment to evaluate it? We will not take your time more than a minute. Thankful for your support!");
		tv01.setGravity(Gravity.RIGHT);

		Button b1 = (Button) layout.findViewById(R.id.button1);
		b1.setText("evaluate  " + APP_TITLE);
		b1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				editor.putBoolean("dontshowagain", true).commit();

				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english&hl=en")));

				dialog.dismiss();
			}
		});

		Button b2 = (Button) layout.findViewById(R.id.button2);
		b2.setText("Remind later");
		b2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only the start time is reset, not launch_count, so the dialog comes back two
				// days after the next launch.
				editor.putLong("date_firstlaunch", 0L).commit();
				dialog.dismiss();
			}
		});
		
		Button b3 = (Button) layout.findViewById(R.id.button3);
		b3.setText("No,thanks");
		b3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (editor != null)
				{
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}
}
