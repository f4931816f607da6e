/*
 * Row contract for a list adapter: a view-type index, plus a method that builds or recycles the
 * row's view.
 */
package com.jaltevik.alsalam.english;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
	public int getViewType(); 
	public View getView(LayoutInflater inflater, View convertView, int position);

}
