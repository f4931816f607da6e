/*
 * Supplies one row of the station list: the station's title, its thumbnail looked up by row
 * position, and the selection state shared through the static SelectedPosition. StationsList
 * writes that position and redraws the adapter; getView then clears the fade animation on
 * unselected rows and shows the overlay for the selected one. A helper also scales a drawable into
 * a centred square thumbnail.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StationListItems implements Item {
	private final String title;
	/**
	 * Row position whose buttons are open, or -1 when none; set and reset by StationsList.
	 */
	public static int SelectedPosition = -1;
	Context context;

	public StationListItems(Context context, String title) {
		this.title = title;
		this.context = context;

	}

	@Override
	public int getViewType() {
		// Every station row reports the same type, so the adapter may hand any station row's view
		// back as convertView.
		return TwoTextArrayAdapter.RowType.LIST_ITEM_ODD.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {

		View view;
		if (convertView == null) {
			view = (View) inflater.inflate(R.layout.ar_station_list, null);
		} else {
			view = convertView;
		}
		final ImageView imageLogoCh = (ImageView) view.findViewById(R.id.imageView1);
		final TextView titleView = (TextView) view.findViewById(R.id.textView);

		titleView.setText(title);
		
		titleView.setTextSize(Utilities.convertDpToPixel(9f, 10f, context));
		
		// Recycled views may still carry the fade-out kept by fillAfter, so unselected rows clear
		// it to become visible again.
		if(SelectedPosition!=position){
			((RelativeLayout) view).clearAnimation();
		}else{
			StationsList.Swipe.setVisibility(View.VISIBLE);
		}

		new imagePreviewLoader(view, position).mainProcessing();

		return view;
	}
	
	
	/**
	 * Posts the thumbnail update from a fresh thread back to the handler; the thread does nothing
	 * else, so the image is set on the UI thread shortly after getView returns.
	 */
	public class imagePreviewLoader {

		/**
		 * Created while getView runs on the UI thread, so work posted to it runs there too.
		 */
		private Handler handler = new Handler();
		private View view;
		private int position;

		public imagePreviewLoader(View view, int position) {

			this.view = view;
			this.position = position;

		}

		private Runnable doBackground = new Runnable() {
			public void run() {
				backgroundThreadProcessing();
			}
		};
		private Runnable doUpdateGUI = new Runnable() {
			public void run() {
				updateGUI();
			}
		};

		protected void mainProcessing() {

			(new Thread(null, doBackground, "Background")).start();
		}

		private void backgroundThreadProcessing() {
			// image is ready > update
			handler.post(doUpdateGUI);
		}

		private void updateGUI() {
			TypedArray images = context.getResources().obtainTypedArray(R.array.station_thumb_images_array);
			((ImageView) view.findViewById(R.id.imageView1)).setImageResource(images.getResourceId(position, -1));
			images.recycle();
		}
	}
	
	
	

	/**
	 * Fits the icon inside a thumbnailSize square, keeping its aspect ratio and centring it; an
	 * icon already that size is returned unchanged. Example: 200×100 into 50 gives ratio 2 and
	 * draws 50×25 at left 0, top 12.
	 */
	public static Drawable createIconThumbnail(Drawable icon, int thumbnailSize) {
		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();
		if (width != thumbnailSize || height != thumbnailSize) {
			float ratio = ((float) width) / ((float) height);
			if (width > height) {
				width = thumbnailSize;
				height = (int) (((float) width) / ratio);
			} else if (height > width) {
				height = thumbnailSize;
				width = (int) (((float) height) * ratio);
			} else {
				width = height = thumbnailSize;
			}

			Bitmap bitmap = Bitmap.createBitmap(thumbnailSize, thumbnailSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			int left = (thumbnailSize - width) / 2;
			int top = (thumbnailSize - height) / 2;
			icon.setBounds(left, top, left + width, top + height);
			icon.draw(canvas);

			icon = new BitmapDrawable(bitmap);
		}

		return icon;
	}

}
