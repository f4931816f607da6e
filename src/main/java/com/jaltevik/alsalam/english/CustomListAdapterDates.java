/*
 * Renders date strings as centred white rows whose height scales with screen width, with a larger
 * text size when the UI language is Arabic. The width is read once in the constructor, so every
 * row uses that height until a new adapter is made.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class CustomListAdapterDates extends ArrayAdapter {

	private Activity mContext;
	private int id;
	private List<String> items;

	/**
	 * Screen width in pixels, captured at construction.
	 */
	private int width;

	public CustomListAdapterDates(Activity context, int textViewResourceId,
								  List<String> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		id = textViewResourceId;
		items = objects;
		Display display = mContext.getWindowManager().getDefaultDisplay();
		width = display.getWidth(); // deprecated

	}

	@Override
	public View getView(int myposition, View mConvertView, ViewGroup mparent) {
		 View mView;
		 
		if (mConvertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    mView = layoutInflater.inflate(id, null);
		} else {
			 mView = mConvertView;
		}

		TextView mytextview = (TextView) mView.findViewById(R.id.tvDates);
		// Integer arithmetic runs left to right and truncates. A width of 768 gives 729600/768 =
		// 950, then 950/14 = 67 px. A width of 1080 gives 1026000/768 = 1335, then 1335/14 = 95
		// px.
		int dateHeight = 950 * width / 768 / 14;
		mytextview.setHeight(dateHeight);

		if (mytextview != null) {
			mytextview.setTextColor(Color.WHITE);
			mytextview.setText(items.get(myposition));
			mytextview.setGravity(Gravity.CENTER);
			// The language code is compared case-insensitively with "ar". setTextSize takes the
			// float returned by Utilities.convertDpToPixel as scaled pixels (sp).
			String lang = mContext.getResources().getConfiguration().locale.getLanguage().toString();
			
			if(lang.equalsIgnoreCase("ar")){
				mytextview
				.setTextSize(Utilities.convertDpToPixel(8,
						10, mContext));

			}
			else{
				mytextview
				.setTextSize(Utilities.convertDpToPixel(6,
						7, mContext));
			}
		}

		return mView;
	}
}
