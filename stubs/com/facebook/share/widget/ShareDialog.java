// Stand-in for the Facebook SDK's ShareDialog: link content can always be shown (as the SDK's web fallback
// allows); show() displays nothing and shares nothing.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

	public ShareDialog(Activity activity) {
	}

	public ShareDialog(Fragment fragment) {
	}

	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void show(ShareLinkContent content) {
	}
}
