/*
 * List row for one aya of a sura, shown by TwoTextArrayAdapter under the QURAN_READER_ITEM row
 * type. getView fills a recycled or new row with the verse text and its one-based number. It
 * colours the numbers gold and shows the bookmark icon when Utilities.Bookmarks holds this sura
 * and zero-based position. The static SelectedPosition decides whether the row's animation is
 * cleared or Soura.Swipe is revealed.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuranReaderItem implements Item  {


    public static int SelectedPosition=-1;
    private final String text;
    Context context;
    Typeface tf,tf2;
    int SouraN;
    public QuranReaderItem(Context con,String text,int SouraNumber) {

        this.text = text;
context = con;
        // Both fonts are loaded from assets each time an item is constructed.
        tf = Typeface.createFromAsset(con.getAssets(), "abc.ttf");
        tf2 = Typeface.createFromAsset(con.getAssets(), "abc3.otf");
        SouraN = SouraNumber;

    }

    public int getViewType() {
        return TwoTextArrayAdapter.RowType.QURAN_READER_ITEM.ordinal();
    } 

    public View getView(LayoutInflater inflater, View convertView,int position) {
        View view;
        if (convertView == null) {
            view = (View) inflater.inflate(R.layout.list_item_quran, null);
        } else {
            view = convertView;
        }

        TextView text = (TextView) view.findViewById(R.id.textView);
        TextView ano = (TextView) view.findViewById(R.id.AyaNumber1);
        ano.setTypeface(tf);
        TextView ano2 = (TextView) view.findViewById(R.id.AyaNumber2);
        ano2.setTypeface(tf2);
        // Shows position+1, while the bookmark key below uses position itself. The row at position
        // 4 in sura 2 displays 5 and is looked up as "2 4".
        ano2.setText(""+(position+1));
        TextView ano3 = (TextView) view.findViewById(R.id.AyaNumber3);
        ano3.setTypeface(tf);

        ImageView bookie = (ImageView) view.findViewById(R.id.imageView1);
        
        if(Utilities.Bookmarks.indexOf(SouraN+" "+position) != -1){
        	
        	ano.setTextColor(Color.parseColor("#B59A65"));
        	ano2.setTextColor(Color.parseColor("#B59A65"));
        	ano3.setTextColor(Color.parseColor("#B59A65"));
        	bookie.setVisibility(View.VISIBLE);
        }else{
        	ano.setTextColor(Color.WHITE);
        	ano2.setTextColor(Color.WHITE);
        	ano3.setTextColor(Color.WHITE);
        	bookie.setVisibility(View.GONE);
        }


        text.setText(this.text);
        
        if(SelectedPosition != position){
        	((RelativeLayout) view).clearAnimation();
        }else{
        	if(Soura.Swipe != null){
        		Soura.Swipe.setVisibility(View.VISIBLE);	
        	}
        }

        return view;
    }


}
