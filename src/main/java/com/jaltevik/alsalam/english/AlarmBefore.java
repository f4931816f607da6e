/*
 * Posts a notification when its broadcast arrives: the title is the app name, the text is the
 * IsPrayer string from the Prayer preferences, and the sound follows the alarm-sound index
 * CommonUtility stores. Every post uses the same notification id, so a new alarm replaces the one
 * already shown.
 */
package com.jaltevik.alsalam.english;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AlarmBefore extends BroadcastReceiver {

	/**
	 * Static, so the manager and the last notification are shared by every instance of this
	 * receiver and overwritten on each broadcast.
	 */
	static NotificationManager notificationManager;
	static Notification noti;
	
	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		
		// The same stored index that the picker in Alarm writes with setAlarmName.
		int alrmName = CommonUtility.getAlarmName(context);
		
		noti = new Notification.Builder(context)
        .setContentTitle(context.getResources().getString(R.string.app_name))
        .setContentText(context.getSharedPreferences("Prayer", Context.MODE_PRIVATE).getString("IsPrayer","value"))
        .setSmallIcon(R.drawable.ic_launcher)
        .getNotification();
		
		notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The sound is an android.resource URI built from the package name and a numeric resource
		// id; indexes 0 to 19 each pick one id and anything else takes the last, so this order has
		// to line up with the preview list in Alarm for the heard sound to match the chosen one.
		if (alrmName==0)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492864");
		else if (alrmName==1)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492865");
		else if (alrmName==2)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492866");
		else if (alrmName==3)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492867");
		else if (alrmName==4)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492868");
		else if (alrmName==5)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492877");
		else if (alrmName==6)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492878");
		else if (alrmName==7)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492879");
		else if (alrmName==8)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492880");
		else if (alrmName==9)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492881");
		else if (alrmName==10)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492882");
		else if (alrmName==11)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492883");
		else if (alrmName==12)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492884");
		else if (alrmName==13)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492869");
		else if (alrmName==14)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492870");
		else if (alrmName==15)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492871");
		else if (alrmName==16)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492872");
		else if (alrmName==17)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492873");
		else if (alrmName==18)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492874");
		else if (alrmName==19)
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492875");
		else
			noti.sound = Uri.parse("android.resource://"+context.getPackageName()+"/2131492876");

// Id 0 on every call means a new notification replaces the previous one instead of stacking.
notificationManager.notify(0, noti);
		
		
	}
}
