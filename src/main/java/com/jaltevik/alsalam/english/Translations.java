/*
 * Lists translations, lets the user pick one that is already downloaded, and downloads a missing
 * one chapter by chapter. A row click reads the TranslationList preference trans plus the row
 * position: if it is set, the choice is stored at once; if not and the device is online, a dialog
 * asks first. Confirming sets translation and SelectedPostion, then builds a Download. The
 * Download copies both values, fetches chapters 1 to 114 as XML into app storage while updating a
 * progress notification, and on success marks the row downloaded and makes it the current
 * translation. Home and Back both set the showadmob flag and go to MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Translations extends Activity {
	/**
	 * Preferences file Translation; its key translation holds the name of the translation in use.
	 */
	SharedPreferences myPrefTranslation;
	NodeList DataNL;
	InputStream is;
	Boolean GetNetwork = true;
	String xml;
	XMLParser parse;
	String translation;
	static Document XMLDoc;
	CustomListAdapterTranslation clt;
	ListView translations;
	Notification.Builder mBuilder;
	NotificationManager mNotifyManager;
	int progress;
	/**
	 * The most recently created download. doInBackground checks this field, not the running
	 * instance, for cancellation.
	 */
	Download task;

	/**
	 * doInBackground runs off the main thread and onPostExecute runs on the main thread
	 * afterwards.
	 */
	public class Download extends AsyncTask<String, String, String> {
		// This download's own translation and row, taken when it is made, so that a download
		// confirmed while this one runs does not change them.
		String translation = Translations.this.translation;
		int SelectedPostion = Translations.SelectedPostion;
		// Set when a chapter is not saved; the translation is then not marked downloaded.
		boolean failed;

		@Override
		protected void onCancelled() {
			super.onCancelled();
			task.cancel(true);
		}

		@Override
		protected String doInBackground(String... urls) {
			// progress is an Activity field, so the notification threads share it. It counts
			// chapters from 1 to 114.
			progress = 1;
			// Each pass handles one chapter. A failed chapter sets failed but does not end the
			// loop, so the later chapters are still tried.
			while (progress < 115) {
				mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mBuilder = new Notification.Builder(Translations.this);
				if (translation.equalsIgnoreCase("Jalalayn")) {
					mBuilder.setContentTitle(
							"Translation "
									+ getResources().getString(R.string.Jalaleen)
									+ " Downloading")
							.setContentText("Download in progress")
							.setSmallIcon(R.drawable.ic_launcher);
					// From Android O a notification needs a channel. The channel's sound is set to
					// null, so notifications posted on it make no sound.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationChannel mChannel = new NotificationChannel("my_channel_01", "alsalam", NotificationManager.IMPORTANCE_HIGH);
						mBuilder.setContentTitle("Translation " + getResources().getString(R.string.Jalaleen) + " Downloading")
								.setContentText("Download in progress")
								.setSmallIcon(R.drawable.ic_launcher)
								.setChannelId("my_channel_01")
								.build();
						NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						mChannel.setSound(null, null);
						mNotificationManager.createNotificationChannel(mChannel);
					}
				} else {
					// Other translations show their own name in the title, while Jalalayn shows a
					// string resource.
					mBuilder.setContentTitle("Translation " + translation + " Downloading")
							.setContentText("Download in progress")
							.setSmallIcon(R.drawable.ic_launcher);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationChannel mChannel = new NotificationChannel("my_channel_01", "alsalam", NotificationManager.IMPORTANCE_HIGH);
						mBuilder.setContentTitle("Translation " + translation + " Downloading")
								.setContentText("Download in progress")
								.setSmallIcon(R.drawable.ic_launcher)
								.setChannelId("my_channel_01")
								.build();
						NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						mChannel.setSound(null, null);
						mNotificationManager.createNotificationChannel(mChannel);
					}
				}

				// The thread keeps this pass's builder; the next pass puts a new one in mBuilder.
				final Notification.Builder builder = mBuilder;
				// A new thread is started on every pass. It reads progress at the moment it runs,
				// and its three-second sleep only delays the end of that thread, not the download.
				new Thread(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						Log.v("progress = ", progress + "");
						builder.setProgress(115, progress, false);
						mNotifyManager.notify(0, builder.build());
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							Log.d("LOG", "sleep failure");
						}
					}
				}).start();
				String url;
				// Chapter numbers are padded to three digits: 7 gives Chapter007.xml, 42 gives
				// Chapter042.xml and 114 gives Chapter114.xml.
				if (progress < 10) {
					url = "http://files.example/quraan/" + translation
							+ "/Chapter00";
				} else if (progress < 100) {
					url = "http://files.example/quraan/" + translation
							+ "/Chapter0";
				} else {
					url = "http://files.example/quraan/" + translation
							+ "/Chapter";
				}
				url += progress + ".xml";
				HttpClient httpClient = new DefaultHttpClient();
				FileOutputStream fos = null;
				try {
					HttpPost httpPost = new HttpPost(url);
					HttpResponse httpResponse = httpClient.execute(httpPost);
					// Checked once per chapter, after the request returns. A cancelled task ends
					// here, and AsyncTask then calls onCancelled instead of onPostExecute.
					if (task.isCancelled()) {
						return null;
					}
					// Any status other than 200 becomes an IOException, so it is handled like a
					// network error below and marks the download failed.
					if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new IOException(url + ": " + httpResponse.getStatusLine());
					}
					HttpEntity httpEntity = httpResponse.getEntity();
					is = httpEntity.getContent();
					// The file name is the translation name, Soura_ and the chapter number, for
					// example JalalaynSoura_7.xml. MODE_PRIVATE replaces any older file with that
					// name.
					String filename = translation + "Soura_" + progress
							+ ".xml";
					fos = openFileOutput(filename,
							Context.MODE_PRIVATE);
					byte[] data = new byte[1024];
					int count;
					// Copies the data in 1 KB blocks until read reports the end of the stream.
					while ((count = is.read(data)) > 0) {
						fos.write(data, 0, count);
					}
					fos.flush();
					fos.close();
					is.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					failed = true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					failed = true;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					failed = true;
				} catch (IOException e) {
					e.printStackTrace();
					failed = true;
				} finally {
					// Closes this chapter's file and connection, also after an error.
					httpClient.getConnectionManager().shutdown();
					try {
						if (fos != null) {
							// Closing again after the close inside the try has no further effect
							// on a file stream.
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Advances after every chapter, whether or not the chapter was saved.
				progress++;
			}

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A single failed chapter leaves the preferences untouched, so the row stays not
			// downloaded and the row click will offer the dialog again.
			if (failed) {
				mBuilder.setContentText("Download failed").setProgress(0, 0,
						false);
				mNotifyManager.notify(0, mBuilder.build());
				return;
			}
			// Marks this download's row as downloaded and selected. On later clicks, the trans key
			// lets that row be chosen without the dialog.
			getSharedPreferences("TranslationList", Context.MODE_PRIVATE).edit()
					.putBoolean("trans" + SelectedPostion, true).commit();
			getSharedPreferences("TranslationList", Context.MODE_PRIVATE).edit()
					.putInt("position", SelectedPostion).commit();
			clt.notifyDataSetChanged();
			mBuilder.setContentText("Download complete").setProgress(0, 0,
					false);
			mNotifyManager.notify(0, mBuilder.build());
			// The name also becomes the translation in use, the same value a row click stores for
			// a row that is already downloaded.
			myPrefTranslation.edit().putString("translation", translation)
					.commit();
		}
	}

	AlertDialog.Builder downloadDialog;
	private RelativeLayout mFrameLayout;
	private AdView adView;
	String translationName;
	ImageView mCurrentlyIV;
	TextView mCurrentlyTV;
	/**
	 * Static, so every instance of the activity shares it. Confirming a download sets it before
	 * the Download copies it.
	 */
	public static int SelectedPostion;
	private AdRequest re;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translations);
		mCurrentlyTV = new TextView(this);
		mCurrentlyIV = new ImageView(this);
		parse = new XMLParser();
		xml = null;
		// This first task is created before any translation is chosen. The dialog replaces it with
		// a new one before each run.
		task = new Download();
		myPrefTranslation = getSharedPreferences("Translation", Context.MODE_PRIVATE);
		translations = (ListView) findViewById(R.id.traslationList);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		mFrameLayout = (RelativeLayout) findViewById(R.id.content_frame_translation);
		getActionBar().setTitle(
				getResources().getString(R.string.Translation));

		clt = new CustomListAdapterTranslation(this);
		translations.setAdapter(clt);
		// Puts the banner fragment into the view with id adView.
		FragmentTransaction fh = Translations.this.getFragmentManager().beginTransaction();
		fh.add(R.id.adView, new BannerFragment());
		fh.commit();
		translations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, final int position, long id) {
				// The row's second child must be the TextView that holds the translation name.
				TextView tv = (TextView) ((RelativeLayout) v).getChildAt(1);
				translationName = tv.getText().toString();
				// The row position forms the key, so trans0, trans1 and so on are set by a
				// finished download.
				if (getSharedPreferences("TranslationList", Context.MODE_PRIVATE).getBoolean(
						"trans" + position, false)) {
					// Row 0 is stored under the fixed name Jalalayn rather than its displayed
					// text, matching the name the download uses in its URL and file names.
					if (position == 0) {
						myPrefTranslation.edit()
								.putString("translation", "Jalalayn").commit();
					} else {
						myPrefTranslation.edit()
								.putString("translation", translationName).commit();
					}
					getSharedPreferences("TranslationList", Context.MODE_PRIVATE).edit()
							.putInt("position", position).commit();
					clt.notifyDataSetChanged();
				} else {
					if (isOnline()) {
						downloadDialog = new AlertDialog.Builder(
								Translations.this);
						downloadDialog.setTitle("Download Translation");
						if (position == 0) {
							downloadDialog
									.setMessage("Do You Want To Download "
											+ getResources().getString(
													R.string.Jalaleen)
											+ " Translation ?");
						} else {
							downloadDialog.setMessage("Do You Want To Download "
									+ translationName + " Translation ?");
						}

						downloadDialog.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										Toast.makeText(
												getApplicationContext(),
												"Downloading...",
												Toast.LENGTH_SHORT).show();
										// Both fields must be set before the new Download below,
										// because its field initializers copy them when it is
										// constructed.
										if (position == 0) {
											translation = "Jalalayn";
										} else {
											translation = translationName;
										}
										SelectedPostion = position;
										try {
											// A task runs once: each download gets its own.
											task = new Download();
											task.execute(new String[] {});
										} catch (IllegalStateException z) {
											System.out.println(z.getMessage());
										}
									}
								});
						downloadDialog.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
									}
								});
						// Only the two buttons close the dialog; Back and touches outside it do
						// not.
						downloadDialog.setCancelable(false);
						downloadDialog.show();
					} else {
						// An English locale gets a fixed message; other locales use the NoInternet
						// string resource.
						if (getResources().getConfiguration().locale
								.getLanguage()
								.equalsIgnoreCase("en")) {
							Toast.makeText(getApplicationContext(),
									"No Internet Access", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(R.string.NoInternet),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// The showadmob flag is set to true before leaving, on this path and on Back.
			getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit()
					.putBoolean("shown", true).commit();
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP removes activities above an existing MainActivity in the task before it is
			// shown.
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
		// The default Back handling runs first, then MainActivity is started without CLEAR_TOP.
		super.onBackPressed();
		getSharedPreferences("showadmob", Context.MODE_PRIVATE)
				.edit().putBoolean("shown", true).commit();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	public boolean isOnline() {
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline. A network that is still connecting counts as online. The result is also kept in
		// GetNetwork.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			GetNetwork = true;
			return GetNetwork;
		}
		GetNetwork = false;
		return GetNetwork;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
