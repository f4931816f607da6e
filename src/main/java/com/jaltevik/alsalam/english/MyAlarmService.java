/*
 * Posts a prayer-time notification when the service is started with a "Pray" extra. Each of the
 * five recognized prayer names, matched ignoring case, builds the same notification that opens
 * MainActivity; the branches differ only in the content text string. After the branch, vibration
 * and auto-cancel bits are added, and the sound is chosen from the index that
 * CommonUtility.getAlarmName returns. The notification is posted under a fixed id, so each post
 * replaces the one before it. A separate private helper builds a high-priority, channel-based
 * notification through NotificationCompat.
 */
package com.jaltevik.alsalam.english;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class MyAlarmService extends Service {

	/**
	 * The manager is fetched anew in whichever prayer branch runs and is then used by the final
	 * notify call.
	 */
	private NotificationManager notifyMgr = null;
	/**
	 * Because the id is fixed, a later prayer notification replaces one that is still showing.
	 */
	private static final int NOTIFY_ME_ID = 1337;
	private Notification notifyObj;
	Uri Sound;
	public static final String NOTIFICATION_CHANNEL_ID = "10001";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startid) {
		// A null intent skips everything, including the superclass call.
		if (intent != null) {
			super.onStart(intent, startid);
			Bundle data = intent.getExtras();
			// The extras must hold a "Pray" string that selects the message text; e.g. "ASR"
			// matches the asr branch because the comparison ignores case.
			String prayerName = data.getString("Pray");
			if (prayerName.equalsIgnoreCase("Fjr")) {
				notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				// This Notification object is replaced a few lines later by the builder's result,
				// so only the builder output is posted.
				notifyObj = new Notification(icon, getResources().getString(R.string.app_name), System.currentTimeMillis());
				Intent notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
				// Request code 0 with flags 0 means every branch asks for the same PendingIntent
				// to MainActivity.
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
				Notification.Builder notifyBuilder = new Notification.Builder(this);
				notifyBuilder.setAutoCancel(false);
				notifyBuilder.setContentTitle(getResources().getString(R.string.app_name));
				notifyBuilder.setContentText(getResources().getString(R.string.FajirPrayerNow));
				notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
				notifyBuilder.setContentIntent(pendingIntent);
				// Ongoing keeps the notification from being swiped away, while the auto-cancel
				// flag added after the branches still lets a tap remove it.
				notifyBuilder.setOngoing(true);
				notifyObj = notifyBuilder.getNotification();


			} else if (prayerName.equalsIgnoreCase("duhur")) {
				notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				notifyObj = new Notification(icon, getResources().getString(R.string.app_name), System.currentTimeMillis());
				Intent notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
				Notification.Builder notifyBuilder = new Notification.Builder(this);
				notifyBuilder.setAutoCancel(false);
				notifyBuilder.setContentTitle(getResources().getString(R.string.app_name));
				notifyBuilder.setContentText(getResources().getString(R.string.DhuhurPrayerNow));
				notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
				notifyBuilder.setOngoing(true);
				notifyBuilder.setContentIntent(pendingIntent);
				notifyObj = notifyBuilder.getNotification();

			} else if (prayerName.equalsIgnoreCase("asr")) {
				notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				notifyObj = new Notification(icon, getResources().getString(R.string.app_name), System.currentTimeMillis());
				Intent notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
				Notification.Builder notifyBuilder = new Notification.Builder(this);
				notifyBuilder.setAutoCancel(false);
				notifyBuilder.setContentTitle(getResources().getString(R.string.app_name));
				notifyBuilder.setContentText(getResources().getString(R.string.AserPrayerNow));
				notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
				notifyBuilder.setOngoing(true);
				notifyBuilder.setContentIntent(pendingIntent);
				notifyObj = notifyBuilder.getNotification();

			} else if (prayerName.equalsIgnoreCase("magreb")) {
				notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				notifyObj = new Notification(icon, getResources().getString(R.string.app_name), System.currentTimeMillis());
				Intent notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
				Notification.Builder notifyBuilder = new Notification.Builder(this);
				notifyBuilder.setAutoCancel(false);
				notifyBuilder.setContentTitle(getResources().getString(R.string.app_name));
				notifyBuilder.setContentText(getResources().getString(R.string.MaghrebPrayerNow));
				notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
				notifyBuilder.setOngoing(true);
				notifyBuilder.setContentIntent(pendingIntent);
				notifyObj = notifyBuilder.getNotification();

			} else if (prayerName.equalsIgnoreCase("isha")) {
				notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				notifyObj = new Notification(icon, getResources().getString(R.string.app_name), System.currentTimeMillis());
				Intent notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
				Notification.Builder notifyBuilder = new Notification.Builder(this);
				notifyBuilder.setAutoCancel(false);
				notifyBuilder.setContentTitle(getResources().getString(R.string.app_name));
				notifyBuilder.setContentText(getResources().getString(R.string.IshaPrayerNow));
				notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
				notifyBuilder.setOngoing(true);
				notifyBuilder.setContentIntent(pendingIntent);
				notifyObj = notifyBuilder.getNotification();

			}
			// OR-ing keeps the bits the builder already set, such as the ongoing flag, and adds
			// default vibration and auto cancel.
			notifyObj.defaults |= Notification.DEFAULT_VIBRATE;
			notifyObj.flags |= Notification.FLAG_AUTO_CANCEL;

			// raw resource ids of the selectable adhan sounds
			int index = CommonUtility.getAlarmName(this);
			// Each index from 0 to 19 maps to one fixed android.resource URI built from the
			// package name and a numeric id. The ids do not rise in step with the index, so a new
			// sound needs its own branch matched to its id.
			if (index == 0) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492864");

			} else if (index == 1) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492865");

			} else if (index == 2) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492866");

			} else if (index == 3) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492867");

			} else if (index == 4) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492868");

			} else if (index == 5) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492877");

			} else if (index == 6) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492878");
			} else if (index == 7) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492879");
			} else if (index == 8) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492880");
			} else if (index == 9) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492881");
			} else if (index == 10) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492882");
			} else if (index == 11) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492883");
			} else if (index == 12) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492884");
			} else if (index == 13) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492869");
			} else if (index == 14) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492870");
			} else if (index == 15) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492871");
			} else if (index == 16) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492872");
			} else if (index == 17) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492873");
			} else if (index == 18) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492874");
			} else if (index == 19) {

				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492875");
			} else {

				// Any index outside 0..19, including a negative one, lands here.
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131492876");
			}
			// Posting under NOTIFY_ME_ID replaces any earlier prayer notification that is still
			// shown.
			notifyMgr.notify(NOTIFY_ME_ID, notifyObj);

		}

	}

	/**
	 * Builds a high-priority notification whose text is the given prayer name in both the
	 * collapsed view and the expanded BigTextStyle view.
	 */
	private void sendNotification(String nameprayer) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android 8.0 (API 26); on older versions
		// NotificationCompat ignores the channel id set on the builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel("my_channel_01", "alsalam_english", NotificationManager.IMPORTANCE_HIGH));
		}
		long when = System.currentTimeMillis();
		Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
		// NEW_TASK together with CLEAR_TASK makes a tap start MainActivity in a fresh task and
		// discards the task's existing activities.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The request code is a random value from 0 to 99.
		PendingIntent contentIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), notificationIntent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(nameprayer))
				.setContentText(nameprayer)
				.setAutoCancel(true)
				.setChannelId("my_channel_01")
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.FLAG_AUTO_CANCEL)
				.setContentIntent(contentIntent);

		// The current time in milliseconds, truncated to int, serves as the notification id, so
		// successive calls usually post separate notifications instead of replacing one.
		notificationManager.notify((int) when, builder.build());

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
