/*
 * Lists reader names with one picture per row. Names come from the data list by position, and
 * pictures come from the R.array.readerIcons resource. The iconList passed in only sets the row
 * count through getCount.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class CustomListAdapterReaderList extends BaseAdapter {

	private ArrayList<String> readers;
	private ArrayList<String> icons;
	private Activity activity;
	/**
	 * Static, so it is shared by all instances and replaced each time a new adapter is built.
	 */
	private static LayoutInflater inflater = null;

	public CustomListAdapterReaderList(Activity a, ArrayList<String> data,
			ArrayList<String> iconList) {
		activity = a;
		readers = data;
		icons = iconList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int readersGetCount() {
		return readers.size();
	}
	
	public int iconsGetCount() {
		return icons.size();
	}

	/**
	 * Returns the position itself, not the reader name.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.readers_custom_list, null);

		TextView title = (TextView) vi.findViewById(R.id.tvReaderName); // title
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.ivReaderFace); // thumb
																				// image
		
		
		title.setText(readers.get(position));
		// Each row reads the same resource array, and the drawable at the row's index becomes the
		// background; -1 is the fallback when the array has no entry there. Example: position 2
		// shows readers.get(2) over the third readerIcons entry.
		TypedArray pic = activity.getResources().obtainTypedArray(R.array.readerIcons);
		
		thumb_image.setBackgroundResource(pic.getResourceId(position, -1));

		return vi;
	}

	/**
	 * The row count comes from icons, so readers must hold at least as many entries or readers.get
	 * throws IndexOutOfBoundsException.
	 */
	@Override
	public int getCount() {
		return icons.size();
	}
}
