/*
 * Station row with a name and a thumbnail taken from station_thumb_images_array at the row's
 * position. getView fills the text and handles the selected row's swipe view, then hands the
 * thumbnail to imagePreviewLoader. That loader starts a thread whose only work is posting back to
 * its Handler, so the drawable is loaded and scaled on the Handler's thread after getView returns.
 * createIconThumbnail fits the drawable into a 70 dp square.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemOdd implements Item {
	Context context;

	private final String text;
	/**
	 * -1 means none selected; compared with the adapter position in getView.
	 */
	public static int SelectedPosition = -1;

	public ListItemOdd( Context mContext, String text ) {
		this.text = text;
		context = mContext;
	}

	@Override
	public int getViewType( ) {
		return TwoTextArrayAdapter.RowType.LIST_ITEM_ODD.ordinal( );
	}

	@Override
	public View getView( LayoutInflater inflater, View convertView, int position ) {
		View view;
		if ( convertView == null ) {
			view = ( View ) inflater.inflate( R.layout.list_item_odd, null);
		} else {
			view = convertView;
		}

		ImageView imaview = ( ImageView ) view.findViewById( R.id.imageView1 );
		TextView text2 = ( TextView ) view.findViewById( R.id.textView );

		text2.setText( text );
		if ( SelectedPosition != position ) {
			RelativeLayout layout = ( RelativeLayout ) view;
			layout.clearAnimation( );
		} else {
			// Uses Favorites_List.Swipe when the stations list's swipe view is null, so this row
			// serves either list.
			if ( StationsList.Swipe != null ) {
				StationsList.Swipe.setVisibility( View.VISIBLE );
			} else {
				Favorites_List.Swipe.setVisibility( View.VISIBLE );
			}
		}
		// A new loader is made per call. position must index an entry of
		// station_thumb_images_array, or getResourceId returns -1 to getDrawable.
		imagePreviewLoader task = new imagePreviewLoader( view, position );
		task.mainProcessing( );


		return view;
	}

	public class imagePreviewLoader {
		private View itemView;
		private int position;
		/**
		 * Created when the loader is built, so it is bound to the thread running getView and runs
		 * doUpdateGUI there.
		 */
		private Handler handler = new Handler();

		// Runnable started on a background thread
		private Runnable doBackground = new Runnable() {
			public void run() {
				backgroundThreadProcessing();
			}
		};

		// Runnable posted to the GUI thread to set the thumbnail
		private Runnable doUpdateGUI = new Runnable() {
			public void run() {
				updateGUI();
			}
		};

		public imagePreviewLoader(View View, int Position) {
			itemView = View;
			position = Position;
		}
		protected void mainProcessing() {
			// calling thread to do its work in background
			Thread thread = new Thread( null, doBackground, "Background" );
			thread.start( );
		}

		private void backgroundThreadProcessing() {
			// Posting a Runnable object to MessageQueue
			// When this Runnable is executed, code within
			// run() method will run on the GUI thread
			handler.post( doUpdateGUI );
		}
		private void updateGUI() {
			Resources r = context.getResources( );
			// 70 dp converted to pixels for this screen, e.g. 140 px at density 2.0; used as the
			// thumbnail side.
			float px = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 70, r.getDisplayMetrics( ) );
			TypedArray images = context.getResources( ).obtainTypedArray( R.array.station_thumb_images_array );
			Drawable image = context.getResources( ).getDrawable( images.getResourceId( position, -1 ) );
			// The TypedArray is recycled once the resource ID has been read; the drawable already
			// loaded stays usable.
			images.recycle( );
			ImageView imaview = ( ImageView ) itemView.findViewById( R.id.imageView1 );
			imaview.setImageDrawable( ListItemOdd.createIconThumbnail( image, ( int ) px ) );
		}
	}
	/**
	 * Scales the longer side to thumbSize and the other side in proportion, then centers the
	 * result on a thumbSize square. Example: a 200x100 icon with thumbSize 140 gives 140x70, drawn
	 * at left 0, top 35. An icon already thumbSize by thumbSize is returned as is.
	 */
	public static Drawable createIconThumbnail(Drawable icon, int thumbSize) {
		int width;
		int height;
		final int intrinsicWidth = icon.getIntrinsicWidth( );
		final int intrinsicHeight= icon.getIntrinsicHeight( );

		// fit the longer side to thumbSize, keeping the aspect ratio
		if (intrinsicWidth > intrinsicHeight){
			width = thumbSize;
			height = (int)(width / ((float)intrinsicWidth / intrinsicHeight));
		} else if (intrinsicHeight > intrinsicWidth){
			height = thumbSize;
			width = (int)(height * ((float)intrinsicWidth / intrinsicHeight));
		}else {
			width = thumbSize;
			height = thumbSize;
		}

		if (intrinsicWidth  == thumbSize && intrinsicHeight  == thumbSize) {
			return icon;
		}

		// create the initially empty bitmap and canvas to
		Bitmap bitmap =  Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int left = (thumbSize - width) / 2;
		int top = (thumbSize - height) / 2;
		// setBounds changes the passed drawable itself, so the caller's icon keeps these bounds
		// afterwards.
		icon.setBounds(left, top, left + width, top + height);
		// draw into the canvas
		icon.draw(canvas);

		// return thumbnail icon representation
		return new BitmapDrawable(bitmap)  ;
	}
}
