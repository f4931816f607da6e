/*
 * Builds the category list from the nine menu strings. On a tap it stores the 1-based category
 * number as a string under num_is in the menuNum preferences, then starts the next screen. Back
 * and the action-bar home both take the same exit: set the shown flag, start MainActivity, finish.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The duaa categories. Categories 1 to 8 open their list in Main_List; the ninth entry (menu_9)
 * opens the favourites.
 */
public class Duaa extends Activity {

	ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duaa);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Array order fixes the numbering: position 0 is category 1 and position 8 is category 9,
		// so moving an entry changes what it opens.
		int[] menus = { R.string.menu_1, R.string.menu_2, R.string.menu_3, R.string.menu_4,
				R.string.menu_5, R.string.menu_6, R.string.menu_7, R.string.menu_8, R.string.menu_9 };
		ArrayList<String> names = new ArrayList<String>();
		for (int menu : menus) {
			names.add(getString(menu));
		}

		mList = (ListView) findViewById(R.id.duaa_categories);
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		mList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, the third row (position 2) gives n = 3, stored as "3" and also
				// passed to Main_List as the int extra key.
				int n = position + 1;
				// Main_adapter reads the category number back as a String; "9" (favourites)
				// makes it count the list it is given.
				getSharedPreferences("menuNum", MODE_PRIVATE).edit()
						.putString("num_is", String.valueOf(n)).commit();
				if (n == 9) {
					// FavouriteScreen's back starts Duaa again, so this one finishes.
					startActivity(new Intent(Duaa.this, FavouriteScreen.class));
					finish();
					return;
				}
				Intent intent = new Intent(Duaa.this, Main_List.class);
				intent.putExtra("key", n);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Sending home through onBackPressed keeps a single exit path.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; finish below ends the activity after MainActivity has
		// been started.
		SharedPreferences preferences = getSharedPreferences("showadmob", MODE_PRIVATE);
		preferences.edit().putBoolean("shown", true).commit();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
