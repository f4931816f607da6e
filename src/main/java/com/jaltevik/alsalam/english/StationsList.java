/*
 * Lists the stations from a string array and, when a row is tapped, lays a panel over that row
 * with a play button and a favourite toggle. The panel (SwipeLayout) and its overlay view Swipe
 * are reused across taps; the static Swipe and StationListItems.SelectedPosition let the row views
 * react when the adapter redraws. Play stores the chosen position in the "Station" preferences and
 * switches to the third action-bar tab; the favourite state lives per position in "FavStation".
 * Any scroll-state change closes the panel.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class StationsList extends Fragment {
	private String[] Title;
	private ListView listView;
	
	private SharedPreferences Shared;
	
	private SharedPreferences.Editor editor;
	
	private RelativeLayout Main;
	/**
	 * Static so StationListItems.getView can show it for the selected row; replaced on every
	 * onCreateView.
	 */
	public static RelativeLayout Swipe;
	
	private AdView adView;
	
	private AdRequest re;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Shared = getActivity().getSharedPreferences("Station", Activity.MODE_PRIVATE);
		editor = Shared.edit();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Screen width in pixels; it sizes and positions the panel buttons.
		int width = display.getWidth();

		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.stations_list, container, false);
		RelativeLayout SwipeLayout = (RelativeLayout) rootView.findViewById(R.id.SwipLayout);
		
		Swipe = new RelativeLayout(getActivity());
		// Zero-sized params keep the overlay from taking any space in the panel.
		RelativeLayout.LayoutParams SwipeLayoutParams = new RelativeLayout.LayoutParams(0, 0);
		SwipeLayoutParams.setMargins(0, 0, 0, 0);
		Swipe.setLayoutParams(SwipeLayoutParams);
		Swipe.setBackgroundColor(Color.parseColor("#88000000"));
		Swipe.setVisibility(View.GONE);

		// Each addView at index 0 puts the child at the front, so later additions push earlier
		// ones back in drawing order.
		SwipeLayout.addView(Swipe, 0);

		List<Item> items = new ArrayList<Item>();

		Title = getActivity().getResources().getStringArray(R.array.en_station_name_array);

		// Row position equals the index in the name array; thumbnails and favourite keys are
		// looked up by that same position.
		for (int k = 0; k < Title.length; k++) {

			items.add(new StationListItems(getActivity(), Title[k]));

		}

		final TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), items);

		listView = (ListView) rootView.findViewById(R.id.Readers_list);
		listView.setAdapter(adapter);
		listView.setSmoothScrollbarEnabled(true);
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			// Kept on the listener so the favourite button's handler can flip the state loaded for
			// the most recent tap.
			private boolean FAV;
			
			private SharedPreferences preferences;
			

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				// Only the tapped row's buttons stay in the panel, with the shared overlay.
				SwipeLayout.removeAllViews();
				SwipeLayout.addView(Swipe, 0);

				Animation AnimationIn = new AlphaAnimation(0.0f, 1.0f);
				AnimationIn.setInterpolator(new DecelerateInterpolator());
				AnimationIn.setDuration(200);
				// fillAfter keeps the panel at full opacity once the fade ends.
				AnimationIn.setFillAfter(true);

				Animation AnimationOut = new AlphaAnimation(1.0f, 0.0f);
				AnimationOut.setInterpolator(new AccelerateInterpolator());
				AnimationOut.setFillAfter(true);
				AnimationOut.setDuration(200);

				RelativeLayout ItemLayout = (RelativeLayout) view;
				SwipeLayout.setClickable(true);

				// Place the button panel over the tapped row
				RelativeLayout.LayoutParams SwipeLayoutParams = new RelativeLayout.LayoutParams(ItemLayout.getWidth(), ItemLayout.getHeight());
				// The row's top within the list becomes the panel's top margin, and the panel
				// takes the row's width and height.
				SwipeLayoutParams.setMargins(0, ItemLayout.getTop(), 0, 0);
				SwipeLayout.setLayoutParams(SwipeLayoutParams);
				
				SwipeLayout.setVisibility(View.VISIBLE);
				SwipeLayout.startAnimation(AnimationIn);
				SwipeLayout.setBackgroundColor(Color.parseColor("#00000000"));
				
				
				
				ImageButton AddToFav = new ImageButton(getActivity());

				// Integer arithmetic: a 1080 px wide screen gives 1080 * 72 / 768 = 101 px square
				// buttons.
				final int panelWidth = width * 72 / 768;
				
				
				RelativeLayout.LayoutParams ButtonParams = new RelativeLayout.LayoutParams(panelWidth, panelWidth);
				ButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				// Left edge one button-width right of centre: 540 + 101 = 641 px on that 1080 px
				// screen.
				ButtonParams.setMargins(width / 2 + panelWidth, 0, 0, 0);
				
				
				AddToFav.setLayoutParams(ButtonParams);

				
				preferences = getActivity().getSharedPreferences("FavStation", Context.MODE_PRIVATE);
				
				
				// Key is "Station" plus the row position, e.g. "Station3"; no stored value means
				// not a favourite.
				FAV = preferences.getBoolean("Station"+position , false);
				
				if(!FAV)
				{
					BitmapDrawable drawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.twitter_fav);
					AddToFav.setImageBitmap(Bitmap.createScaledBitmap(drawable.getBitmap(), panelWidth, panelWidth, false));
					
					AddToFav.setBackgroundColor(Color.TRANSPARENT);
					SwipeLayout.addView(AddToFav, 0);
				}else
				{
					BitmapDrawable drawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.twitter_fav_on);
					AddToFav.setImageBitmap(Bitmap.createScaledBitmap(drawable.getBitmap(), panelWidth, panelWidth, false));
					
					AddToFav.setBackgroundColor(Color.TRANSPARENT);
					SwipeLayout.addView(AddToFav, 0);
					
				}
				
				
				
				
				AddToFav.setOnClickListener(new View.OnClickListener() {
					
					
					@Override
					public void onClick(View v) {
						
						// Flips the icon, the stored flag and FAV together, so repeated taps
						// alternate.
						if(FAV)
						{
							BitmapDrawable drawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.twitter_fav);
							AddToFav.setImageBitmap(Bitmap.createScaledBitmap(drawable.getBitmap(), panelWidth, panelWidth, false));
							preferences.edit().putBoolean("Station"+position, false).commit();
							FAV = false;
						}
						else {
							BitmapDrawable drawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.twitter_fav_on);
							AddToFav.setImageBitmap(Bitmap.createScaledBitmap(drawable.getBitmap(), panelWidth, panelWidth, false));
							preferences.edit().putBoolean("Station"+position, true).commit();
							FAV = true;
						}
						
					}
				});
				
				RelativeLayout.LayoutParams ButtonParams2 = new RelativeLayout.LayoutParams(panelWidth, panelWidth);
				ButtonParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				// Play sits two button-widths left of centre: 540 - 202 = 338 px on a 1080 px
				// screen.
				ButtonParams2.setMargins(width / 2 - (panelWidth*2), 0, 0, 0);

				ImageButton ButtonOfPlay = new ImageButton(getActivity());
				ButtonOfPlay.setLayoutParams(ButtonParams2);

				BitmapDrawable drawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.play);
				ButtonOfPlay.setImageBitmap(Bitmap.createScaledBitmap(drawable.getBitmap(), panelWidth, panelWidth, false));

				ButtonOfPlay.setBackgroundColor(Color.TRANSPARENT);
				
				ButtonOfPlay.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View arg0) {

						// Store the selected station, then switch to the player tab
						editor.putInt("StationNo", position);
						// Stored together with StationNo in the same commit.
						editor.putInt("StationStatus", 0);
						editor.commit();
						
						
						// Separate preference file; this handler only ever writes true to "play
						// list".
						getActivity().getSharedPreferences("station_pressed", Context.MODE_PRIVATE).edit().putBoolean("play list", true).commit();
						
						
                      	// Tab index 2 is the third tab of the action bar.
                      	getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(2));

					}
				});

				SwipeLayout.addView(ButtonOfPlay, 0);

				// The row fades out and, with fillAfter, stays hidden until getView clears its
				// animation.
				ItemLayout.startAnimation(AnimationOut);
				StationListItems.SelectedPosition = position;
				// Redrawing makes every visible row reread SelectedPosition: the others clear
				// their fade, the tapped one shows Swipe.
				adapter.notifyDataSetChanged();

				
			}

			
		});
		
		
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
		    // Fires on every scroll-state change, including the start of a scroll; it clears the
		    // selection, empties and hides the panel, and stops it catching clicks.
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		    	// Hide the button panel once the list scrolls
		    	if(StationListItems.SelectedPosition!=-1){
		    		 StationListItems.SelectedPosition = -1;
			         adapter.notifyDataSetChanged();
			         SwipeLayout.clearAnimation();
			         SwipeLayout.setVisibility(View.GONE);
			         SwipeLayout.removeAllViews();
			         SwipeLayout.setClickable(false);
		    	}
		    	
		    	
		    }

		    // Left empty: only the state change closes the panel.
		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		   }
		});
		

		return rootView;
	}
}
