/*
 * Shows the user's favourite stations as a list and lets the user play one or drop it from
 * favourites through an overlay. onResume rebuilds the list each time from the "FavStation"
 * preferences, where key "Station"+i is true for favourite station i, and keeps two parallel
 * lists: adapter items holding names and the static favStation holding station indices. Tapping a
 * row fades it out and lays SwipeLayout over it with a play and a remove button; play stores the
 * station in the "Station" preferences and switches to tab 2, remove clears the preference and
 * drops the row from both lists. Any scroll state change closes the overlay.
 */
package com.jaltevik.alsalam.english;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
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

public class Favorites_List extends Fragment {

    // --------------------------------------------------------------------------------------------
    //
    // Class Variable Declaration
    //
    // --------------------------------------------------------------------------------------------
    private SharedPreferences Shared;
    private SharedPreferences.Editor editor;
    private ListView listView;
    private boolean FAV;
    private RelativeLayout Main;
    private SharedPreferences preferences;
    private int width;
    private RelativeLayout SwipeLayout;
    /**
     * Static so that FavoritesStationListItems can show it for the selected row; a new one is made
     * on every onResume.
     */
    public static RelativeLayout Swipe;
    private AdRequest re;
    private AdView adView;
    /**
     * Adapter row p maps to station index favStation.get(p); this list and the adapter's items
     * must be added to and removed from together.
     */
    public static ArrayList<Integer> favStation = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen width in pixels; the overlay buttons are sized and placed as fractions of it.
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        Shared = getActivity().getSharedPreferences("Station", Context.MODE_PRIVATE);
        editor = Shared.edit();

        this.Main = (RelativeLayout) inflater.inflate(R.layout.favorites_list, container, false);
        SwipeLayout = (RelativeLayout) Main.findViewById(R.id.SwipLayout);

        // The overlay starts at zero size and only gets the row's size and position when a row is
        // tapped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.setMargins(0, 0, 0, 0);
        SwipeLayout.setLayoutParams(params);

        // Partly transparent black (alpha 0x88), so the row beneath shows through the overlay.
        SwipeLayout.setBackgroundColor(Color.parseColor("#88000000"));

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The banner is placed in the adView container of this fragment's layout.
        fragmentTransaction.add(R.id.adView, new BannerFragment());
        fragmentTransaction.commit();


