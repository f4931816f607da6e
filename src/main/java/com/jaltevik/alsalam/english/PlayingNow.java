/*
 * Builds a station player screen in code and drives stream playback through one shared
 * MediaPlayer. onCreateView reads the selected station index from the "Station" preferences and
 * lays out a title, an image, play and stop buttons, a border and a banner ad, all sized by
 * fractions of the display width. It also counts runs to decide when to show an interstitial. The
 * player, the play and stop views and the current sura and link are static, so StopPlayer and
 * PlayPlayer need no instance but rely on onCreateView having created play and stop first.
 * PlayPlayer streams one sura file and chains to the next on completion; onPause stops playback
 * and onResume refreshes the title and image.
 */
package com.jaltevik.alsalam.english;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class PlayingNow extends Fragment {
	private ImageView StationImage1;
	private RelativeLayout.LayoutParams params;
	private TextView StationText1;
	private String[] Title;
	private int position;
	/**
	 * Shared by every instance and by the static methods; it stays null until PlayPlayer first
	 * runs.
	 */
	public static MediaPlayer mediaPlayer;
	private AdView adView;
	private AdRequest adRequest;
	private SharedPreferences Shared;
	private SharedPreferences.Editor editor;
	public static RelativeLayout lin;
	/**
	 * Static so that StopPlayer and PlayPlayer can dim or brighten them; alpha 255 marks the
	 * active control and 100 the dimmed one.
	 */
	private static ImageView play, stop;
	public static ImageView LoadingImage;
	/**
	 * Sura number and base URL of the stream in progress, kept so the completion listener can
	 * build the next file's URL.
	 */
	static int CurrentSoura;
	static String CurrentLink;
	int time;
	int RunTimes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Interstitial is shown on the first and fourth run, then the counter restarts
		SharedPreferences Times = getActivity().getSharedPreferences("times", Context.MODE_PRIVATE);
		// clear() on run 4 removes numRun, so the next read falls back to 0 and the count starts
		// again at 1; runs 2 and 3 only log.
		RunTimes = Times.getInt("numRun", 0);
		RunTimes++;
		Times.edit().putInt("numRun", RunTimes).commit();
		System.out.println("Time Is = " + RunTimes);
		if (RunTimes == 1) {
			System.out.println("RunTimes" + RunTimes);
			PushApp.mInterstitialManager.showInterstitial(2);
		} else if (RunTimes == 2) {
			System.out.println("RunTimes" + RunTimes);
		} else if (RunTimes == 3) {
			System.out.println("RunTimes" + RunTimes);
		} else if (RunTimes == 4) {
			System.out.println("RunTimes" + RunTimes);
			PushApp.mInterstitialManager.showInterstitial(2);
			Times.edit().clear().commit();
		}
		// Width is in pixels, and each margin and size below is a fraction of it. For width 1000
		// the title sits 40 px from the top and the 700 by 700 image sits at 190. Play and stop
		// sit at 900, just below the image, at left 300 and 550.
		int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		Title = getActivity().getResources().getStringArray(R.array.en_station_name_array);
		Shared = getActivity().getSharedPreferences("Station", Context.MODE_PRIVATE);
		editor = Shared.edit();
		// Defaults to station 0; this index selects both the entry in en_station_name_array and
		// the stream URL used by the play button.
		position = Shared.getInt("StationNo", 0);
		lin = new RelativeLayout(getActivity());
		lin.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		StationText1 = new TextView(getActivity());
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.setMargins(0, (int) (width / 2 - 0.46 * width), 0, 0);
		StationText1.setLayoutParams(params);
		StationText1.setText(Title[position]);
		StationText1.setTextSize(Utilities.convertDpToPixel(10, 11, getActivity().getApplicationContext()));
		StationText1.setGravity(Gravity.CENTER);
		StationText1.setBackgroundColor(Color.TRANSPARENT);
		StationImage1 = new ImageView(getActivity(), null);
		params = new RelativeLayout.LayoutParams((int) (width / 2 + 0.2 * width), (int) (width / 2 + 0.2 * width));
		params.setMargins(0, (int) (width / 2 - 0.31 * width), 0, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		StationImage1.setLayoutParams(params);
		// All three branches resolve the same drawable name, e.g. position 24 gives
		// thumb_mukreean_24; getIdentifier returns 0 when no drawable has that name.
		if (position >= 23 && position <= 27) {
			int imageResource = getActivity().getResources().getIdentifier(
					"thumb_mukreean_" + position,
					"drawable", getActivity().getPackageName());
			StationImage1.setImageResource(imageResource);
		} else if (((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				|| ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
				|| ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)) {
			int imageResource = getActivity().getResources().getIdentifier(
					"thumb_mukreean_" + position,
					"drawable", getActivity().getPackageName());
			StationImage1.setImageResource(imageResource);
		} else {
			int imageResource = getActivity().getResources().getIdentifier(
					"thumb_mukreean_" + position,
					"drawable", getActivity().getPackageName());
			StationImage1.setImageResource(imageResource);
		}
		StationImage1.setBackgroundColor(Color.TRANSPARENT);
		// Each view is inserted at index 0, so a view added later draws beneath those added before
		// it; the ad, appended with plain addView, draws on top.
		lin.addView(StationText1, 0);
		lin.addView(StationImage1, 0);
		play = new ImageView(getActivity(), null);
		// Only screen sizes other than small, normal and large, such as xlarge or undefined, get a
		// fixed 100 px button; the rest take their size from Utilities.convertDpToPixel.
		if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE)
				&& ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL)
				&& ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)) {
			params = new RelativeLayout.LayoutParams(
					100,
					100);
		} else {
			params = new RelativeLayout.LayoutParams(
					(int) Utilities.convertDpToPixel(55, 55, getActivity()),
					(int) Utilities.convertDpToPixel(55, 55, getActivity()));
		}
		params.setMargins((int) (width / 2 - 0.2 * width), (int) (width / 2 - 0.3 * width) + (int) (width / 2 + 0.2 * width), 0, 0);
		play.setLayoutParams(params);
		play.setImageResource(R.drawable.playbutton);
		lin.addView(play, 0);

		stop = new ImageView(getActivity(), null);
		if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE)
				&& ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL)
				&& ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)) {
			params = new RelativeLayout.LayoutParams(
					100,
					100);
		} else {
			params = new RelativeLayout.LayoutParams(
					(int) Utilities.convertDpToPixel(55, 55, getActivity()),
					(int) Utilities.convertDpToPixel(55, 55, getActivity()));
		}
		params.setMargins((int) (0.05 * width + width / 2), (int) (width / 2 - 0.3 * width) + (int) (width / 2 + 0.2 * width), 0, 0);
		stop.setLayoutParams(params);
		stop.setImageResource(R.drawable.stop);
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no player yet, the tap does nothing. Otherwise the stored status becomes 0
				// and reset stops playback, leaving the player idle.
				if (mediaPlayer != null) {
					editor.putInt("StationStatus", 0);
					editor.commit();
					mediaPlayer.reset();
					play.setAlpha(255);
					stop.setAlpha(100);
				}
			}
		});
		lin.addView(stop, 0);
		ImageView border = new ImageView(getActivity(), null);
		params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// For width 1000 the border starts at 210 + 870 = 1080 px, below the buttons.
		params.setMargins(0, (int) (width / 2 - 0.29 * width) + (int) (width / 2 + 0.37 * width), 0, 0);
		border.setLayoutParams(params);
		lin.addView(border, 0);
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lin.addView(adView, params);
		adView.setAdListener(new AdListener() {

		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes getStation the station's URL, its title and its index as a string, all
				// read at the same position.
				new getStation(getActivity()).execute(getResources()
						.getStringArray(R.array.station_url_array)[position], Title[position], position + "");
			}
		});
		play.setAlpha(255);
		stop.setAlpha(100);

		SharedPreferences stationPressed = getActivity().getSharedPreferences("station_pressed", Context.MODE_PRIVATE);
		// The flag defaults to true and is cleared here. So the first view ever, or the first
		// after something sets the flag, stops any playback. Later views only match the buttons to
		// whether the player is still playing.
		if (stationPressed.getBoolean("play list", true)) {
			getActivity().getSharedPreferences("station_pressed", Context.MODE_PRIVATE).edit().putBoolean("play list", false).commit();
			StopPlayer();
		} else {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					play.setAlpha(100);
					stop.setAlpha(255);
				} else {
					StopPlayer();
				}
			}
		}
		return lin;
	}

	/**
	 * Needs play and stop to exist, meaning onCreateView has run in some instance; the player
	 * itself may be null.
	 */
	public static void StopPlayer() {
		if (mediaPlayer != null) {

			mediaPlayer.reset();
		}
		stop.setAlpha(100);
		play.setAlpha(255);
	}

	/**
	 * Plays sura soura from baseLink, starting seekTo milliseconds in. A soura of -1 skips
	 * playback. For example, soura 7 plays baseLink + "007.mp3".
	 */
	public static void PlayPlayer(final String Title, final int Position, String baseLink, int soura, int seekTo) throws IllegalArgumentException, SecurityException, IllegalStateException,
			IOException {
		// A value of -1 takes the else branch and only logs, leaving any current playback
		// untouched.
		if (soura != -1) {
			if (mediaPlayer != null) {
				// The old player is released before a new one is made, and playback in
				// Utilities.mp is stopped, so neither keeps sounding alongside the new stream.
				mediaPlayer.release();
			}
			if (Utilities.mp != null) {
				if (Utilities.mp.isPlaying()) {
					Utilities.mp.stop();
				}
			}
			mediaPlayer = new MediaPlayer();
			System.out.print("played_Link" + baseLink + String.format("%03d", soura) + ".mp3");
			mediaPlayer.setDataSource(baseLink + String.format("%03d", soura) + ".mp3");
			// These are stored before prepare, so they already hold the new values even if prepare
			// throws.
			CurrentSoura = soura;
			CurrentLink = baseLink;
			play.setAlpha(100);
			stop.setAlpha(255);

			// prepare blocks until the stream is ready and can throw IOException for an
			// unreachable URL; seekTo then moves to the requested offset before start.
			mediaPlayer.prepare();
			mediaPlayer.seekTo(seekTo);
			mediaPlayer.start();

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					// Continue with the next sura, wrapping after the last (114)
					CurrentSoura++;
					// For example, after sura 114 completes the counter reaches 115 and wraps to
					// 1, so the next file is 001.mp3.
					if (CurrentSoura > 114) {

						CurrentSoura = 1;
					}

					// PlayPlayer's prepare blocks while the stream buffers, so it runs off the main
					// thread, in turn with getStation's. A failure there is only printed, which
					// ends the automatic run through the suras.
					AsyncTask.execute(new Runnable() {
						@Override
						public void run() {
							try {
								PlayPlayer(Title, Position, CurrentLink, CurrentSoura, 0);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					});

				}
			});

		} else {
			System.out.print("streaming");
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// When no player was ever created, this throws NullPointerException, which the catch
			// absorbs along with errors from a player in the wrong state.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.reset();
			}
		} catch (Exception e) {
			System.out.print("prayer exception");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The station is read again on every resume, so a selection changed elsewhere updates the
		// title and the image.
		Title = getActivity().getResources().getStringArray(R.array.en_station_name_array);
		Shared = getActivity().getSharedPreferences("Station", Context.MODE_PRIVATE);
		editor = Shared.edit();
		position = Shared.getInt("StationNo", 0);
		// The stored index must fall within the names array.
		StationText1.setText(Title[position]);
		if (position >= 23 && position <= 27) {
			int imageResource = getActivity().getResources().getIdentifier(
					"thumb_mukreean_" + position,
					"drawable", getActivity().getPackageName());
			StationImage1.setImageResource(imageResource);
		} else if (((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				|| ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
				|| ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)) {
			int imageResource = getActivity().getResources().getIdentifier(
					"thumb_mukreean_" + position,
					"drawable", getActivity().getPackageName());
			StationImage1.setImageResource(imageResource);
		} else {
			int imageResource = getActivity().getResources().getIdentifier(
					"thumb_mukreean_" + position,
					"drawable", getActivity().getPackageName());
			StationImage1.setImageResource(imageResource);
		}
		int Instr = Shared.getInt("StationStatus", 0);
	}

}
