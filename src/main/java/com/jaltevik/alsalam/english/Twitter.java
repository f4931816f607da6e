/*
 * Shows tweets carrying the app hashtag in a pull-to-refresh list when a stored access token
 * exists, and otherwise shows only a sign-in button whose outcome arrives through the login
 * listener. Each fetch runs in CallNetworkMethod, which searches for tweets newer than lastID and
 * then, on the UI thread, prepends them to items and their profile image URLs to ImageList,
 * keeping the two lists in step. Tapping a row sets the adapter's static SelectedPosition and lays
 * an overlay of four action buttons over that row. The retweet, favourite and share buttons read
 * the chosen tweet through SelectedPosition, and pulling or scrolling resets it to -1. Posting,
 * favouriting and retweeting run on plain threads and report an integer code to mHandler, which
 * turns it into a toast. The share button opens a popup menu that hands the tweet text to SMS,
 * email, Twitter, Facebook or a messaging app.
 */
package com.jaltevik.alsalam.english;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class Twitter extends Fragment {
	static String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	/**
	 * Zero-sized, hidden layout that onCreateView adds as the first child of the row overlay in
	 * both the signed-in and signed-out branches.
	 */
	public static RelativeLayout Swipe;
	PullToRefreshListView mPullRefreshListView;
	ProgressDialog pDialog;
	Twitter_list_Adapter adapter;
	// Twitter stuff

	private static twitter4j.Twitter twitter;
	private static RequestToken requestToken;
	private TwitterApp mTwitter;
	/**
	 * Id of the newest tweet fetched so far. Zero means nothing has been fetched yet, so the next
	 * search has no lower bound.
	 */
	long lastID = 0;

	// loading indicator
	private ImageView LoadingImage;
	/**
	 * Tweets kept newest first. The list is passed to each adapter built here, and ImageList holds
	 * one profile image URL per entry, at the same index.
	 */
	ArrayList<twitter4j.Status> items = new ArrayList<twitter4j.Status>();
	public static ArrayList<String> ImageList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.twitter,
				container, false);

		final RelativeLayout SwipeLayout = (RelativeLayout) view.findViewById(R.id.SwipLayout);
		final int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();

		Swipe = new RelativeLayout(getActivity());
		ActionBar.LayoutParams Swipelp = new ActionBar.LayoutParams(0, 0);
		Swipelp.setMargins(0, 0, 0, 0);
		Swipe.setLayoutParams(Swipelp);
		Swipe.setBackgroundResource(R.drawable.ab_background_textured_quranstyle);
		Swipe.setVisibility(View.GONE);

		mTwitter = new TwitterApp(getActivity(),
				TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
		mTwitter.setListener(mTwLoginDialogListener);

		// A stored token selects the full timeline UI. Without one, only the sign-in path below is
		// wired, and the list gets no adapter.
		if (mTwitter.hasAccessToken()) {

			// To pull tweets
			new CallNetworkMethod().execute();

			// For loading icon
			LoadingImage = new ImageView(getActivity());
			android.app.ActionBar.LayoutParams lp = new android.app.ActionBar.LayoutParams(
					100, 100);
			LoadingImage.setLayoutParams(lp);
			LoadingImage.setImageResource(R.drawable.refresh);
			Animation myRotation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rotation);
			LoadingImage.startAnimation(myRotation);

			// For pull to refresh
			mPullRefreshListView = (PullToRefreshListView) view
					.findViewById(R.id.pull_refresh_list);
			// While items is empty, the list shows the spinning refresh icon instead.
			// onPostExecute hides it once the first fetch finishes.
			mPullRefreshListView.setEmptyView(LoadingImage);
			mPullRefreshListView.setVisibility(View.VISIBLE);

			mPullRefreshListView
					.setOnPullEventListener(new OnPullEventListener<ListView>() {

						@Override
						public void onPullEvent(PullToRefreshBase<ListView> arg0,
								State event, Mode direction) {

							// Starting a pull while a row's overlay is open closes the overlay and
							// clears the selection, so the overlay cannot be left floating over a
							// row that moves.
							if (Twitter_list_Adapter.SelectedPosition != -1) {
								Twitter_list_Adapter.SelectedPosition = -1;
								adapter.notifyDataSetChanged();
								SwipeLayout.clearAnimation();
								SwipeLayout.setVisibility(View.GONE);
							}

						}
					});
			mPullRefreshListView
					.setOnRefreshListener(new OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ListView> lisView) {
							// A new task is needed for each refresh because an AsyncTask instance
							// can run only once. lastID keeps it from fetching tweets that are
							// already shown.
							new CallNetworkMethod().execute();
						}
					});

			adapter = new Twitter_list_Adapter(items, getActivity());
			mPullRefreshListView.setAdapter(adapter);

			final ImageButton tweetButton = (ImageButton) view
					.findViewById(R.id.Tweet);
			tweetButton.setVisibility(View.VISIBLE);

			mPullRefreshListView
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The overlay fades in while the tapped row fades out, both over 200
							// ms. fillAfter keeps each at its final alpha once the animation ends.
							final AlphaAnimation fadeIn = new AlphaAnimation(
									0.0f, 1.0f);
							fadeIn.setInterpolator(new DecelerateInterpolator());
							fadeIn.setDuration(200);
							fadeIn.setFillAfter(true);

							final AlphaAnimation fadeOut = new AlphaAnimation(
									1.0f, 0.0f);
							fadeOut.setInterpolator(new AccelerateInterpolator());
							fadeOut.setFillAfter(true);
							fadeOut.setDuration(200);

							RelativeLayout itemLayout = (RelativeLayout) view;

							SwipeLayout.setClickable(true);
							// Sizes the overlay to the tapped row and offsets it by the row's top,
							// so it covers exactly that row inside the list's parent layout.
							RelativeLayout.LayoutParams Swipelp = new RelativeLayout.LayoutParams(
									itemLayout.getWidth(),
									itemLayout.getHeight());
							Swipelp.setMargins(0, itemLayout.getTop(), 0, 0);
							SwipeLayout.setLayoutParams(Swipelp);
							SwipeLayout.setVisibility(View.VISIBLE);
							SwipeLayout.startAnimation(fadeIn);
							SwipeLayout.setClickable(true);

							ImageButton btn = new ImageButton(getActivity());
							// Button sides scale with screen width from a 72-pixel size at a width
							// of 768. For example, a 1080-pixel screen gives 72*1080/768 = 101
							// after integer division.
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(72 * width
									/ 768, 72 * width / 768);
							lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							// The four buttons take one quarter of the width each, inset by
							// width/12. On a 1080-pixel screen, their left edges fall at 90, 360,
							// 630 and 900.
							lp.setMargins(width / 12, 0, 0, 0);

							btn.setLayoutParams(lp);
							btn.setImageBitmap(Bitmap.createScaledBitmap(
									((BitmapDrawable) getActivity()
											.getResources().getDrawable(
													R.drawable.reply))
											.getBitmap(), 72 * width / 768,
									72 * width / 768, false));
							btn.setBackgroundColor(Color.TRANSPARENT);
							SwipeLayout.addView(btn, 0);

							btn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// This first button only closes the overlay. It clears the
									// selection and makes the overlay unclickable again, so
									// touches reach the list.
									Twitter_list_Adapter.SelectedPosition = -1;
									adapter.notifyDataSetChanged();
									SwipeLayout.clearAnimation();
									SwipeLayout.setVisibility(View.GONE);
									SwipeLayout.setClickable(false);

								}
							});

							btn = new ImageButton(getActivity());
							lp = new RelativeLayout.LayoutParams(72 * width / 768,
									72 * width / 768);
							lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							lp.setMargins(width / 4 + width / 12, 0, 0, 0);

							btn.setLayoutParams(lp);
							btn.setImageBitmap(Bitmap.createScaledBitmap(
									((BitmapDrawable) getActivity()
											.getResources().getDrawable(
													R.drawable.twitter_retweet))
											.getBitmap(), 72 * width / 768,
									72 * width / 768, false));
							btn.setBackgroundColor(Color.TRANSPARENT);
							SwipeLayout.addView(btn, 0);

							btn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									// SelectedPosition is read when the button is pressed, not
									// when it is created. It holds the index assigned at the end
									// of this row click.
									ReTweet(items
											.get(Twitter_list_Adapter.SelectedPosition)
											.getId());

								}
							});

							btn = new ImageButton(getActivity());
							lp = new RelativeLayout.LayoutParams(72 * width / 768,
									72 * width / 768);
							lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							lp.setMargins(width / 4 * 2 + width / 12, 0, 0, 0);

							btn.setLayoutParams(lp);
							btn.setImageBitmap(Bitmap.createScaledBitmap(
									((BitmapDrawable) getActivity()
											.getResources().getDrawable(
													R.drawable.twitter_fav))
											.getBitmap(), 72 * width / 768,
									72 * width / 768, false));
							btn.setBackgroundColor(Color.TRANSPARENT);
							SwipeLayout.addView(btn, 0);

							btn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									FavTweet(items
											.get(Twitter_list_Adapter.SelectedPosition)
											.getId());

								}
							});

							btn = new ImageButton(getActivity());
							lp = new RelativeLayout.LayoutParams(72 * width / 768,
									72 * width / 768);
							lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							lp.setMargins(width / 4 * 3 + width / 12, 0, 0, 0);

							btn.setLayoutParams(lp);
							btn.setImageBitmap(Bitmap.createScaledBitmap(
									((BitmapDrawable) getActivity()
											.getResources().getDrawable(
													R.drawable.share))
											.getBitmap(), 72 * width / 768,
									72 * width / 768, false));
							btn.setBackgroundColor(Color.TRANSPARENT);
							SwipeLayout.addView(btn, 0);

							// The row itself fades out under the overlay. With fillAfter it stays
							// invisible until notifyDataSetChanged rebinds it.
							itemLayout.startAnimation(fadeOut);

							btn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									// shareIt has an empty body. The visible effect of this button
									// is the popup menu built next.
									shareIt(items
											.get(Twitter_list_Adapter.SelectedPosition)
											.getText());

									PopupMenu popupMenu = new PopupMenu(
											getActivity(), v);
									v.setBackgroundColor(Color.TRANSPARENT);
									popupMenu
											.getMenuInflater()
											.inflate(
													R.menu.poupup_menu,
													popupMenu.getMenu());

									popupMenu
											.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

												@Override
												public boolean onMenuItemClick(
														MenuItem item) {

													// Each menu item passes the selected tweet's text to
													// a different sharing method. Unknown ids return
													// false, so the menu does not treat them as handled.
													switch (item.getItemId()) {

													case R.id.one:
														SMS(items
																.get(Twitter_list_Adapter.SelectedPosition)
																.getText());

														return true;

													case R.id.two:
														faceBookShare(items
																.get(Twitter_list_Adapter.SelectedPosition)
																.getText());

														return true;

													case R.id.three:
														email(items
																.get(Twitter_list_Adapter.SelectedPosition)
																.getText());

														return true;

													case R.id.four:
														twitterShare(items
																.get(Twitter_list_Adapter.SelectedPosition)
																.getText());
														return true;

													case R.id.five:
														whatssup(items
																.get(Twitter_list_Adapter.SelectedPosition)
																.getText());

														return true;

													default:
														return false;
													}
												}
											});

									popupMenu.show();

								}
							});

							// Converts the clicked list position to an index into items that is
							// one lower. For example, a click at position 2 selects items.get(1).
							Twitter_list_Adapter.SelectedPosition = position - 1;
							adapter.notifyDataSetChanged();

						}
					});

			mPullRefreshListView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

					// Any scroll state change closes an open overlay, because its fixed top margin
					// would no longer match the row once the list moves.
					if (Twitter_list_Adapter.SelectedPosition != -1) {
						Twitter_list_Adapter.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						SwipeLayout.clearAnimation();
						SwipeLayout.setVisibility(View.GONE);
						SwipeLayout.setClickable(false);
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			// To post tweets
			tweetButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());
					alert.setTitle("Twitter");
					alert.setIcon(getActivity().getResources().getDrawable(
							R.drawable.twitters));
					final String tagname = "#AlSalamApp ";
					alert.setMessage(tagname);
					// Set an EditText view to get user input
					final EditText input = new EditText(getActivity());
					input.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
					input.setGravity(Gravity.TOP);
					input.setHeight(300);
										// Caps the typed text at 124 characters. With the
										// 12-character tag prepended, a post is at most 136
										// characters.
										input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(124)});
					alert.setView(input);
					alert.setPositiveButton("Send",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									String value = input.getText().toString();
									// Blank input is replaced by a single space, so an empty
									// dialog still posts the tag followed by two spaces.
									if (value.trim().length() == 0)
										value = " ";
									Twitter.this
											.postToTwitter(tagname + value);
								}
							});

					alert.show();
				}
			});

		} else {
			mPullRefreshListView = (PullToRefreshListView) view
					.findViewById(R.id.pull_refresh_list);
			// Returning true consumes every touch, so without a token the list can be neither
			// pulled nor scrolled.
			mPullRefreshListView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return true;
				}
			});

			final ImageButton signInButton = (ImageButton) view
					.findViewById(R.id.sign);
			signInButton.setVisibility(View.VISIBLE);
			signInButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The result of authorization is delivered to mTwLoginDialogListener below.
					mTwitter.authorize();
				}
			});
		}
		SwipeLayout.addView(Swipe, 0);
		return view;
	}

	/**
	 * Receives the outcome of mTwitter.authorize().
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {

			String username = mTwitter.getUsername();
			// An empty username is shown as "No Name" in the toast.
			username = (username.equals("")) ? "No Name" : username;

			// Selects tab4 and then tab3, so tab3 ends up selected.
			getActivity().getActionBar().selectTab(MainActivity.tab4);
			getActivity().getActionBar().selectTab(MainActivity.tab3);

			Toast.makeText(getActivity(),
					"Connected to Twitter as " + username, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onError(String value) {
			Toast.makeText(getActivity(), "Twitter connection failed",
					Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Turns result codes sent from the worker threads into toasts. Codes 0 to 7 each have a text,
	 * and any other code shows an empty toast. The Handler is built with no arguments, so it binds
	 * to the looper of the thread that creates the fragment, and toasts are shown there instead of
	 * on the worker threads.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String text = "";
			if (msg.what == 0) {
				text = "Posted to Twitter";
			} else if (msg.what == 1) {
				text = "Post to Twitter failed";
			} else if (msg.what == 2) {
				text = "Added to favorites";
			} else if (msg.what == 3) {
				text = "Failed to be Added to favorites";
			} else if (msg.what == 4) {
				text = "Retweeted";
			} else if (msg.what == 5) {
				text = "Failed to be Retweeted";
			} else if (msg.what == 6) {
				text = "Removed from favorites";
			} else if (msg.what == 7) {
				text = "Retweet Removed";
			}
			Toast.makeText(getActivity(), text,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * updateStatus runs on its own thread to keep network work off the UI thread. Any exception
	 * turns the reported code from 0 (posted) into 1 (failed).
	 */
	private void postToTwitter(final String review) {

		new Thread() {
			@Override
			public void run() {

				int what = 0;

				try {
					mTwitter.updateStatus(review);
				} catch (Exception e) {
					what = 1;
				}
				Twitter.this.mHandler.sendMessage(Twitter.this.mHandler
						.obtainMessage(what));
			}
		}.start();
	}

	private void FavTweet(final long tweetid) {
		new Thread() {
			@Override
			public void run() {

				// Code 3 (add failed) is the fallback. On success, FAV's return value becomes the
				// code, so it can report either an add or a removal.
				int what = 3;

				try {
					what = mTwitter.FAV(tweetid);
				} catch (Exception e) {
					what = 3;
				}
				Twitter.this.mHandler.sendMessage(Twitter.this.mHandler
						.obtainMessage(what));
			}
		}.start();
	}

	private void ReTweet(final long tweetid) {
		new Thread() {
			@Override
			public void run() {

				// Starts at 5 (failed). If Retweet throws, the assignment never completes and 5 is
				// reported. Otherwise its return value becomes the code.
				int what = 5;

				try {
					what = mTwitter.Retweet(tweetid);
				} catch (Exception e) {
				}
				Twitter.this.mHandler.sendMessage(Twitter.this.mHandler
						.obtainMessage(what));
			}
		}.start();
	}

	private void shareIt(String text) {

	}

	public Intent getDefaultShareIntent(String text) {

		String languageName = getResources().getConfiguration().locale
				.getLanguage();

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		// Only the subject depends on the locale: Arabic gets the Arabic title, and every other
		// language gets the English one.
		if (languageName.equalsIgnoreCase("ar")) {

			i.putExtra(Intent.EXTRA_SUBJECT, "تطبيق السلام");

		} else
			i.putExtra(Intent.EXTRA_SUBJECT, "AlSalam App");
		i.putExtra(Intent.EXTRA_TEXT, text + " \n https://goo.gl/3ZNwep");
		return i;
	}

	public void SMS(String text) {

		try {
			// ACTION_VIEW with the MMS/SMS type opens a messaging app with the body prefilled. Any
			// failure, including no matching app, shows the NotSend toast.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			/* Set Caption OF SMS */
			sendIntent.putExtra("sms_body", text
					+ "\n \n"
					+ "https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english");

			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);

		} catch (Exception exp) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.NotSend),
					Toast.LENGTH_SHORT).show();
			exp.printStackTrace();
		}
	}

	public void faceBookShare(String text) {
		ShareDialog shareDialog = new ShareDialog(this);
		// The link share is shown only if the SDK reports it can show that content type.
		// Otherwise, the method does nothing and gives the user no feedback.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(
							Uri.parse("https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english"))
					.setImageUrl(
							Uri.parse("https://lh3.ggpht.com/uUkkL2cFx9pSMKG0fClZtcLi8LVEKM4DYp6dhJo7vYCRGF497xpb4EWCjU6QIVnknw=w300-rw"))
					.setQuote(text).build();

			shareDialog.show(linkContent);
		}

	}

	public void twitterShare(String text) {

		Intent tweeeet = new Intent(Intent.ACTION_SEND);
		tweeeet.putExtra(
				Intent.EXTRA_TEXT,
				text
						+ "\n\nhttps://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english");
		tweeeet.setType("text/plain");

		PackageManager pm = getActivity().getPackageManager();
		// Lists the activities that accept a plain-text send and picks the first one whose package
		// starts with the Twitter client's prefix, making the intent explicit for it.
		List<ResolveInfo> lract = pm.queryIntentActivities(tweeeet,
				PackageManager.MATCH_DEFAULT_ONLY);
		boolean resolved = false;
		for (ResolveInfo ri : lract) {
			if (ri.activityInfo.packageName.startsWith("com.twitter.android")) {
				tweeeet.setClassName(ri.activityInfo.packageName,
						ri.activityInfo.name);
				resolved = true;
				break;
			}
		}
		if (resolved) {
			startActivity(tweeeet);
		} else {
			// Without the client app, opens the web tweet-compose page in a browser, passing the
			// same text and store link as a URL-encoded query parameter.
			Intent i = new Intent();
			i.putExtra(Intent.EXTRA_TEXT, android.R.id.message);
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri
					.parse("https://twitter.com/intent/tweet?text="
							+ urlEncode(text
									+ "\n\nhttps://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english")));
			startActivity(i);
		}

	}

	private String urlEncode(String s) {
		try {
			// Form-encodes the text. For example, a space becomes "+" and a newline becomes "%0A".
			// The catch branch returns an empty string, because Java platforms must support UTF-8.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.wtf(ProfilePictureView.TAG, "UTF-8 should always be supported", e);
			return "";
		}
	}

	public void email(String text) {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email. The recipient list
		// holds one empty address, so the user fills in the recipient.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
		emailIntent.putExtra(
				android.content.Intent.EXTRA_TEXT,
				text
						+ "\n \nhttps://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english");

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.NotSend),
					Toast.LENGTH_SHORT).show();
		}

	}

	public void whatssup(String text) {
		final Intent whatssup = new Intent(android.content.Intent.ACTION_SEND);
		whatssup.setType("text/plain");
		// Setting the package targets the messaging app directly. If it is absent, startActivity
		// throws ActivityNotFoundException, and a toast explains this.
		whatssup.setPackage("com.whatsapp");
		whatssup.putExtra(
				android.content.Intent.EXTRA_TEXT,
				text
						+ "\n \nhttps://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english");

		try {
			startActivity(whatssup);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),
					"Whatsapp have not been installed.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Fetches tweets with the hashtag in the background. Each execution builds its own client from
	 * the configured consumer and access tokens, not from mTwitter's stored login.
	 */
	class CallNetworkMethod extends AsyncTask<Void, Void, Void> {
		// The fetched tweets, added to items on the UI thread in onPostExecute
		List<twitter4j.Status> tweets;

		@Override
		protected Void doInBackground(Void... params) {

			ConfigurationBuilder cb = new ConfigurationBuilder();
			cb.setDebugEnabled(true).setOAuthConsumerKey(TWITTER_CONSUMER_KEY)
					.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET)
					.setOAuthAccessToken(
							"YOUR_TWITTER_ACCESS_TOKEN")
					.setOAuthAccessTokenSecret(
							"YOUR_TWITTER_ACCESS_TOKEN_SECRET");

			// Search tweets carrying the app hashtag

			TwitterFactory tf = new TwitterFactory(cb.build());
			twitter4j.Twitter twitter = tf.getInstance();

			Query query = new Query("#AlSalamApp");
			// Asks for up to 100 results. When lastID is set, sinceId limits them to tweets newer
			// than the last one shown, so each refresh adds only new tweets.
			query.count(100);
			if (lastID != 0)
				query.sinceId(lastID);
			QueryResult result = null;

			try {
				result = twitter.search(query);
				// On a TwitterException this assignment is skipped, so tweets stays null and
				// onPostExecute adds nothing.
				tweets = result.getTweets();
				// Search results come newest first. After reversing, the loops walk oldest to
				// newest, so inserting each at index 0 (in onPostExecute) leaves the newest tweet
				// on top, and lastID, set here for the next request, ends at the newest id.
				// Example: ids [30,20,10] become [10,20,30], items starts with 30, and lastID ends
				// at 30.
				Collections.reverse(tweets);
				for (twitter4j.Status tweet : tweets) {
					lastID = tweet.getId();
				}
				adapter = new Twitter_list_Adapter(items, getActivity());

			} catch (TwitterException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Inserting each tweet at index 0 keeps items and ImageList aligned: both gain the
			// same entry at the front in the same step.
			if (tweets != null) {
				for (twitter4j.Status tweet : tweets) {
					items.add(0, tweet);
					ImageList.add(0, tweet.getUser().getOriginalProfileImageURLHttps());
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				mPullRefreshListView.setAdapter(adapter);
			}
			// Stops and hides the loading icon and ends the pull-to-refresh indicator after every
			// fetch, including a failed one.
			LoadingImage.clearAnimation();
			LoadingImage.setVisibility(View.GONE);
			mPullRefreshListView.onRefreshComplete();
		}

	}

}
