/*
 * Builds an AdMob banner in code. It initializes the Mobile Ads SDK, picks a banner size from the
 * screen-size class, inserts the AdView into the inflated layout's layout_admob container, and
 * requests an ad, printing load results to standard output. admobDeviceID and md5 together turn
 * the device's ANDROID_ID into an uppercase MD5 hex string, which is logged.
 */
package com.jaltevik.alsalam.english;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BannerFragment extends Fragment
{
	private static final String TAG = "ContentValues";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");


		View v = inflater.inflate(R.layout.fragment_banner, container, false);
		AdView adView = new AdView(getActivity());
		// Large and xlarge screens get SMART_BANNER. Normal, small and undefined sizes fall
		// through to BANNER.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			adView.setAdSize(AdSize.SMART_BANNER);
		
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
			adView.setAdSize(AdSize.BANNER);
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			adView.setAdSize(AdSize.SMART_BANNER);
		else
			adView.setAdSize(AdSize.BANNER);
		
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_admob);
		layout.addView(adView);
		
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
		AdRequest req = new AdRequest.Builder().build();
		adView.loadAd(req);
		adView.setAdListener(new AdListener()
		{

			@Override
			public void onAdLoaded()
			{
				System.out.println("Banner Loaded");
			}

			@Override
			public void onAdOpened()
			{

			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				System.out.println("Banner Failed " + errorCode);
			}

		});

		return v;
	}

	public String admobDeviceID(Context context)
	{
		String android_id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		// Uppercased because md5 builds its hex from Integer.toHexString, which gives lowercase
		// digits.
		String deviceId = md5(android_id).toUpperCase();
		Log.v(TAG, "Test Device id =" + deviceId);
		return deviceId;
	}

	public static final String md5(final String s)
	{
		try
		{
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			// MD5 yields 16 bytes, so the resulting string has 32 hex characters.
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
			{
				// Masking with 0xFF turns a negative byte into 0 to 255. A value such as 0x0A
				// gives "a", which the loop pads to "0a" so every byte takes two characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e)
		{
			Log.v(TAG, e + "");
		}
		// Reached only when the MD5 algorithm is unavailable.
		return "";
	}

}
