package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Rows of the Twitter feed: the author's picture (Twitter.ImageList, same index as the tweet),
 * name and text. SelectedPosition is the data index of the row whose action overlay is open, -1
 * for none. The constructor touches no view (Twitter builds the adapter in doInBackground too).
 */
public class Twitter_list_Adapter extends BaseAdapter {
	public static int SelectedPosition = -1;
	private ArrayList<twitter4j.Status> items;
	private Activity activity;
	private HashMap<String, Bitmap> pictures = new HashMap<String, Bitmap>();
	private HashSet<String> loading = new HashSet<String>();

	public Twitter_list_Adapter(ArrayList<twitter4j.Status> items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.twitter_row, parent, false);
		} else {
			view = convertView;
		}
		twitter4j.Status status = items.get(position);
		TextView name = (TextView) view.findViewById(R.id.tw_row_name);
		TextView text = (TextView) view.findViewById(R.id.tw_row_text);
		ImageView picture = (ImageView) view.findViewById(R.id.tw_row_image);

		name.setText(status.getUser().getName() + " @" + status.getUser().getScreenName());
		text.setText(status.getText());

		// Other rows drop the fill-after fade-out left by an earlier tap; the selected row shows
		// the overlay.
		if (SelectedPosition != position) {
			((RelativeLayout) view).clearAnimation();
		} else {
			Twitter.Swipe.setVisibility(View.VISIBLE);
		}

		String url = position < Twitter.ImageList.size() ? Twitter.ImageList.get(position) : null;
		Bitmap bitmap = url == null ? null : pictures.get(url);
		if (bitmap != null) {
			picture.setImageBitmap(bitmap);
		} else {
			picture.setImageResource(R.drawable.twitters);
			if (url != null && loading.add(url))
				loadPicture(url);
		}
		return view;
	}

	private void loadPicture(final String url) {
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading.remove(url);
						if (result != null) {
							pictures.put(url, result);
							notifyDataSetChanged();
						}
					}
				});
			}
		}.start();
	}
}
