/*
 * Shows which ayas of the currently open sura contain the search text delivered by a search
 * intent, and opens the chosen aya. It reads the parsed sura list and the sura index from static
 * fields of QuranReader, collects matching zero-based aya indices in Counter, and builds a header
 * row followed by one row per match. A click maps the list position back to Counter and starts the
 * Soura screen.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SouraSearchActivity extends Activity {

	private List<AyatSearchList> array;
	private String[] ArSoura;
	private String[] EnSoura;

	private ArrayList<Item> mItems;

	int SouraSize = 1;
	int StationSize = 1;
	ArrayList<Integer> Soura = new ArrayList<Integer>();

	/**
	 * Zero-based aya indices of matches in document order; list position p (p ≥ 1) corresponds to
	 * Counter.get(p - 1) because the header occupies position 0.
	 */
	ArrayList<Integer> Counter = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quran_search);

		getActionBar().setTitle(getResources().getString(R.string.Search));

		ArSoura = getResources().getStringArray(R.array.en_souar_name_array);
		EnSoura = getResources().getStringArray(R.array.en_souar_name_array); // English

		mItems = new ArrayList<Item>();

		final ListView listView = (ListView) findViewById(R.id.SearchResult);
		final TextView SearchText = (TextView) findViewById(R.id.SearchText);

		Intent intent = getIntent();
		// Any other action leaves the list empty, with only the layout shown.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);

			SearchText.setText("Search Result " + "For" + " \" " + query + " \"");

			String[] Query = query.split(" ");

			SouraSize = mItems.size();
			mItems.add(new Header(getResources().getString(R.string.Ayat)));

			Element souraElement = (Element) QuranReader.QuranSearchList.item(QuranReader.SouraNO);
			NodeList ayat = souraElement.getElementsByTagName("aya");

			for (int j = 0; j < ayat.getLength(); j++) {
				Element currentAya = (Element) ayat.item(j);
				// Plain, case-sensitive substring test of the whole query against the aya's text
				// attribute; for example "mercy" matches "the mercy" but not "Mercy".
				if (currentAya.getAttribute("text").contains(query))
					Counter.add(j);
			}

			for (int i = 0; i < Counter.size(); i++) {
				// The label shows the aya as one-based: an index of 4 is shown as 5. The icon is the
				// sura's own "library" + (SouraNO + 1).
				mItems.add(new ListItem(getResources().getIdentifier("library" + (QuranReader.SouraNO + 1), "drawable", getPackageName()),
						getResources().getString(R.string.Aya) + (Counter.get(i) + 1)
								+ getResources().getString(R.string.Soura)
								+ getResources().getStringArray(R.array.en_souar_name_array)[QuranReader.SouraNO]));
			}

			TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(this, mItems);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
					// Position 0 is the header row
					if (position != 0) {
						Intent i = new Intent(getApplicationContext(), Soura.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// SOURA is passed one-based while AYA stays zero-based: tapping position 1
						// sends Counter.get(0), for example 4 for the fifth aya.
						i.putExtra("SOURA", QuranReader.SouraNO + 1);
						i.putExtra("AYA", Counter.get(position - 1));
						startActivity(i);
						// Finishing removes the search screen so Back doesn't return to the
						// results.
						finish();

					}
				}
			});

		}

	}

}
