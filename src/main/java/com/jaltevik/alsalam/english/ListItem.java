/*
 * Text row shown in one of two layouts, chosen by whether a gravity flag was given. Without the
 * flag it uses my_list_item with an optional image. With it, it uses duaa_item_list with
 * alternating row colors, text aligned right for true and left for false.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItem implements Item {
	Context context;

	private final String text;
	private final int SRC;
	/**
	 * null selects the image layout; true or false selects the striped layout and the text
	 * alignment.
	 */
	Boolean Grav = null;

	public ListItem(int src, String text) {
		this.SRC = src;
		this.text = text;
		Grav = null;

	}
	public ListItem(Context mContext, Boolean grav, String text) {
		this.text = text;
		// -1 marks "no image"; the image layout then removes the image view from the row.
		this.SRC = -1;
		Grav = grav;
		context = mContext;
	}


	@Override
	public int getViewType() {
		return TwoTextArrayAdapter.RowType.LIST_ITEM.ordinal();
	}


	@Override
	public View getView(LayoutInflater inflater, View convertView,
						int position) {
		if (Grav == null) {
			View view;
			// A recycled row whose image view was removed is inflated afresh.
			if (convertView == null || convertView.findViewById(R.id.list_content1) == null) {
				view = (View) inflater.inflate(
						R.layout.my_list_item, null);
			} else {
				view = convertView;
			}
			ImageView imaview = (ImageView) view.findViewById(R.id.list_content1);
			TextView textView = (TextView) view.findViewById(R.id.list_content2);

			if (SRC != -1)

				imaview.setImageResource(SRC);

			else

				((RelativeLayout)view).removeView(imaview);

			textView.setText(text);
			if (Grav != null) {
				float tHeight = Utilities.convertDpToPixel(70, 50, context);
				textView.setMinHeight((int) tHeight);
				if (Grav) {
					textView.setGravity(Gravity.RIGHT);
					textView.setTextSize(Utilities.convertDpToPixel(9, 11, context));

				} else {

					textView.setTextSize(Utilities.convertDpToPixel(8, 10, context));
					textView.setGravity(Gravity.LEFT);
				}
			}
			return view;
		} else {
			View view;
			if (convertView == null) {
				view = (View) inflater.inflate(
						R.layout.duaa_item_list, null);
			} else {
				view = convertView;
			}

			TextView textView = (TextView) view.findViewById(R.id.list_content2);
			// Even positions get a translucent blue background with white text, odd ones
			// translucent white with black text. Both are set every time because recycled rows
			// keep their previous colors.
			if (position % 2 == 0){
				((LinearLayout) view).setBackgroundColor(Color.parseColor("#88158AB4"));
				textView.setTextColor(Color.WHITE);
			}
			else {
				((LinearLayout) view).setBackgroundColor(Color.parseColor("#88FFFFFF"));
				textView.setTextColor(Color.BLACK);
			}
			textView.setText(text);


			if (Grav != null) {
				float tHeight = Utilities.convertDpToPixel(70, 70, context);
				textView.setMinHeight((int) tHeight);
				if (Grav) {
					textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					textView.setTextSize(Utilities.convertDpToPixel(13, 11, context));

				} else {

					textView.setTextSize(Utilities.convertDpToPixel(12, 10, context));
					textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				}
			}

			return view;
		}

	}

}
