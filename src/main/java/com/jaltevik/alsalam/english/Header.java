/*
 * Section header row for TwoTextArrayAdapter: it reports the HEADER_ITEM view type and shows its
 * name on a background picked from Leftlist.
 */
package com.jaltevik.alsalam.english;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class Header implements Item {

    // --------------------------------------------------------------------------------------------
    //
    // Class Variable Declaration
    //
    // --------------------------------------------------------------------------------------------
    private final String name;
    /**
     * Stays -1 when the one-argument constructor is used; only 0, 2, 4, 11, 16 and 18 select a
     * background in getView.
     */
    int Leftlist = -1;

    // --------------------------------------------------------------------------------------------
    //
    // Constructor
    //
    // --------------------------------------------------------------------------------------------

    public Header(String name) {
        this.name = name;
    }

    public Header(String name, int Leftpos) {
        this.name = name;
        this.Leftlist = Leftpos;
    }

    // --------------------------------------------------------------------------------------------
    //
    // Concrete factory method
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.HEADER_ITEM.ordinal();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Concrete factory method
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public View getView(LayoutInflater inflater, View convertView, int position) {
        View view;
        // A recycled convertView is reused, so its earlier state carries over unless it is
        // overwritten below.
        if (convertView == null) {
            view = (View) inflater.inflate(R.layout.header, null);
        } else {
            view = convertView;
        }
        TextView text = (TextView) view.findViewById(R.id.separator);
        // Values other than the six handled ones, including the default -1, set no background, so
        // a recycled view keeps the one it last had. Example: Header("x", 11) gets section3.
        if (this.Leftlist == 0) {
            text.setBackgroundResource(R.drawable.section1);
        } else if (this.Leftlist == 2) {
            text.setBackgroundResource(R.drawable.section2);
        } else if (this.Leftlist == 4) {
            text.setBackgroundResource(R.drawable.section0);
        } else if (this.Leftlist == 11) {
            text.setBackgroundResource(R.drawable.section3);
        } else if (this.Leftlist == 16) {
            text.setBackgroundResource(R.drawable.section4);
        } else if (this.Leftlist == 18) {
            text.setBackgroundResource(R.drawable.header_background);
        }

        text.setText(name);
        return view;
    }
}
