/*
 * Venue search used by this screen (the host is a placeholder; stubs/ brings a server that answers it).
 *
 * Request:
 *   GET http://api.venues.example/v2/venues/search?ll=<lat>,<lon>&query=mosque&radius=5000
 *   lat and lon in decimal degrees with '.' as separator; radius in metres.
 *
 * Response: status 200, a JSON body
 *   {"response":{"venues":[
 *       {"id":"m1","name":"...",
 *        "location":{"address":"...","lat":21.4225,"lng":39.8262,"distance":350}},
 *       ...]}}
 *   one entry for each venue matching the query within the radius; distance is in whole metres
 *   from ll; address may be missing. The screen lists them nearest first.
 *
 * Any other status, a body that is not this shape, or no connection is a failed search.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * Mosques near the device (GPSTracker's fix, else Utilities.Latitude/Longtude), from the venue
 * search above, with name, address and distance, nearest first.
 */
public class NearByMosque extends Activity {

	/**
	 * doInBackground appends the query parameters ll, query and radius to this base.
	 */
	static final String SEARCH_URL = "http://api.venues.example/v2/venues/search";
	static final int RADIUS = 5000;

	private TextView status;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbymosque);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		status = (TextView) findViewById(R.id.MosqueStatus);
		list = (ListView) findViewById(R.id.MosqueList);

		// Defaults used whenever GPSTracker has no usable fix.
		double latitude = Utilities.Latitude;
		double longitude = Utilities.Longtude;
		GPSTracker gps = new GPSTracker(this);
		// GPSTracker leaves both values at 0 when it knows no location, so a zero in either is
		// read as no fix; a true position on the equator or the prime meridian therefore also
		// falls back.
		if (gps.canGetLocation() && gps.getLatitude() != 0 && gps.getLongitude() != 0) {
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
		}

		status.setText("Searching for mosques nearby...");
		// Latitude and longitude arrive as ll[0] and ll[1] on the worker thread.
		new SearchMosques().execute(latitude, longitude);
	}

	/**
	 * doInBackground runs off the main thread and returns null for any failure; onPostExecute runs
	 * on the main thread, where null and an empty list lead to different messages.
	 */
	private class SearchMosques extends AsyncTask<Double, Void, ArrayList<FsqVenue>> {

		@Override
		protected ArrayList<FsqVenue> doInBackground(Double... ll) {
			HttpURLConnection connection = null;
			try {
				// Locale.US keeps '.' as the decimal separator in any device locale; 21.4225 and
				// 39.8262 become ll=21.422500,39.826200.
				URL url = new URL(SEARCH_URL + "?ll=" + String.format(Locale.US, "%.6f,%.6f", ll[0], ll[1])
						+ "&query=mosque&radius=" + RADIUS);
				connection = (HttpURLConnection) url.openConnection();
				// Each timeout is 15 s; hitting one throws, and the catch turns it into null.
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				// Any status other than 200 fails before the body is read; finally still
				// disconnects.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				// readLine drops line breaks, which JSON allows only as whitespace between tokens,
				// so the joined text parses the same.
				while ((line = reader.readLine()) != null) {
					body.append(line);
				}
				reader.close();

				// A missing response or venues key throws here and ends the whole search as a
				// failure.
				JSONArray venues = new JSONObject(body.toString()).getJSONObject("response")
						.getJSONArray("venues");
				ArrayList<FsqVenue> result = new ArrayList<FsqVenue>();
				for (int i = 0; i < venues.length(); i++) {
					JSONObject item = venues.getJSONObject(i);
					JSONObject place = item.getJSONObject("location");
					FsqVenue venue = new FsqVenue();
					// id and address use optString and default to "" when absent; name, distance,
					// lat and lng use throwing getters, so one venue lacking any of them fails the
					// whole search.
					venue.id = item.optString("id");
					venue.name = item.getString("name");
					venue.address = place.optString("address");
					venue.distance = place.getInt("distance");
					venue.location = new Location("venues");
					venue.location.setLatitude(place.getDouble("lat"));
					venue.location.setLongitude(place.getDouble("lng"));
					result.add(venue);
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(ArrayList<FsqVenue> venues) {
			if (venues == null) {
				status.setText("The search for mosques failed. Please check your internet connection.");
				Toast.makeText(NearByMosque.this, "Error, the search for mosques failed",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (venues.isEmpty()) {
				status.setText("No mosques found nearby.");
				return;
			}
			// Ascending by distance in metres; Collections.sort is stable, so equal distances keep
			// the server's order.
			Collections.sort(venues, new Comparator<FsqVenue>() {
				@Override
				public int compare(FsqVenue a, FsqVenue b) {
					return a.distance - b.distance;
				}
			});
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			for (FsqVenue venue : venues) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("name", venue.name);
				// Under 1000 m it shows whole metres, otherwise one decimal in km: 350 gives "350
				// m" and 1240 gives "1.2 km".
				String distance = venue.distance < 1000 ? venue.distance + " m"
						: String.format(Locale.US, "%.1f km", venue.distance / 1000.0);
				// optString gives "" for a missing address, so the length check shows the distance
				// alone.
				row.put("detail", venue.address == null || venue.address.length() == 0
						? distance : venue.address + " - " + distance);
				rows.add(row);
			}
			status.setText("Mosques nearby: " + venues.size());
			// name goes to text1 and detail to text2 of the platform's two-line row.
			list.setAdapter(new SimpleAdapter(NearByMosque.this, rows,
					android.R.layout.simple_list_item_2, new String[] { "name", "detail" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the shown flag is committed and MainActivity is started
		// anew.
		super.onBackPressed();
		SharedPreferences preferences = getSharedPreferences("showadmob", MODE_PRIVATE);
		preferences.edit().putBoolean("shown", true).commit();
		startActivity(new Intent(NearByMosque.this, MainActivity.class));
		finish();
	}
}
