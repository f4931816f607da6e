/*
 * Turns incoming cloud messages into notifications. When a message carries a data payload, its
 * "link" value becomes a view intent behind a notification titled with the app name, whose text is
 * the notification payload's body when there is one. Both notify calls use id 0, so a new
 * notification replaces the previous one. The private helper reads a JSON link from the data
 * intent field and posts a notification that opens either that link or MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";
	/**
	 * The link is set only by sendNotification and keeps its last value when parsing fails.
	 */
	String link;
	Intent data;

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());
			// The intent opens whatever app handles the link URI, e.g. a browser for an http link.
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse( remoteMessage.getData().get("link")));
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.push_icon)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setContentText(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null)
					.setAutoCancel(true)
					.setContentIntent(pendingIntent);

			NotificationManager notificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
	}
	/**
	 * Create and show a simple notification containing the received FCM message.
	 *
	 * @param messageBody FCM message body received.
	 */
	private void sendNotification(String messageBody) {
		try {
			// The "link" extra is expected to be the text of a JSON object that has its own "link"
			// field.
			JSONObject jsonObject = (JSONObject) new JSONTokener(data.getExtras().getString("link")).nextValue();
			Log.d("Push Notification :", "" + jsonObject);
			link = (String) jsonObject.get("link");

		} catch (JSONException e) {
			// On a parse failure the stack trace is printed, and the link held from an earlier
			// call, if any, is used below.
			e.printStackTrace();
		}

		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ONE_SHOT lets this PendingIntent be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.push_icon)
				.setContentTitle("FCM Message")
				.setContentText(messageBody)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);
		// A parsed link replaces the MainActivity target with a view intent for that URI;
		// otherwise the MainActivity intent stays.
		if (link != null) {
			notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0));
		} else {
			notificationBuilder.setContentIntent(pendingIntent);
		}
		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
	}
}
