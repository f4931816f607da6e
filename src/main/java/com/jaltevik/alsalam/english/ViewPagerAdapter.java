/*
 * Pages through a fixed set of 43 radio stations, two per page over 22 pages, in descending
 * station order. Page p shows station 42-2p on the left and, from page 1 on, station 43-2p on the
 * right, so page 0 holds station 42 alone and page 21 holds stations 0 and 1. Titles come from a
 * string array, and thumbnails come from drawables named by station index. Tapping a thumbnail
 * saves the station number and a zero status in the "Station" preferences and then switches the
 * action bar to its third tab.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewPagerAdapter extends PagerAdapter {
	
	Activity activity;
	private LayoutInflater mInflater;
	String[] Title;
	   RelativeLayout.LayoutParams params;
	   Cursor cursor = null;
	   Bitmap bitmap;
	   private SharedPreferences.Editor editor;
	   SharedPreferences Shared;

	
	/**
	 * Keeps one editor on the "Station" preferences for every click on every page, and loads the
	 * station titles. The title array needs at least 43 entries.
	 */
	public ViewPagerAdapter(Activity c) {
		
		activity = c;
		Shared = activity.getSharedPreferences("Station", Activity.MODE_PRIVATE);
		editor = Shared.edit();
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		Title = activity.getResources().getStringArray(R.array.en_station_name_array);
				}
	@Override
	public int getCount() {
		
		// 43 stations at two per page round up to 22 pages.
		return (int)Math.ceil((double)43 / 2);
	}
	
		@Override
	public Object instantiateItem(View container, final int position) {
			
	
			if (position >= 0 && position <= (int) Math.ceil((double)43 / 2)) {
				
           View layout;
		        mInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        layout = mInflater.inflate(R.layout.radio_station, null);

				final TextView t1,t2;	         
				final ImageView iv1,iv2;
				t1 = (TextView) layout.findViewById(R.id.reader_txt1);
				iv1 = (ImageView) layout.findViewById(R.id.reader_img1);	
				t2 = (TextView) layout.findViewById(R.id.reader_txt2);
				iv2 = (ImageView) layout.findViewById(R.id.reader_img2);
// 44-(2p+1)-1 equals 42-2p, so page 0 gives title 42 and page 21 gives title 0.
t1.setText(Title[44-((position*2)+1)-1]);

// The thumbnail resource is found by name at run time, for example thumb_mukreean_42 on page 0.
if (((activity.getResources().getConfiguration().screenLayout)
		& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
		|| ((activity.getResources().getConfiguration().screenLayout)
		& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
        || ((activity.getResources().getConfiguration().screenLayout)
	            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){iv1.setImageResource(activity.getResources().getIdentifier("thumb_mukreean_" + (44 - ((position*2)+1)-1), "drawable", activity.getPackageName()));
	

} else {
	iv1.setImageResource(activity.getResources().getIdentifier("thumb_mukreean_" + (44 - ((position*2)+1)-1), "drawable", activity.getPackageName()));

}

iv1.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// commit writes synchronously, so both values are stored before the tab is switched.
		int Station =  44 - ((position*2)+1)-1;
          editor.putInt("StationNo", Station);
          editor.putInt("StationStatus", 0);
          editor.commit();
          try{
          // Index 2 is the third tab. An IllegalStateException is printed and ignored here, while
          // the right-hand listener lets it propagate.
          activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
          }catch(IllegalStateException e){
        	  System.out.println(e.getMessage());
          }
	}
});

// Page 0 has no right-hand station, because 43-2p would be 43, beyond stations 0 to 42.
if(position != 0){
	t2.setText(Title[44 - ((position*2))-1]);
	if (((activity.getResources().getConfiguration().screenLayout)
			& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
			|| ((activity.getResources().getConfiguration().screenLayout)
			& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
	            || ((activity.getResources().getConfiguration().screenLayout)
		            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
		iv2.setImageResource(activity.getResources().getIdentifier("thumb_mukreean_" + (44 - ((position*2))-1), "drawable", activity.getPackageName()));
		
		
		} else {
		iv2.setImageResource(activity.getResources().getIdentifier("thumb_mukreean_" + (44 - ((position*2))-1), "drawable", activity.getPackageName()));
		        
	}
	iv2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
				int Station = 44 - (position*2)-1;
				editor.putInt("StationNo", Station);	
                editor.putInt("StationStatus", 0);
				editor.commit();
				
				activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
				
			}

		
	});
	
	
	
}
			        int w = activity.getWindowManager().getDefaultDisplay().getWidth();              
			        int width=(int) (w/2-w*0.2);
			        Log.v("width = ", width+"" );
					// An empty right-hand title hides its thumbnail. INVISIBLE keeps the space, so
					// the left thumbnail stays in place.
					if(t2.getText().toString().equals(""))
					iv2.setVisibility(View.INVISIBLE);
			       
		         ((ViewPager) container).addView(layout, 0);
		         return layout;
			}
			else return null;
				
			
		}
		
	
		@Override
		public void destroyItem(View container, int position, Object object) {
		        ((ViewPager) container).removeView((View) object);
		}
		
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public Parcelable saveState() {
			// No adapter state is kept, and each page is built again from its position.
			return null;
	}

}
