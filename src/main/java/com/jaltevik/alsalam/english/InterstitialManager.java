/*
 * Preloads full-screen ads from Google Mobile Ads and Facebook Audience Network and shows one on
 * request for a numbered position. loadInterstitials starts a retry timer, builds a default
 * configuration and hands it to prepareAndUpdateInterstitials. That method creates one AdData per
 * entry, starts its load, and replaces interstitialDic with a map of position string to (ad ID to
 * AdData), plus two backup entries keyed by name. Ad listeners find their AdData again by the
 * identity of the ad object, so they can record the loaded or failed state and reload after a
 * close. showInterstitial reads that map, and checkForFailedAds reloads anything left in the
 * failed state.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.BooleanUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialManager {

	Context mContext;
	/**
	 * Holds the raw config until prepareAndUpdateInterstitials runs, then the live map. In the
	 * live map, position keys map to a HashMap of ad ID to AdData, and backup keys map straight to
	 * an AdData. The timer callback and every ad listener read it.
	 */
	Map<String, Object> interstitialDic;
	
	/**
	 * Set true when show() is called, and false on a close or when the checked ad is not loaded.
	 */
	boolean isShowingInterstitial;
	boolean isDebugging;
	/**
	 * Reserved keys for the two backup entries; every other key in a config is treated as a
	 * position entry.
	 */
	String BACKUP_FB_STR = "backupFacebook";
	String BACKUP_ADMOB_STR = "backupAdmob";


	public InterstitialManager(Context c){
		mContext = c;

	}

	/**
	 * Builds the built-in config: one backup entry per network holding only an id, and positions
	 * "1" and "2", each with an admob type and an id. prepareAndUpdateInterstitials needs an id on
	 * every entry and a position and type on non-backup ones.
	 */
	public Map getDefaultInterstitialDic() { 
		Map defaultDic = new HashMap(); 
		Map backupAdmob = new HashMap();
		Map backupFacebook = new HashMap();
		Map position1 = new HashMap();
		Map position2 = new HashMap();

		backupAdmob.put("id", "YOUR_ADMOB_UNIT_ID_1");
		backupFacebook.put("id", "YOUR_FACEBOOK_PLACEMENT_ID");

		position1.put("position", "1");
		position1.put("type", "admob");
		position1.put("id", "YOUR_ADMOB_UNIT_ID_1");
		
		position2.put("position", "2");
		position2.put("type", "admob");
		position2.put("id", "YOUR_ADMOB_UNIT_ID_2");

		defaultDic.put(BACKUP_ADMOB_STR, backupAdmob);
		defaultDic.put(BACKUP_FB_STR, backupFacebook);
		defaultDic.put("1", position1);
		defaultDic.put("2", position2);
		return defaultDic; 
	} 

	/**
	 * Starts the retry timer first, then loads the default config without saving it to preferences
	 * (updateUserDef is false).
	 */
	public void loadInterstitials() {
		
		startedFailedCheckingTimer();
		
		interstitialDic = getDefaultInterstitialDic();
		
		prepareAndUpdateInterstitials(interstitialDic, false);

	}

	/**
	 * Turns a config map into live AdData entries and starts each load. Example: key "2" with type
	 * "admob" yields adDic["2"][id], an AdData loaded through Google. Key backupFacebook yields
	 * adDic["backupFacebook"], loaded through Facebook. The result replaces interstitialDic
	 * wholesale, so AdData from an earlier call are no longer found by the listeners.
	 */
	public void prepareAndUpdateInterstitials(Map miArray, boolean updateUserDef) {

		//load ads from the given dictionary, grouped by position

		Map adDic = new HashMap();
		if (updateUserDef) {
			updateUserDefaultWithInterstitialDic(miArray);
		}

		Set<String> keySetList =  miArray.keySet();
		JSONObject json = new JSONObject(miArray);

		for (String name: keySetList){

			try {
				// Rebuilds the entry from its JSON text so fields can be read with getString.
				// getString throws JSONException, caught below, when a key is missing, so an entry
				// without id, position or type is logged and dropped.
				JSONObject jsonObject = new JSONObject(""+json.get(name));
				if (jsonObject.getString("id") != null) {

					boolean isLocalBackup = false;
					String adID = jsonObject.getString("id");
					boolean isBackupFb = name.equals(BACKUP_FB_STR);
					boolean isAdmob;
					String position = "";
					if (isBackupFb) {
						isAdmob = false;
						isLocalBackup = true;
					} else {
						if (name.equals(BACKUP_ADMOB_STR)) {
							isAdmob = true;
							isLocalBackup = true;
						} else {
							if ((name != null && jsonObject.getString("position") != null && jsonObject.getString("type") != null)) {
								// Any type other than "facebook", including unknown ones, is
								// loaded through Google Mobile Ads.
								isAdmob =  !jsonObject.getString("type").equals("facebook");
								position = jsonObject.getString("position");
							} else {
								isAdmob = false;
							}
						}
					}
					if (isLocalBackup || position != null) {
						AdData newData = new AdData();
						// Backup entries carry no position; position entries carry the position
						// string, e.g. "1".
						newData = (isLocalBackup ? newData.initBackupAdData(isAdmob, adID) : newData.initPositionAdData(position, isAdmob, adID));
						if (isAdmob) {
							loadAdmobInterstitialWithAdData(newData);
						} else {
							loadFacebookInterstitialWithAdData(newData);
						}
						// Several ads can share one position, grouped in an inner map keyed by ad
						// ID; two entries with the same ID at the same position leave only the
						// last.
						if (!isLocalBackup) {
							Map currentPositionDic = new HashMap();
							if (adDic.get(position) != null) {
								currentPositionDic = (Map) adDic.get(position);
							}
							currentPositionDic.put(adID, newData);
							adDic.put(position, currentPositionDic);
						} else {
							String tKey = isAdmob ?  BACKUP_ADMOB_STR : BACKUP_FB_STR;
							// Backups are keyed by network, so a later backup of the same network
							// overwrites an earlier one.
							adDic.put(tKey, newData);
						}
					}
				}
			} catch (JSONException e) {
				Log.v("--JSONException", ""+e.getMessage());
			}

		}
		interstitialDic = adDic;
	}

	/**
	 * Serializes the config with Gson and stores it under InterstitialManagerDic in the private
	 * "manager" preferences; commit writes synchronously on the calling thread.
	 */
	public void updateUserDefaultWithInterstitialDic(Map interstitialArray) {
		//save the interstitial dictionary to shared preferences
		Gson gson = new Gson();
		String json = gson.toJson(interstitialArray);
		SharedPreferences settings = mContext.getSharedPreferences("manager", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("InterstitialManagerDic", json).commit();
	}

	/**
	 * Recursively turns a JSONObject into plain Maps, with toList handling arrays, so the result
	 * can be fed to prepareAndUpdateInterstitials; leaf values stay as JSONObject.get returns
	 * them.
	 */
	public Map<String, Object> toMap(JSONObject object) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		Iterator keysItr = object.keys();
		while(keysItr.hasNext()) {
			String key = (String) keysItr.next();
			Object value = object.get(key);

			if(value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}

			else if(value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			map.put(key, value);
		}
		return map;
	}

	public List<Object> toList(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		for(int i = 0; i < array.length(); i++) {
			Object value = array.get(i);
			if(value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}

			else if(value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			list.add(value);
		}
		return list;
	}

	public void startedFailedCheckingTimer() {
		// new Handler() binds to the calling thread's Looper and throws if that thread has none.
		// Each Timer tick posts checkForFailedAds back to that thread: the first at once, then
		// every 60000 ms (one minute).
		final Handler handler = new Handler();
		Timer timer = new Timer();
		TimerTask doAsynchronousTask = new TimerTask() {       
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {       
						try {
							checkForFailedAds();
						} catch (Exception e) {
							// retry errors are ignored; the next tick tries again
						}
					}
				});
			}
		};
		timer.schedule(doAsynchronousTask, 0, 60000);
	}

	/**
	 * Walks both shapes of interstitialDic, inner position maps and direct backup entries, and
	 * restarts the load of every AdData in ADFailed. Entries in ADLoading or ADLoaded are left
	 * alone.
	 */
	public void checkForFailedAds() {
		if (interstitialDic != null) {
			Set<String> keys = interstitialDic.keySet();

			for (String key: keys) {
				if ((!key.equals(BACKUP_ADMOB_STR) && !key.equals(BACKUP_FB_STR))) {
					if (interstitialDic.get(key) instanceof HashMap) {
						Map tempListDic = (Map) interstitialDic.get(key);
						Set<String> adIds = tempListDic.keySet();
						for (String subkey: adIds) {
							AdData mData = (AdData) tempListDic.get(subkey);
							if (mData != null) {
								if (mData.adState == InterstitialState.ADFailed) {
									// isAdmob is stored as a number; BooleanUtils.toBoolean(int)
									// gives false for zero and true for any other value.
									boolean isAdmob = BooleanUtils.toBoolean(mData.isAdmob.intValue());
									if (isAdmob) {
										loadAdmobInterstitialWithAdData(mData);
									} else {
										loadFacebookInterstitialWithAdData(mData);
									}
								}
							}
						}
					}
				} else {
					AdData mData = (AdData) interstitialDic.get(key);
					if (mData != null) {
						if (mData.adState == InterstitialState.ADFailed) {
							boolean isAdmob = BooleanUtils.toBoolean(mData.isAdmob.intValue());
							if (isAdmob) {
								loadAdmobInterstitialWithAdData(mData);
							} else {
								loadFacebookInterstitialWithAdData(mData);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Creates a new ad object on each call and stores it in AdData.interstitial, which is what the
	 * listeners match on. Callbacks from a replaced object therefore match no entry. The state
	 * becomes ADLoading before the load starts.
	 */
	public void loadFacebookInterstitialWithAdData(AdData adData) {
		final AdData adDataLocal = adData;
		final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(mContext, adData.adID);
		adDataLocal.adState = InterstitialState.ADLoading;
		adDataLocal.interstitial = interstitialAd;

		interstitialAd.loadAd();
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDismissed(Ad arg0) {
				// After a dismissal, the matching AdData gets a fresh ad object and a new load.
				isShowingInterstitial = false;
				loadNewInterstitialWithInterstitial(arg0);
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				Log.v("facebookAd", "adLoaded"+adDataLocal);

				updateStatusWithSuccess(true, arg0);
			}

			@Override
			public void onError(Ad arg0, AdError arg1) {
				Log.v("facebookAd", "adFailed"+adDataLocal);
				updateStatusWithSuccess(false, arg0);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
	}

	// init Admob interstitial
	public void loadAdmobInterstitialWithAdData(AdData adData) {
		// Mirrors the Facebook loader: the state goes to ADLoading and the new ad object replaces
		// AdData.interstitial before the request. MobileAds.initialize runs on every load with the
		// AdData's AppID.
		final AdData adDataLocal = adData;
		MobileAds.initialize(mContext, adDataLocal.AppID);
		final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);

		adDataLocal.adState = InterstitialState.ADLoading;
		adDataLocal.interstitial = interstitialAd;

		AdRequest.Builder adBuilder = new AdRequest.Builder();

		interstitialAd.setAdUnitId(adDataLocal.adID);
		AdRequest adRequest = adBuilder.build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				isShowingInterstitial = false;
				loadNewInterstitialWithInterstitial(interstitialAd);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.v("admobfailupdate",  "" + adDataLocal);
				updateStatusWithSuccess(false, interstitialAd);

			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
				Log.v("admobsuccuessupdate",  "" + adDataLocal);
				updateStatusWithSuccess(true, interstitialAd);

			}
		});
	}

	/**
	 * Called from both networks' close callbacks: finds the AdData owning the closed ad and starts
	 * a new load on the same network. An ad object not in interstitialDic is ignored.
	 */
	public void loadNewInterstitialWithInterstitial(Object interst) {
		AdData tdata = findAdDataWithInterstitial(interst);

		if (tdata != null) {
			boolean isAdmob = BooleanUtils.toBoolean(tdata.isAdmob.intValue());

			if (isAdmob) {
				loadAdmobInterstitialWithAdData(tdata);
			} else {
				loadFacebookInterstitialWithAdData(tdata);
			}
		}
	}

	/**
	 * Records the load outcome on the owning AdData, which showInterstitial and checkForFailedAds
	 * read; with no match, nothing changes.
	 */
	public void updateStatusWithSuccess(boolean success, Object interst) {
		AdData tempData = findAdDataWithInterstitial(interst);

		if (tempData != null) {
			InterstitialState state = success ? InterstitialState.ADLoaded : InterstitialState.ADFailed;
			tempData.adState = state;
			Log.v("Successinterstitial", ""+tempData);
		}
	}

	/**
	 * Linear search by reference (==), not equals, over both shapes of interstitialDic; returns
	 * the first match or null. Non-backup values are cast to HashMap, which holds for maps built
	 * by prepareAndUpdateInterstitials.
	 */
	public AdData findAdDataWithInterstitial(Object interstitial) {
		AdData mAD;

		Set<String> keys = interstitialDic.keySet();
		for (String key: keys) {
			if ((!key.equals(BACKUP_ADMOB_STR) && !key.equals(BACKUP_FB_STR))) {
				if (interstitialDic.get(key) != null) {
					HashMap tempDic = (HashMap) interstitialDic.get(key);
					Collection<AdData> adCollection = tempDic.values();
					for (AdData item: adCollection) {
						if (item != null && item.interstitial != null && (item.interstitial == interstitial)) {
							return item;
						}
					}
				}
			} else {
				mAD = (AdData) interstitialDic.get(key);
				if (mAD != null && mAD.interstitial != null && (mAD.interstitial == interstitial)) {
					return mAD;
				}
			}
		}
		return null;
	}

	/**
	 * Looks the position up as a string (3 becomes "3") and tries its ads in HashMap iteration
	 * order, so which of several loaded ads shows first is not fixed. The first loaded ad is shown
	 * and the method returns. The class-name checks keep an AdData whose flag and ad object
	 * disagree from being cast. An unknown position does nothing.
	 */
	public void showInterstitial(int position) {

		boolean haveRecentAd = false;
		String positionStr = String.valueOf(position);
		if (interstitialDic != null && interstitialDic.get(positionStr) != null) {
			HashMap tempDic = (HashMap) interstitialDic.get(positionStr);
			Log.v("positionDic =", "" +tempDic);


			Set<String> keys = tempDic.keySet();
			for (String key: keys) {
				AdData ad = (AdData) tempDic.get(key);
				Log.v("mData =", "" + ad.interstitial);

				if (ad != null) {
					if (BooleanUtils.toBoolean(ad.isAdmob.intValue()) && ad.interstitial.getClass().getName().equals("com.google.android.gms.ads.InterstitialAd")) {
						com.google.android.gms.ads.InterstitialAd admob = (com.google.android.gms.ads.InterstitialAd) ad.interstitial;
						if (admob.isLoaded()) {
							isShowingInterstitial = true;
							admob.show();
							Log.v("Showadmob", "true" );
							return;
						} else {
							isShowingInterstitial = false;
						}
					} else if (!BooleanUtils.toBoolean(ad.isAdmob.intValue()) && ad.interstitial.getClass().getName().equals("com.facebook.ads.InterstitialAd")) {
						InterstitialAd fb = (InterstitialAd) ad.interstitial;

						if (fb.isAdLoaded()) {
							isShowingInterstitial = true;
							Log.v("Showfb", "true" );
							fb.show();
							return;
						} else {
							isShowingInterstitial = false;
						}
					} else {
						continue;
					}
					// an ad exists for this position but is not loaded yet
					haveRecentAd = true;
				}
			}

			// Falls back only when some position ad existed but was not ready, and only to the
			// Facebook backup entry.
			if (haveRecentAd && interstitialDic.get(BACKUP_FB_STR) != null) {
				AdData tempFb = (AdData) interstitialDic.get(BACKUP_FB_STR);
				if (tempFb.interstitial != null && tempFb.interstitial.getClass().getName().equals("com.facebook.ads.InterstitialAd")) {
					InterstitialAd fb = (InterstitialAd) tempFb.interstitial;

					if (fb.isAdLoaded()) {
						isShowingInterstitial = true;
						Log.v("ShowBackFb", "true" );
						fb.show();
						return;
					} else {
						isShowingInterstitial = false;
					}
				}
			}
		}
	}

	public String admobDeviceID(){
		// Uppercases the hex MD5 of the device's ANDROID_ID and logs the result.
		String deviceID = md5(Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID)).toUpperCase();
		Log.v("ContentValues", "Test Device id =" + deviceID);
		return deviceID;

	}

	/**
	 * Hex-encodes each digest byte as two lowercase digits. Masking with 0xFF stops negative bytes
	 * from sign-extending, and the loop pads single digits, e.g. byte 0x0A gives "a", then "0a".
	 * getBytes uses the platform default charset. Returns an empty string if MD5 is unavailable.
	 */
	public static final String md5(final String s) {
		try {


			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
			{
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {

			Log.v("ContentValues",""+e);
		}
		return "";
	}


}
