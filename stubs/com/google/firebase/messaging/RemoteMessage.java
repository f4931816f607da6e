// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message built from a delivered intent's extras.
// "from" is the sender; "gcm.notification.body" is the notification payload's body; the other extras are the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

	private final Bundle extras;

	public RemoteMessage(Bundle extras) {
		this.extras = extras != null ? extras : new Bundle();
	}

	public String getFrom() {
		return extras.getString("from");
	}

	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<String, String>();
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (!key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.") && value != null) {
				data.put(key, value.toString());
			}
		}
		return data;
	}

	public Notification getNotification() {
		String body = extras.getString("gcm.notification.body");
		return body != null ? new Notification(body) : null;
	}

	public static class Notification {

		private final String body;

		Notification(String body) {
			this.body = body;
		}

		public String getBody() {
			return body;
		}
	}
}
