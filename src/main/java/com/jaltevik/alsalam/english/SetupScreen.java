/*
 * Collects the user's country and city to set the location, and optionally a calculation method.
 * Countries are fetched in the background on start while the country box offers
 * CommonUtility.COUNTRIES. Picking a country starts a city fetch for it, and picking a city looks
 * up its coordinates in CommonUtility.CITIES. Next saves those coordinates through
 * CommonUtility.setCityLocation and opens MainActivity, or only shows a toast while either
 * coordinate is still empty.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class SetupScreen extends Activity {
	// layout widgets.
	private AutoCompleteTextView CountrytView;
	private AutoCompleteTextView CityView;
	private Button NextButton;

	// view attributes.
	private String longitude = "";
	/**
	 * Both start empty and are filled only by a matching city pick; Next checks them before it
	 * saves anything.
	 */
	private String latitude = "";

	// dialog
	private AlertDialog.Builder builder;

	Locale myLocale;

	TextView LanguageButton;
	/**
	 * Unlike Settings, choosing a method here only stores it and keeps this screen open.
	 */
	private Button CalculationButton;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_screen);
		// Sets the show_ads counter time_is back to 0 each time setup opens.
		getSharedPreferences("show_ads", Context.MODE_PRIVATE).edit()
				.putInt("time_is", 0).commit();
		LanguageButton = (TextView) findViewById(R.id.language);
		CalculationButton = (Button) findViewById(R.id.CalculationButton);
		CalculationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Kept in the field so onDestroy can release it.
				builder = new android.app.AlertDialog.Builder(
						SetupScreen.this);
				builder.setTitle(R.string.LanguageInfo);
				builder.setItems(R.array.CalculationsMethods,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								// Positions 0..4 map to Karachi, ISNA, MWL, Makkah and Egypt;
								// other positions store nothing. A list dialog closes by itself
								// once an item is tapped.
								switch (item) {
								case 0:
									getSharedPreferences("prayers",
											Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).Karachi)
											.commit();

									break;
								case 1:
									getSharedPreferences("prayers",
											Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).ISNA)
											.commit();

									break;
								case 2:
									getSharedPreferences("prayers",
											Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).MWL)
											.commit();

									break;
								case 3:
									getSharedPreferences("prayers",
											Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).Makkah)
											.commit();

									break;
								case 4:
									getSharedPreferences("prayers",
											Context.MODE_PRIVATE)
											.edit()
											.putInt("CalcMethod",
													(new PrayTime()).Egypt)
											.commit();

									break;
								}
							}
						});

				builder.setIcon(R.drawable.ic_launcher);
				builder.setCancelable(false);
				builder.show();
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle(getResources().getString(R.string.Settings));

		CountrytView = (AutoCompleteTextView) findViewById(R.id.CountryAutoCompleteText);

		CityView = (AutoCompleteTextView) findViewById(R.id.CityAutoCompleteText);
		// the task that will fetch countries in the background
		AsyncTaskFetchCountries task_countries = new AsyncTaskFetchCountries(
				this);
		// Runs in the background; the adapter below is built from CommonUtility.COUNTRIES right
		// away.
		task_countries.execute();

		NextButton = (Button) findViewById(R.id.NextButton);
		// my array adapter
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_dropdown_item_1line,
				CommonUtility.COUNTRIES);

		// set the adapter for the widgets
		CountrytView.setAdapter(spinnerArrayAdapter);
		// on touch listeners
		CountrytView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opening the list on each touch shows every choice before any typing; returning
				// false lets normal touch handling such as focus and the cursor go on.
				CountrytView.showDropDown();
				return false;
			}
		});

		// city view
		CityView.setEnabled(false);
		CountrytView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int pos, long id) {
				String s = (String) adapterView.getItemAtPosition(pos);
				// Picking another country starts a new city fetch, and Next waits for a city of
				// that country.
				CityView.setEnabled(true);
				NextButton.setEnabled(false);
				// The chosen country text goes to the city task together with CityView.
				AsyncTaskFetchCitites task_cities = new AsyncTaskFetchCitites(
						SetupScreen.this, CityView);
				task_cities.execute(s);
			}

		});
		// city autocomplete text
		CityView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CityView.showDropDown();
				return false;
			}
		});
		// city auto complete text click listener
		CityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int pos, long id) {
				String s = (String) adapterView.getItemAtPosition(pos);
				// Hides the keyboard once a city is chosen.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(CityView.getWindowToken(), 0);
				// Matching ignores case and surrounding spaces. The loop has no break, so if
				// several entries match, the last one's coordinates win. With no match, the old
				// coordinates stay and Next remains disabled from the country pick.
				for (int i = 0; i < CommonUtility.CITIES.size(); ++i) {
					if (CommonUtility.CITIES.get(i).getAttribute("city").trim()
							.equalsIgnoreCase(s.trim())) {
						longitude = CommonUtility.CITIES.get(i)
								.getAttribute("longitude").trim();
						latitude = CommonUtility.CITIES.get(i)
								.getAttribute("latitude").trim();
						NextButton.setEnabled(true);
						NextButton.requestFocus();
					}
				}
			}
		});

		// next button has been pressed.
		NextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed length is checked, so coordinates made only of spaces count as missing.
				if (longitude.trim().length() == 0
						|| latitude.trim().length() == 0) {
					Toast.makeText(SetupScreen.this, "", Toast.LENGTH_LONG)
							.show();
				} else {
					// Stores the coordinates, then opens MainActivity and finishes, so back does
					// not return here.
					CommonUtility.setCityLocation(SetupScreen.this, latitude,
							longitude);
					Intent intent = new Intent(SetupScreen.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the views, strings and builder along with the activity.
		CountrytView = null;
		CityView = null;
		NextButton = null;
		longitude = null;
		latitude = null;
		LanguageButton = null;
		builder = null;
	}

	// set the action bar back button
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up clears any screens above an existing MainActivity instead of stacking a new one
			// on top.
			Intent intent = new Intent(SetupScreen.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// super already finishes this activity; the lines after it still open MainActivity.
		super.onBackPressed();
		startActivity(new Intent(SetupScreen.this, MainActivity.class));
		finish();
	}

}
