package com.jaltevik.alsalam.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter over the caller's own list of Item rows (kept by reference, so removing from that list
 * and calling notifyDataSetChanged updates the view). Each row draws itself; its RowType is the
 * view type, so recycled views match their row type.
 */
public class TwoTextArrayAdapter extends ArrayAdapter<Item> {
	private LayoutInflater mInflater;

	public enum RowType {
		LIST_ITEM, HEADER_ITEM, LIST_ITEM_EVEN, LIST_ITEM_ODD, QURAN_READER_ITEM
	}

	@SuppressWarnings("unchecked")
	public TwoTextArrayAdapter(Context context, List<? extends Item> items) {
		super(context, 0, (List<Item>) items);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(mInflater, convertView, position);
	}
}
