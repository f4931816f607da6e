package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Status;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The signed-in user's Twitter session, over twitter4j. authorize() runs the OAuth exchange: a
 * request token, the user's approval on the authorization page (shown in a WebView dialog, which
 * ends at CALLBACK_URL with the verifier), then the access token. The token, its secret and the
 * screen name are kept in the "twitter_session" preferences. Network calls of authorize run on a
 * worker thread and the listener is called on the main thread; updateStatus, FAV and Retweet
 * block, so callers run them off the main thread.
 */
public class TwitterApp {
	static final String CALLBACK_URL = "alsalam-twitter://callback";
	private static final String SESSION = "twitter_session";
	private static final String TOKEN = "auth_key";
	private static final String TOKEN_SECRET = "auth_secret_key";
	private static final String USER_NAME = "user_name";

	private Activity mActivity;
	private twitter4j.Twitter mTwitter;
	private SharedPreferences mSession;
	private TwDialogListener mListener;
	private RequestToken mRequestToken;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public interface TwDialogListener {
		public void onComplete(String value);

		public void onError(String value);
	}

	public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
		mActivity = activity;
		mSession = activity.getSharedPreferences(SESSION, Activity.MODE_PRIVATE);
		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setOAuthConsumerKey(consumerKey).setOAuthConsumerSecret(consumerSecret);
		mTwitter = new TwitterFactory(cb.build()).getInstance();
		if (hasAccessToken()) {
			mTwitter.setOAuthAccessToken(new AccessToken(mSession.getString(TOKEN, null),
					mSession.getString(TOKEN_SECRET, null)));
		}
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return mSession.getString(TOKEN, null) != null
				&& mSession.getString(TOKEN_SECRET, null) != null;
	}

	/** The signed-in screen name, or "" when unknown. */
	public String getUsername() {
		return mSession.getString(USER_NAME, "");
	}

	public void authorize() {
		new Thread() {
			@Override
			public void run() {
				try {
					mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					final String url = mRequestToken.getAuthorizationURL();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showAuthorizationDialog(url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					onError(String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	private void showAuthorizationDialog(String url) {
		if (mActivity.isFinishing())
			return;
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView web = new WebView(mActivity);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(CALLBACK_URL)) {
					dialog.dismiss();
					String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
					if (verifier == null)
						onError("Not authorized");
					else
						getAccessToken(verifier);
					return true;
				}
				return false;
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				onError("Cancelled");
			}
		});
		dialog.setContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		web.loadUrl(url);
		dialog.show();
	}

	private void getAccessToken(final String verifier) {
		new Thread() {
			@Override
			public void run() {
				try {
					AccessToken accessToken = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
					String name = accessToken.getScreenName();
					if (name == null || name.length() == 0) {
						try {
							name = mTwitter.verifyCredentials().getScreenName();
						} catch (TwitterException e) {
							name = "";
						}
					}
					mSession.edit().putString(TOKEN, accessToken.getToken())
							.putString(TOKEN_SECRET, accessToken.getTokenSecret())
							.putString(USER_NAME, name == null ? "" : name).commit();
					final String username = getUsername();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mListener != null)
								mListener.onComplete(username);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					onError(String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	private void onError(final String value) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.onError(value);
			}
		});
	}

	public void updateStatus(String status) throws TwitterException {
		mTwitter.updateStatus(status);
	}

	/** Favourites the tweet, or removes it if already favourited: 2 added, 6 removed, 3 failed. */
	public int FAV(long statusId) {
		try {
			Status status = mTwitter.showStatus(statusId);
			if (status.isFavorited()) {
				mTwitter.destroyFavorite(statusId);
				return 6;
			}
			mTwitter.createFavorite(statusId);
			return 2;
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
	}

	/** Retweets the tweet, or undoes the user's retweet of it: 4 retweeted, 7 removed, 5 failed. */
	public int Retweet(long statusId) {
		try {
			Status status = mTwitter.showStatus(statusId);
			if (status.isRetweetedByMe()) {
				mTwitter.unRetweetStatus(statusId);
				return 7;
			}
			mTwitter.retweetStatus(statusId);
			return 4;
		} catch (Exception e) {
			e.printStackTrace();
			return 5;
		}
	}
}
