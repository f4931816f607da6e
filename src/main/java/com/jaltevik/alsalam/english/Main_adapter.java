/*
 * List adapter over Duoa entries that shows each entry's title with a 1-based number on
 * alternating row colors. The row count comes from the "num_is" value in the "menuNum"
 * preferences, which picks a fixed count per menu and falls back to the list size only for other
 * values. MainArray is static, so every instance and the static loadArray share the list last
 * passed to a constructor. saveArray and loadArray store and rebuild that list in the default
 * preferences under fav_size and fav_0, fav_1 and so on.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltevik.database.Duoa;

import java.util.ArrayList;

/****************************Main Thkir Adapter ***********************************/
public class Main_adapter extends BaseAdapter{
	 private Context mContext ;
	 /**
	  * Shared by all instances and replaced by each constructor. loadArray needs a constructor to
	  * have run first so that it is not null.
	  */
	 static ArrayList<Duoa> MainArray;
	 FavDBHelper dbHelper;
	 public Main_adapter(Context c,ArrayList<Duoa>MainArray1){
	        mContext = c;
	        MainArray=MainArray1;
	        dbHelper=new FavDBHelper(mContext);
	 }
	public int getCount() {
		 // Each test passes its own default, so a missing key matches the first test and gives 25.
		 // A stored "2" fails the first test and matches the second, giving 23. Any value outside
		 // "1" to "8" returns MainArray.size().
		 if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "1").equals("1")){
		          return 25;
		 }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "2").equals("2")){
		          return 23;
		 }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "3").equals("3")){
		          return 20;
		 }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "4").equals("4")){
		          return 26;
		 }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "5").equals("5")){
		          return 13;
		 }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "6").equals("6")){
		          return 69;
		 }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "7").equals("7")){
		          return 16;
		 }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "8").equals("8")){
		          return 12;
		 }
		 return  MainArray.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call; convertView is not reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	    View v = inflater.inflate(R.layout.theker_row, null);
	    Typeface font=Typeface.createFromAsset(mContext.getAssets(),"GE Dinar One Light.otf");
	    Typeface font1=Typeface.createFromAsset(mContext.getAssets(),"GE Dinar One Light.otf");
	    TextView theker = (TextView)v.findViewById(R.id.theker1);
	    TextView index = (TextView)v.findViewById(R.id.NumOfTheker);
		// Odd positions get the darker gray and even ones the lighter, so the top row is light.
		if(position%2 == 1) {
		    v.setBackgroundColor(Color.rgb(225, 225, 225));
		}
		else {
			v.setBackgroundColor(Color.rgb(251, 251, 251));
	    }
		if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "9").equals("9")){
			try{
				// The fixed counts from getCount can exceed the list size. A missing entry throws
				// at get, before any setText, so the row keeps the layout's own text.
				theker.setText(""+MainArray.get(position).title);
				theker.setTextSize(Utilities.AppropriateFontSize(mContext));
				theker.setTypeface(font1);
				// Numbers are 1-based: position 0 shows "1)".
				index.setText((position+1)+")");
				index.setTextSize(Utilities.AppropriateFontSize(mContext));
				index.setTypeface(font);
	        }catch (IndexOutOfBoundsException exception){
	        System.out.println("IndexOutOfBoundsException");
	        } 
		}else{
			try{
				theker.setText(""+MainArray.get(position).title);
				theker.setTextSize(Utilities.AppropriateFontSize(mContext));
				theker.setTypeface(font1);
				index.setText((position+1)+")");
				index.setTextSize(Utilities.AppropriateFontSize(mContext));
				index.setTypeface(font);
	        }catch (IndexOutOfBoundsException exception){
	        System.out.println("IndexOutOfBoundsException");
	        } 
		}
		int densityDpi=mContext.getResources().getDisplayMetrics().densityDpi;
	    // Large screens, and normal screens at extra-high density, put font on the title; it is
	    // the same asset as font1.
	    if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_LARGE){
			theker.setTypeface(font);
		}
		 if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
				if(densityDpi==DisplayMetrics.DENSITY_XHIGH){
					theker.setTypeface(font);
				}
		 }
		return v;
	}
	  /**
	   * Writes the size and each entry's String.valueOf form under fav_i, and returns commit's
	   * result. Keys above the new size, left from an earlier longer save, stay behind but are
	   * never read, since loadArray stops at fav_size.
	   */
	  public boolean saveArray() 
	    {  
	        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext); 
	        SharedPreferences.Editor mEdit1 = sp.edit();  
	        mEdit1.putInt("fav_size", MainArray.size()); 
	        for(int i=0;i<MainArray.size();i++) 
	        {  
	            mEdit1.remove("fav_" + i); 
	            mEdit1.putString("fav_" + i, String.valueOf(MainArray.get(i))); 
	        }  
	        return mEdit1.commit();  
	    }
	  /**
	   * Clears the shared list and rebuilds it from fav_size entries. With nothing saved, fav_size
	   * is 0 and the list ends empty. Each stored string is passed, with the context, to the Duoa
	   * constructor.
	   */
	  public static void loadArray(Context mContext) {  
	        SharedPreferences mSharedPreference1 =   PreferenceManager.getDefaultSharedPreferences(mContext);
	        MainArray.clear();
	        int size = mSharedPreference1.getInt("fav_size", 0);  
	        for(int i=0;i<size;i++) 
	        {   
	        	MainArray.add(new Duoa(mContext,mSharedPreference1.getString("fav_" + i, null)));
	            
	        }
	  }
	
}
