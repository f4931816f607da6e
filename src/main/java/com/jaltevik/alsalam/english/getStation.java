package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Starts a station from the Now Playing screen. execute(url, title, index): PlayingNow.PlayPlayer
 * prepares the station's first sura off the main thread (prepare blocks while it buffers); a
 * rotating loading image shows on the Now Playing view meanwhile. On failure the player is reset
 * and the user is told.
 */
public class getStation extends AsyncTask<String, Void, Boolean> {
	private Activity activity;

	public getStation(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		removeLoading();
		if (PlayingNow.lin != null) {
			PlayingNow.LoadingImage = new ImageView(activity);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, 100);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			PlayingNow.LoadingImage.setLayoutParams(lp);
			PlayingNow.LoadingImage.setImageResource(R.drawable.refresh);
			PlayingNow.LoadingImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotation));
			PlayingNow.lin.addView(PlayingNow.LoadingImage);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			PlayingNow.PlayPlayer(params[1], Integer.parseInt(params[2]), params[0], 1, 0);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean played) {
		removeLoading();
		if (!played) {
			PlayingNow.StopPlayer();
			Toast.makeText(activity, R.string.shell_station_failed, Toast.LENGTH_SHORT).show();
		}
	}

	private static void removeLoading() {
		ImageView loading = PlayingNow.LoadingImage;
		if (loading != null) {
			loading.clearAnimation();
			loading.setVisibility(View.GONE);
			if (loading.getParent() != null)
				((ViewGroup) loading.getParent()).removeView(loading);
			PlayingNow.LoadingImage = null;
		}
	}
}
