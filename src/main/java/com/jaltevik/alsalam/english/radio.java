/*
 * Fragment screen that lists today's five prayer times, highlights the upcoming one with a
 * background picture and its time, and hosts a paged view with a dot indicator. onCreateView
 * inflates the layout, bumps a run counter kept in the show_ads preferences, binds the views and
 * sets up the pager. onResume then fills those bound views, so it depends on onCreateView having
 * run first. onResume also copies the coordinates kept in the gps preferences into the static
 * Utilities.Latitude and Utilities.Longtude, falling back to the GPSTracker's readings.
 */
package com.jaltevik.alsalam.english;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class radio extends Fragment {

	private String URL = "https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english";
	private int width;

	
	private TextView Fajr, Dhuhr, Asr, Maghrib, Isha, TimeText;
	public static ImageView play;
	private LinearLayout imageView;


	private AdView adView;
	
	private AdRequest re;
	
	private ImageView AD;
	
	private Dialog dialog;
	
	private SharedPreferences preferences;
	
	private static final String TAG = "ExampleActivity";
	
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
	

	private static final int PLUS_ONE_REQUEST_CODE = 100;
	private GPSTracker gps;
	private TextView Location , Temp,HighTemp,LowTemp;
	Location l ; 
	List<Address> listAddresses;
	String city ; 
	String country ; 
	String PRAY ; 
	
	String yahooQuery = "http://query.yahooapis.com/v1/public/yql?q=select%20woeid%20from%20geo.placefinder%20where%20text=%22";
	String yahooAPIsQuery;
	final String yahooQueryComplete = "%22%20and%20gflags=%22R%22";
	
	ViewPager myPager;
	private CirclePageIndicator mIndicator;
	private SharedPreferences myPref;
	private SharedPreferences.Editor editor;
	public radio() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.radio, container, false);

		// shared for number of runs
		int runs = getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).getInt("time_is", 5);
		// The counter starts from 5 when nothing is stored, so the first opening writes 6. A value
		// at or above 0 is raised by one, and a negative value is reset to 0. That reset also
		// catches Integer.MAX_VALUE wrapping to Integer.MIN_VALUE after an increment.
		if(runs>=0){
			int nextRuns = getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).getInt("time_is", 5)+ 1;
			getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).edit().putInt("time_is", nextRuns).commit();
			

		}
		else{
			getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).edit().putInt("time_is", 0).commit();
		}
		
		// The tracker is created here but only read in onResume, as the default for the stored
		// coordinates.
		gps = new GPSTracker(getActivity());
				
		imageView = (LinearLayout) rootView.findViewById(R.id.prayer_img);

		Fajr = (TextView) rootView.findViewById(R.id.fajer_txt);
		Dhuhr = (TextView) rootView.findViewById(R.id.duhor_txt);
		Asr = (TextView) rootView.findViewById(R.id.aser_txt);
		Maghrib = (TextView) rootView.findViewById(R.id.magrib_txt);
		Isha = (TextView) rootView.findViewById(R.id.isha_txt);

		TimeText = (TextView) rootView.findViewById(R.id.prayerTime);
		
		myPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

		Fajr.setTextColor(Color.DKGRAY);
		Dhuhr.setTextColor(Color.DKGRAY);
		Asr.setTextColor(Color.DKGRAY);
		Maghrib.setTextColor(Color.DKGRAY);
		Isha.setTextColor(Color.DKGRAY);
		
		
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getActivity());

		myPager.setAdapter(pagerAdapter);
		// The pager opens at index 31; the indicator is then moved to the last page.
		myPager.setCurrentItem(31);
		mIndicator.setViewPager(myPager);
		
		mIndicator.setCurrentItem(pagerAdapter.getCount()-1);
		
		// All three page callbacks are empty, so page changes run no code of this fragment.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		

		return rootView;
	}


	@Override
	public void onResume() {

		super.onResume();
		PrayAlarmTimes p = new PrayAlarmTimes();

		// pray holds today's entries; only indices 0, 2, 3, 5 and 6 are read, one for each of the
		// five rows below.
		ArrayList<String> pray = PrayAlarmTimes.getPrays(Calendar
				.getInstance().getTime(), getActivity());
		
		try {
			// getNextPray's index picks the picture and time. Both 0 and 10 show the fajer
			// picture, with 10 taking tomorrow's first entry instead of today's. Indices 2, 3, 5
			// and 6 show the dohor, aser, maghreb and isha pictures. Any other value leaves the
			// picture, the time and PRAY as they were.
			int inx = p.getNextPray(getActivity());
			if (inx == 0 || inx == 10) {
				imageView.setBackgroundResource(R.drawable.fajer);
				if (inx == 10) {
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DAY_OF_MONTH, 1);
					ArrayList<String> pray1 = PrayAlarmTimes.getPrays(cal
							.getTime(), getActivity());
					PRAY = "fjr";
					// split keeps the text before the first space, so an entry "04:30 am" becomes
					// "04:30"; an entry with no space is kept whole.
					TimeText.setText(pray1.get(0).split(" ")[0]);
				} else {
					PRAY = "fjr";
					TimeText.setText(pray.get(0).split(" ")[0]);
				}
			} else if (inx == 2) {
				PRAY = "duhur";
				imageView.setBackgroundResource(R.drawable.dohor);
				TimeText.setText(pray.get(2).split(" ")[0]);
			} else if (inx == 3) {
				PRAY = "asr";
				imageView.setBackgroundResource(R.drawable.aser);
				TimeText.setText(pray.get(3).split(" ")[0]);
			}
			else if (inx == 5){
				PRAY = "maghreb";
				imageView.setBackgroundResource(R.drawable.maghreb);
				TimeText.setText(pray.get(5).split(" ")[0]);
			}
			 else if (inx == 6) {
				PRAY = "isha";
				imageView.setBackgroundResource(R.drawable.isha);
				TimeText.setText(pray.get(6).split(" ")[0]);
			} 
		} catch (ParseException e) {
			// On a ParseException only the stack trace is printed; the five rows below are still
			// filled.
			e.printStackTrace();
		}

		// The rows show the full entries, unlike TimeText, which shows only the first word.
		Fajr.setText(pray.get(0));
		Dhuhr.setText(pray.get(2));
		Asr.setText(pray.get(3));
		Maghrib.setText(pray.get(5));
		Isha.setText(pray.get(6));
		
		// A value stored in the gps preferences wins; the tracker's reading, narrowed to float, is
		// used only when the key is absent.
		Utilities.Latitude = getActivity().getSharedPreferences("gps", Context.MODE_PRIVATE).getFloat("lat", (float) gps.getLatitude());
		Utilities.Longtude = getActivity().getSharedPreferences("gps", Context.MODE_PRIVATE).getFloat("long", (float) gps.getLongitude());
		
	}


}
