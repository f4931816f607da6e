// Stand-in for Facebook Audience Network's InterstitialAd: a load reports onAdLoaded(this ad) later on the main
// thread, after which isAdLoaded() is true; show() displays nothing and reports onInterstitialDisplayed then
// onInterstitialDismissed on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {

	private InterstitialAdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		adListener = listener;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	// The listener is read when the result arrives: the code may set it after loadAd.
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded(InterstitialAd.this);
				}
			}
		});
	}

	// An interstitial is shown once; it is dismissed at once, as if the user closed it.
	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onInterstitialDisplayed(InterstitialAd.this);
					adListener.onInterstitialDismissed(InterstitialAd.this);
				}
			}
		});
		return true;
	}
}