        return Main;
    }

    @Override
    public void onResume() {


        super.onResume();
        preferences = getActivity().getSharedPreferences("FavStation", Context.MODE_PRIVATE);
        // Cleared before the loop below refills it, so indices from a previous resume do not
        // linger.
        favStation.clear();

        Swipe = new RelativeLayout(getActivity());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(0, 0);
        param.setMargins(0, 0, 0, 0);
        Swipe.setLayoutParams(param);
        Swipe.setBackgroundResource(R.drawable.ab_background_textured_quranstyle);
        Swipe.setVisibility(View.GONE);

        SwipeLayout.addView(Swipe,0);

        List<Item> favstationlist = new ArrayList<Item>();
        favstationlist.clear();


        String[] array = getActivity().getResources().getStringArray(
                R.array.en_station_name_array);
        // Example: if only "Station1" and "Station4" are true, the list shows names 1 and 4 and
        // favStation becomes [1, 4].
        for (int i = 0; i < array.length; i++) {

            FAV = preferences.getBoolean("Station" + i, false);

            if (FAV) {

                favstationlist.add(new FavoritesStationListItems(getActivity(), array[i]));
                favStation.add(i);
            }

        }

        final TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), favstationlist);

        listView = (ListView) Main.findViewById(R.id.Readers_list);
        listView.setAdapter(adapter);
        listView.setSmoothScrollbarEnabled(true);

        // Clears any selection and hides the overlay, so a resumed screen opens with no buttons
        // showing.
        FavoritesStationListItems.SelectedPosition = -1;
        adapter.notifyDataSetChanged();
        SwipeLayout.clearAnimation();
        SwipeLayout.setVisibility(View.GONE);
        SwipeLayout.removeAllViews();
        SwipeLayout.setClickable(false);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    final int position, long arg3) {
                SwipeLayout.removeAllViews();

                AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                fadeInAnimation.setDuration(200);
                fadeInAnimation.setFillAfter(true);

                AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setDuration(200);

                // Assumes every row view has a RelativeLayout root, as list_item_odd does.
                RelativeLayout v = (RelativeLayout) view;


                SwipeLayout.setClickable(true);


                // Covers exactly the tapped row: the same width and height, offset from the top by
                // the row's top within the list.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                param.setMargins(0, v.getTop(), 0, 0);
                SwipeLayout.setLayoutParams(param);
                SwipeLayout.setVisibility(View.VISIBLE);
                SwipeLayout.startAnimation(fadeInAnimation);

                final ImageButton RemoveFromFav = new ImageButton(getActivity());
                // Multiplying before dividing keeps 72/768 from truncating to 0 in int arithmetic;
                // e.g. width 1080 gives 72*1080/768 = 101 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(72 * width / 768, 72 * width / 768);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // With width 1080 the remove button starts at 540 + 101 = 641 px, right of centre.
                params.setMargins(((width / 2) + ((72 * width / 768))), 0, 0, 0);
                RemoveFromFav.setLayoutParams(params);

                preferences = getActivity().getSharedPreferences("FavStation", Context.MODE_PRIVATE);

                FAV = preferences.getBoolean("Station" + String.valueOf(favStation.get(position)), false);


                Resources r = getActivity().getResources();

                Bitmap originalImage = ((BitmapDrawable) r.getDrawable(R.drawable.twitter_fav_on)).getBitmap();
                Bitmap rescaledImage = Bitmap.createScaledBitmap(originalImage, 72 * width / 768, 72 * width / 768, false);

                RemoveFromFav.setImageBitmap(rescaledImage);
                // A transparent background, so only the bitmap shows.
                RemoveFromFav.setBackgroundColor(Color.TRANSPARENT);
                SwipeLayout.addView(RemoveFromFav,0);

                RemoveFromFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {


                        Bitmap originalImage = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.twitter_fav)).getBitmap();
                        Bitmap rescaledImage = Bitmap.createScaledBitmap(originalImage, 72 * width / 768, 72 * width / 768, false);
                        RemoveFromFav.setImageBitmap(rescaledImage);

                        // Must run before favStation.remove below, since the key is built from the
                        // station index still stored at this position.
                        preferences.edit().putBoolean("Station" + String.valueOf(favStation.get(position)), false).commit();

                        // The item and its index are removed at the same position, so later row
                        // positions still map to the right station indices.
                        adapter.remove(adapter.getItem(position));
                        favStation.remove(position);

                        FavoritesStationListItems.SelectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        SwipeLayout.clearAnimation();
                        SwipeLayout.setVisibility(View.GONE);
                        SwipeLayout.removeAllViews();
                        SwipeLayout.setClickable(false);
                    }
                });

                ImageButton play = new ImageButton(getActivity());

                RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(72 * width / 768, 72 * width / 768);
                paramss.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // With width 1080 the play button starts at 540 - 202 = 338 px, left of centre.
                paramss.setMargins(((width / 2) - ((72 * width / 768)*2)), 0, 0, 0);

                play.setLayoutParams(paramss);
                Resources rr = getActivity().getResources();
                Bitmap originalImagess = ((BitmapDrawable) rr.getDrawable(R.drawable.play)).getBitmap();
                Bitmap rescaledImagess = Bitmap.createScaledBitmap(originalImagess, 72 * width / 768, 72 * width / 768, false);

                play.setImageBitmap(rescaledImagess);
                play.setBackgroundColor(Color.TRANSPARENT);

                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Stores the station index, not the list position, together with
                        // StationStatus 0.
                        editor.putInt("StationNo", favStation.get(position));
                        editor.putInt("StationStatus", 0);
                        editor.commit();
                        // getTabAt(2) is the third tab, so the action bar must have at least three
                        // tabs.
                        getActivity().getActionBar().selectTab(
                                getActivity().getActionBar().getTabAt(2));

                    }
                });

                SwipeLayout.addView(play,0);


                // The fade-out has fillAfter set, so the row stays invisible until
                // FavoritesStationListItems clears its animation when drawing it unselected.
                v.startAnimation(fadeOutAnimation);

                // The selection is set before notifyDataSetChanged so that the redraw makes Swipe
                // visible for this row.
                FavoritesStationListItems.SelectedPosition = position;
                adapter.notifyDataSetChanged();


            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Only acts while a row is open; the overlay was placed at the row's position at
                // tap time, so any scroll closes it and restores the row.
                if (FavoritesStationListItems.SelectedPosition != -1) {
                    FavoritesStationListItems.SelectedPosition = -1;
                    adapter.notifyDataSetChanged();
                    SwipeLayout.clearAnimation();
                    SwipeLayout.setVisibility(View.GONE);
                    SwipeLayout.removeAllViews();
                    SwipeLayout.setClickable(false);
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

}
