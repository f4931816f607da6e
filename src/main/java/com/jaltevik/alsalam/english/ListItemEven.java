/*
 * Text-only station row. The row at the static SelectedPosition makes StationsList.Swipe visible,
 * and every other row clears its animation.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemEven implements Item {
	Context context;
	private final String text;
	/**
	 * Shared by all instances; -1 means no row is selected, since adapter positions start at 0.
	 */
	public static int SelectedPosition = -1;

	public ListItemEven( Context mContext, String text) {
		this.text = text;
		context = mContext;
	}

	@Override
	public int getViewType() {
		return TwoTextArrayAdapter.RowType.LIST_ITEM_EVEN.ordinal();
	}
	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		View view;
		if (convertView == null) {
			view = (View) inflater.inflate(R.layout.list_item_even, null);
		} else {
			view = convertView;
		}

		TextView text2 = (TextView) view.findViewById(R.id.textView);
		text2.setText(text);
		if (SelectedPosition != position) {
			((RelativeLayout)view).clearAnimation();
		} else {
			StationsList.Swipe.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
