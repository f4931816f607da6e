/*
 * Fills a list with one string per row from listData, using the layout id given to the
 * constructor. Odd rows get a half-transparent white background with black text.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

class CustomListAdapter extends ArrayAdapter {

	private Context mContext;
	private int id;
	private List<String> items;

	public CustomListAdapter(Context mContext, int textViewResourceId,
							 List<String> listData) {
		super(mContext, textViewResourceId, listData);
		this.mContext = mContext;
		id = textViewResourceId;
		items = listData;
	}

	@Override
	public View getView(int myposition, View mConvertView, ViewGroup mparent) {
		 View mView;
		 
		// Even rows are inflated afresh, because a recycled odd row keeps its odd styling.
		if (mConvertView == null || (myposition % 2) == 0) {
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    mView = layoutInflater.inflate(id, null);
		} else {
			 mView = mConvertView;
		}

		TextView textView = (TextView) mView
				.findViewById(R.id.textView);
		RelativeLayout Duaarow = (RelativeLayout) mView.findViewById(R.id.Duaarows);

		// A null entry leaves the text view unset, so a recycled odd row keeps the text it last
		// showed.
		if (items.get(myposition) != null) {
			textView.setText(items.get(myposition));

		}
		// odd rows get a light background
		if ((myposition % 2) != 0) {
			mView.setBackgroundColor(Color.rgb(255, 255, 255));
			mView.setAlpha((float) 0.5);
			textView.setTextColor(Color.BLACK);
			textView.setAlpha(1);
		}
		
		
		return mView;
	}
}
