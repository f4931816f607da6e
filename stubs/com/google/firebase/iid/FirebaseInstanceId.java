// Stand-in for Firebase's FirebaseInstanceId: the token is a random one made locally on first request and kept
// for the process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private String token;

	private FirebaseInstanceId() {
	}

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	public synchronized String getToken() {
		if (token == null) {
			token = UUID.randomUUID().toString();
		}
		return token;
	}
}
