/*
 * Lets the user shift each prayer time by a number of minutes, pick a calculation method and read
 * a bundled privacy page, keeping each choice in the "prayers" preferences. onCreate loads each
 * stored offset into its picker, then wires change listeners that write the new offset and call
 * initTime. initTime rereads today's times through PrayAlarmTimes.getPrays, so the labels follow
 * the pickers at once. Choosing a calculation method stores it and restarts this activity so every
 * value is reloaded. The location icon hands off to SetupScreen, and back and up both set the
 * "showadmob" flag and return to MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class Settings extends Activity {

	/**
	 * One picker per prayer; each shows the offsets -20..20 as indices 0..40 from the default
	 * minimum of 0, with index 20 meaning no offset.
	 */
	NumberPicker FajirPicker;
	NumberPicker DuhurPicker;
	NumberPicker AsrPicker;
	NumberPicker MagrebPicker;
	NumberPicker IshaPicker;

	ImageView Location, Calculater;
	Locale myLocale;
	Locale myLocale1;
	/**
	 * Privacy shows, and Agree hides, the header and web view that lie over the settings.
	 */
	Button Privacy, Agree;
	WebView web;
	RelativeLayout header;

	/**
	 * Labels for the 41 picker positions: index i stands for offset i - 20, so index 0 is -20,
	 * index 20 is 0 and index 40 is 20.
	 */
	final String[] values = { "-20", "-19", "-18", "-17", "-16", "-15", "-14",
			"-13", "-12", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4",
			"-3", "-2", "-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" };

	/**
	 * Same 41 offsets at the same indices as values, but -20 through -10 carry a leading space;
	 * once spaces are stripped both arrays give the same number for any index, so a listener can
	 * read values whichever array the picker shows.
	 */
	final String[] values1 = { " -20", " -19", " -18", " -17", " -16", " -15",
			" -14", " -13", " -12", " -11", " -10", "-9", "-8", "-7", "-6",
			"-5", "-4", "-3", "-2", "-1", "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
			"18", "19", "20" };

	/**
	 * Released in onDestroy; the method dialog below builds its own local builder.
	 */
	private AlertDialog.Builder builder;

	Configuration conf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		Agree = (Button) findViewById(R.id.Agree);
		header = (RelativeLayout) findViewById(R.id.Header);
		web = (WebView) findViewById(R.id.webview);
		Privacy = (Button) findViewById(R.id.privacy_button);
		// Opens the bundled privacy page over the settings by revealing the header and web view.
		Privacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				header.setVisibility(View.VISIBLE);
				web.setVisibility(View.VISIBLE);
				web.loadUrl("file:///android_asset/alsalam_privacy.html");

			}
		});
		// INVISIBLE hides the page but keeps its layout space, so the rest of the screen does not
		// move.
		Agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				header.setVisibility(View.INVISIBLE);
				web.setVisibility(View.INVISIBLE);

			}
		});
		// A recreated activity gets its banner back from the saved state.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.adView, new BannerFragment());
			fragmentTransaction.commitAllowingStateLoss();
		}
		// Enables the up arrow that onOptionsItemSelected handles.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Stored offsets are read with a default of 0, so a first run lands on index 20. The
		// stored number is turned into text and looked up in the shown array to find its index;
		// for example, a stored 5 becomes "5", which sits at index 25.
		FajirPicker = (NumberPicker) findViewById(R.id.FajirPicker);

		// A stored -2 or -1 picks values1 and any other value picks values. Both arrays hold "-2"
		// and "-1" without a space, so either lookup finds them at indices 18 and 19.
		if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE).getInt(
				"FajirOffsetValue", 0) == -2) {

			FajirPicker.setDisplayedValues(values1);
			FajirPicker.setMaxValue(values1.length - 1);
			FajirPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("FajirOffsetValue", 0))));
		} else if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE)
				.getInt("FajirOffsetValue", 0) == -1) {

			FajirPicker.setDisplayedValues(values1);
			FajirPicker.setMaxValue(values1.length - 1);
			FajirPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("FajirOffsetValue", 0))));
		} else {
			FajirPicker.setDisplayedValues(values);
			FajirPicker.setMaxValue(values.length - 1);
			FajirPicker.setValue(Arrays.asList(values).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("FajirOffsetValue", 0))));
		}

		// Without wrapping the wheel stops at index 0 and index 40 instead of jumping from 20 to
		// -20.
		FajirPicker
				.setWrapSelectorWheel(false);

		// Duhur, Asr, Magreb and Isha repeat the Fajir setup, each under its own preference key.
		DuhurPicker = (NumberPicker) findViewById(R.id.DuhurPicker);

		if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE).getInt(
				"DuhurOffsetValue", 0) == -2) {
			DuhurPicker.setDisplayedValues(values1);
			DuhurPicker.setMaxValue(values1.length - 1);
			DuhurPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("DuhurOffsetValue", 0))));
		} else if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE)
				.getInt("DuhurOffsetValue", 0) == -1) {
			DuhurPicker.setDisplayedValues(values1);
			DuhurPicker.setMaxValue(values1.length - 1);
			DuhurPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("DuhurOffsetValue", 0))));
		} else {
			DuhurPicker.setDisplayedValues(values);
			DuhurPicker.setMaxValue(values.length - 1);
			DuhurPicker.setValue(Arrays.asList(values).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("DuhurOffsetValue", 0))));
		}

		DuhurPicker
				.setWrapSelectorWheel(false);

	
		AsrPicker = (NumberPicker) findViewById(R.id.AsrPicker);

		if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE).getInt(
				"AsrOffsetValue", 0) == -2) {
			AsrPicker.setDisplayedValues(values1);
			AsrPicker.setMaxValue(values1.length - 1);
			AsrPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("AsrOffsetValue", 0))));
		} else if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE)
				.getInt("AsrOffsetValue", 0) == -1) {
			AsrPicker.setDisplayedValues(values1);
			AsrPicker.setMaxValue(values1.length - 1);
			AsrPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("AsrOffsetValue", 0))));
		} else {
			AsrPicker.setDisplayedValues(values);
			AsrPicker.setMaxValue(values.length - 1);
			AsrPicker.setValue(Arrays.asList(values).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("AsrOffsetValue", 0))));
		}

		AsrPicker
				.setWrapSelectorWheel(false);


		MagrebPicker = (NumberPicker) findViewById(R.id.MagrebPicker);

		if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE).getInt(
				"MagrebOffsetValue", 0) == -2) {
			MagrebPicker.setDisplayedValues(values1);
			MagrebPicker.setMaxValue(values1.length - 1);
			MagrebPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("MagrebOffsetValue", 0))));
		} else if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE)
				.getInt("MagrebOffsetValue", 0) == -1) {
			MagrebPicker.setDisplayedValues(values1);
			MagrebPicker.setMaxValue(values1.length - 1);
			MagrebPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("MagrebOffsetValue", 0))));
		} else {
			MagrebPicker.setDisplayedValues(values);
			MagrebPicker.setMaxValue(values.length - 1);
			MagrebPicker.setValue(Arrays.asList(values).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("MagrebOffsetValue", 0))));
		}

		MagrebPicker
				.setWrapSelectorWheel(false);

		IshaPicker = (NumberPicker) findViewById(R.id.IshaPicker);

		if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE).getInt(
				"IshaOffsetValue", 0) == -2) {
			IshaPicker.setDisplayedValues(values1);
			IshaPicker.setMaxValue(values1.length - 1);
			IshaPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("IshaOffsetValue", 0))));
		} else if (this.getSharedPreferences("prayers", Context.MODE_PRIVATE)
				.getInt("IshaOffsetValue", 0) == -1) {
			IshaPicker.setDisplayedValues(values1);
			IshaPicker.setMaxValue(values1.length - 1);
			IshaPicker.setValue(Arrays.asList(values1).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("IshaOffsetValue", 0))));
		} else {
			IshaPicker.setDisplayedValues(values);
			IshaPicker.setMaxValue(values.length - 1);
			IshaPicker.setValue(Arrays.asList(values).indexOf(
					String.valueOf(this.getSharedPreferences("prayers",
							Context.MODE_PRIVATE).getInt("IshaOffsetValue", 0))));
		}
		IshaPicker
				.setWrapSelectorWheel(false);

		// Shows the times with the offsets just loaded, before any picker moves.
		initTime();

		// Each listener turns the new index into its offset and stores it with commit, which
		// writes at once, so the value is saved when initTime runs right after.
		FajirPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal) {
						// Example: newVal 18 gives "-2", stored as -2. Stripping spaces lets
						// Integer.valueOf parse the text in either array form.
						String offset = values[newVal].replace(" ", "");
						Settings.this.getSharedPreferences("prayers",
								Context.MODE_PRIVATE).edit()
								.putInt("FajirOffsetValue", Integer.valueOf(offset))
								.commit();
						initTime();
					}
				});

		// Same as Fajir, under the key DuhurOffsetValue; Asr, Magreb and Isha follow with their
		// own keys.
		DuhurPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal) {
						String offset = values[newVal].replace(" ", "");
						Settings.this.getSharedPreferences("prayers",
								Context.MODE_PRIVATE).edit()
								.putInt("DuhurOffsetValue", Integer.valueOf(offset))
								.commit();
						initTime();
					}
				});

		AsrPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal) {
						String offset = values[newVal].replace(" ", "");
						Settings.this.getSharedPreferences("prayers",
								Context.MODE_PRIVATE).edit()
								.putInt("AsrOffsetValue", Integer.valueOf(offset))
								.commit();
						initTime();
					}
				});

		MagrebPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal) {
						String offset = values[newVal].replace(" ", "");
						Settings.this.getSharedPreferences("prayers",
								Context.MODE_PRIVATE).edit()
								.putInt("MagrebOffsetValue", Integer.valueOf(offset))
								.commit();
						initTime();
					}
				});

		IshaPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal) {
						String offset = values[newVal].replace(" ", "");
						Settings.this.getSharedPreferences("prayers",
								Context.MODE_PRIVATE).edit()
								.putInt("IshaOffsetValue", Integer.valueOf(offset))
								.commit();
						initTime();
					}
				});

		// Opens SetupScreen to choose a new city; finish takes this screen off the back stack.
		Location = (ImageView) findViewById(R.id.Location);
		Location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.this, SetupScreen.class));
				finish();
			}
		});

		// Lists the calculation methods; the item position 0..4 picks the Karachi, ISNA, MWL,
		// Makkah or Egypt field of a new PrayTime.
		Calculater = (ImageView) findViewById(R.id.Calculater);
		Calculater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
				builder.setTitle(R.string.LanguageInfo);
				builder.setItems(R.array.CalculationsMethods,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int item) {
								// Each case stores CalcMethod, then finishes and restarts Settings
								// so the pickers and times are built again under the new method.
								// Positions past 4 change nothing.
								switch (item) {
								case 0:
									Settings.this
											.getSharedPreferences(
													"prayers",
													Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).Karachi)
											.commit();
									dialog.dismiss();
									Settings.this.finish();
									Settings.this
											.startActivity(new Intent(
													getApplicationContext(),
													Settings.class));
									break;
								case 1:
									Settings.this
											.getSharedPreferences(
													"prayers",
													Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).ISNA)
											.commit();
									dialog.dismiss();
									Settings.this.finish();
									Settings.this
											.startActivity(new Intent(
													getApplicationContext(),
													Settings.class));
									break;
								case 2:
									Settings.this
											.getSharedPreferences(
													"prayers",
													Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).MWL)
											.commit();
									dialog.dismiss();
									Settings.this.finish();
									Settings.this
											.startActivity(new Intent(
													getApplicationContext(),
													Settings.class));
									break;
								case 3:
									Settings.this
											.getSharedPreferences(
													"prayers",
													Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).Makkah)
											.commit();
									dialog.dismiss();
									Settings.this.finish();
									Settings.this
											.startActivity(new Intent(
													getApplicationContext(),
													Settings.class));
									break;
								case 4:
									Settings.this
											.getSharedPreferences(
													"prayers",
													Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).Egypt)
											.commit();
									dialog.dismiss();
									Settings.this.finish();
									Settings.this
											.startActivity(new Intent(
													getApplicationContext(),
													Settings.class));
									break;
								}
							}
						});
				builder.setIcon(R.drawable.ic_launcher);
				// Not cancelable, so back does not close the list; it closes only when a method is
				// chosen.
				builder.setCancelable(false);
				builder.show();
			}
		});
	}

	/**
	 * show today's prayer times with the current offsets
	 */
	public void initTime() {
		// Today's date from Calendar drives the lookup. Entries 0, 2, 3, 5 and 6 fill the five
		// labels and entries 1 and 4 are not shown, so the list needs at least seven entries.
		ArrayList<String> lines = PrayAlarmTimes.getPrays(Calendar.getInstance().getTime(), this);
		TextView Fajir = (TextView) findViewById(R.id.fajir);
		TextView Duhur = (TextView) findViewById(R.id.duhur);
		TextView Asr = (TextView) findViewById(R.id.asr);
		TextView Magreb = (TextView) findViewById(R.id.magreb);
		TextView Isha = (TextView) findViewById(R.id.isha);
		Fajir.setText(lines.get(0));
		Duhur.setText(lines.get(2));
		Asr.setText(lines.get(3));
		Magreb.setText(lines.get(5));
		Isha.setText(lines.get(6));

	}

	/**
	 * set the action bar title
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(getResources().getString(R.string.Settings));

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the lines after it still run,
		// setting the "shown" flag and opening MainActivity.
		super.onBackPressed();
		getSharedPreferences("showadmob", MODE_PRIVATE).edit()
				.putBoolean("shown", true).commit();
		startActivity(new Intent(Settings.this, MainActivity.class));
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up works like back, but CLEAR_TOP reuses a MainActivity already on the stack by clearing
		// the screens above it.
		switch (item.getItemId()) {
		case android.R.id.home:
			getSharedPreferences("showadmob", MODE_PRIVATE).edit()
					.putBoolean("shown", true).commit();
			Intent intent = new Intent(Settings.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the builder reference along with the activity.
		builder = null;
	}

}
