/*
 * Shows strings as white text in recycled rows, aligned right when the UI language is Arabic and
 * left otherwise.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class CustomListAdapterDoaas extends ArrayAdapter {

	private Context mContext;
	private int id;
	private List<String> items;

	public CustomListAdapterDoaas(Context mContext, int textViewResourceId,
			List<String> listData) {
		super(mContext, textViewResourceId, listData);
		this.mContext = mContext;
		id = textViewResourceId;
		items = listData;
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

		TextView textView = (TextView) mView
				.findViewById(R.id.textView);

		
		// A null entry skips both styling and text, so a recycled row keeps its earlier content.
		if (items.get(myposition) != null) {
			textView.setTextColor(Color.WHITE);
			textView.setText(items.get(myposition));
			
			if(mContext.getResources().getConfiguration().locale.getLanguage().toString().equalsIgnoreCase("ar")){
				// LEFT and RIGHT are absolute gravities, so alignment follows only this language
				// check and not the layout direction.
				textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}else{
				textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}

		}
		

		return mView;
	}
}
