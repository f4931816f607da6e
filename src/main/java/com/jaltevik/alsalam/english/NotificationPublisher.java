/*
 * Posts one prayer reminder notification when the service is started with a "BeforePray" extra
 * naming one of five prayers. onStart matches that extra without regard to case and builds an
 * ongoing notification. The notification's text names the prayer and a tap opens MainActivity.
 * Vibration, auto-cancel and a sound chosen from the stored alarm setting are then added before it
 * is posted. Every post uses the same ID, so a new reminder replaces the one already showing.
 */
package com.jaltevik.alsalam.english;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class NotificationPublisher extends Service {
	/**
	 * Both fields are set inside the matching branch and read after the chain, carrying the chosen
	 * branch's manager and notification to the shared sound and posting steps.
	 */
	private NotificationManager notifyMgr = null;
	private Notification notifyObj;
	/**
	 * The NotificationManager treats a second notify call with this same ID as an update of the
	 * first notification rather than a new one.
	 */
	private static final int NOTIFY_ME_ID = 1000;

	@Override
	public void onStart(Intent intent, int startid) {
		if (intent != null) {
			super.onStart(intent, startid);
			String BeforePray = intent.getExtras().getString("BeforePray");
			// The keys are compared ignoring case, so "beforefjr" or "BEFOREFJR" also pick the
			// Fajr text; the five branches differ only in their content text.
			if (BeforePray.equalsIgnoreCase("BeforeFjr")) {
				notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notifyObj = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name),
						System.currentTimeMillis());

				// The PendingIntent wraps a launch of MainActivity, which the notification fires
				// when the user taps it.
				final Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
				final PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent2, 0);
				Notification.Builder builder = new Notification.Builder(this);
				builder.setAutoCancel(false);
				builder.setContentTitle(getResources().getString(R.string.app_name));
				builder.setContentText("Fajir Prayer");
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setContentIntent(pIntent);
				// setOngoing keeps the notification from being swiped away, while the auto-cancel
				// flag added below removes it once it is tapped.
				builder.setOngoing(true);
				builder.build();
				// The builder result replaces the Notification created above, so only the
				// builder's title, text, icon and tap intent reach the user.
				notifyObj = builder.getNotification();
			} else if (BeforePray.equalsIgnoreCase("Beforeduhur")) {
				notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notifyObj = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name),
						System.currentTimeMillis());

				final Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
				final PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent2, 0);

				Notification.Builder builder = new Notification.Builder(this);
				builder.setAutoCancel(false);
				builder.setContentTitle(getResources().getString(R.string.app_name));
				builder.setContentText("Duhur Prayer");
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setContentIntent(pIntent);
				builder.setOngoing(true);
				builder.build();
				notifyObj = builder.getNotification();
			} else if (BeforePray.equalsIgnoreCase("Beforeasr")) {
				notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notifyObj = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name),
						System.currentTimeMillis());

				final Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
				final PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent2, 0);
				Notification.Builder builder = new Notification.Builder(this);
				builder.setAutoCancel(false);
				builder.setContentTitle(getResources().getString(R.string.app_name));
				builder.setContentText("Aser Prayer");
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setContentIntent(pIntent);
				builder.setOngoing(true);
				builder.build();
				notifyObj = builder.getNotification();
			} else if (BeforePray.equalsIgnoreCase("Beforemagreb")) {
				notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notifyObj = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name),
						System.currentTimeMillis());

				final Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
				final PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent2, 0);
				Notification.Builder builder = new Notification.Builder(this);
				builder.setAutoCancel(false);
				builder.setContentTitle(getResources().getString(R.string.app_name));
				builder.setContentText("Maghreb Prayer");
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setContentIntent(pIntent);
				builder.setOngoing(true);
				builder.build();
				notifyObj = builder.getNotification();
			} else if (BeforePray.equalsIgnoreCase("Beforeisha")) {
				notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notifyObj = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name),
						System.currentTimeMillis());

				final Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
				final PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent2, 0);
				Notification.Builder builder = new Notification.Builder(this);
				builder.setAutoCancel(false);
				builder.setContentTitle(getResources().getString(R.string.app_name));
				builder.setContentText("Isha Prayer");
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setContentIntent(pIntent);
				builder.setOngoing(true);
				builder.build();
				notifyObj = builder.getNotification();
			}
			// Vibration uses the default pattern; sound is left out of the defaults because the
			// explicit sound URI set below supplies it.
			notifyObj.defaults |= Notification.DEFAULT_VIBRATE;
			// This bit is ORed in after building, so it sets the auto-cancel bit that
			// setAutoCancel(false) cleared, and a tap both opens MainActivity and dismisses the
			// notification.
			notifyObj.flags |= Notification.FLAG_AUTO_CANCEL;
			// The chosen alarm sound index selects the raw resource to play
			int AlarmValue = CommonUtility.getAlarmName(NotificationPublisher.this);
			if (AlarmValue == 0) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mishary_bin_rashid);
			} else if (AlarmValue == 1) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mohammed_alrefaay);
			} else if (AlarmValue == 2) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mohammed_elkahtany);
			} else if (AlarmValue == 3) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.tawfeek_elsaegh);
			} else if (AlarmValue == 4) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.yaser_aldossary);
			} else if (AlarmValue == 5) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_1);
			} else if (AlarmValue == 6) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_2);
			} else if (AlarmValue == 7) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_3);
			} else if (AlarmValue == 8) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_4);
			} else if (AlarmValue == 9) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_5);
			} else if (AlarmValue == 10) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_6);
			} else if (AlarmValue == 11) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_7);
			} else if (AlarmValue == 12) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.al_azan_8);
			} else if (AlarmValue == 13) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alaqsa);
			} else if (AlarmValue == 14) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.aly);
			} else if (AlarmValue == 15) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ashershah);
			} else if (AlarmValue == 16) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.annasseha);
			} else if (AlarmValue == 17) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.annouraniya);
			} else if (AlarmValue == 18) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.nablus);
			} else if (AlarmValue == 19) {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.samt);
			} else {
				notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.silent);
			}
			notifyMgr.notify(NOTIFY_ME_ID, notifyObj);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
