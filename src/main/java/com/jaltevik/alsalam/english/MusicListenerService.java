/*
 * Started service that waits five seconds and then, if any music is playing, sets
 * Utilities.Postion to 1.
 */
package com.jaltevik.alsalam.english;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.IBinder;

public class MusicListenerService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The timer runs for 5000 ms and ticks every 1000 ms, but onTick does nothing, so only the
		// check at the end matters.
		CountDownTimer timer = new CountDownTimer(5000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				if (manager.isMusicActive()) {
					Utilities.Postion = 1;
					this.cancel();
				}

			}
		};
		timer.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service, so it works only through start
		// commands.
		return null;
	}

}
