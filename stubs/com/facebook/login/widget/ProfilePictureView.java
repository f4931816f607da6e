// Stand-in for the Facebook SDK's ProfilePictureView: only its TAG, which the code uses as a log tag.
package com.facebook.login.widget;

public final class ProfilePictureView {

	public static final String TAG = "ProfilePictureView";

	private ProfilePictureView() {
	}
}
