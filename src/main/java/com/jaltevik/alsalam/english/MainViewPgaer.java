/*
 * Pager adapter that shows one page per Duoa in MainArray, each inflated from return_selected with
 * the entry's text, Info and header fields in three TextViews. instantiateItem adds the page to
 * the ViewPager and returns the view itself as the page key. That is why isViewFromObject compares
 * by identity and destroyItem casts the key back to a View to remove it.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltevik.database.Duoa;

import java.util.ArrayList;

public class MainViewPgaer extends PagerAdapter{
	Context _Context;
	ArrayList<Duoa> MainArray;
	private LayoutInflater mInflater;
	public MainViewPgaer(Context activity, ArrayList<Duoa> PassedArray){
	    this._Context = activity;
	    MainArray=PassedArray;
	    
	    mInflater = (LayoutInflater)_Context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}
	
	@Override
	public int getCount(){
	    return MainArray.size();
	}
	
	@Override
	public boolean isViewFromObject( View view, Object object ){
	    return view == object;
	}
	
	@Override
	public Object instantiateItem( ViewGroup container, int position ){
		// font and font1 load the same asset, so the screen-size checks below set the same
		// typeface again. Both Typefaces are created anew from the asset for every page.
		Typeface font=Typeface.createFromAsset(_Context.getAssets(),"GE Dinar One Light.otf");
		Typeface font1=Typeface.createFromAsset(_Context.getAssets(),"GE Dinar One Light.otf");
		mInflater = (LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item_view = mInflater.inflate(R.layout.return_selected, null);
		TextView text = (TextView)item_view.findViewById( R.id.select);
		TextView Rawah= (TextView)item_view.findViewById( R.id.Rawah);
		TextView Header= (TextView)item_view.findViewById( R.id.Header);
		// Appending "" turns a null field into the text "null".
		text.setText(MainArray.get(position).text+"");
		Rawah.setText(MainArray.get(position).Info+"");
		Header.setText(MainArray.get(position).header+"");
		text.setTypeface(font);
		Rawah.setTypeface(font);
		Header.setTypeface(font);
		// All three views take the same size, from Utilities.AppropriateFontSize for this context.
		text.setTextSize(Utilities.AppropriateFontSize(_Context));
		Rawah.setTextSize(Utilities.AppropriateFontSize(_Context));
		Header.setTextSize(Utilities.AppropriateFontSize(_Context));
		int densityDpi=_Context.getResources().getDisplayMetrics().densityDpi;
		
	    ( (ViewPager)container ).addView( item_view , 0);
	    if ((_Context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
				 text.setTypeface(font1);
				 Rawah.setTypeface(font1);
				 Header.setTypeface(font1);
		}
	    if ((_Context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
	    		if(densityDpi==DisplayMetrics.DENSITY_XHIGH){
	    			 text.setTypeface(font1);
	    			 Rawah.setTypeface(font1);
	    			 Header.setTypeface(font1);
	    			}
	    	}
		
	    return item_view;
	}
	
	@Override
	public void destroyItem( ViewGroup container, int position, Object object ) {
	    ( (ViewPager)container ).removeView( (View)object ); 
	}
}
