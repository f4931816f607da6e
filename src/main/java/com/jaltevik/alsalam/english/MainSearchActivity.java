/*
 * Runs a text search from the system search intent and shows the hits as one list with two
 * sections: app features under a category header, then radio stations under a station header. Each
 * query word goes through getIntents, which appends at most one row to mItems and its target
 * Intent to arrayIntents, keeping the two in step. Station rows are then appended, with each
 * station's index stored in StationCounter. CatigorySize marks where the station section starts,
 * and the click listener uses it to map a tapped position back to arrayIntents or StationCounter.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class MainSearchActivity extends Activity
{
	/**
	 * Loaded from the same resource array as EnStations, so both hold the same names in the same
	 * order. Only the matching rule differs: case-sensitive here, case-insensitive for EnStations.
	 */
	private String[] ArStations;
	private String[] EnStations;
	private String[] mMenuItems;
	private ArrayList<Item> mItems;
	/**
	 * Count of rows in the feature section, header included, set once every word has gone through
	 * getIntents. It is also the list position of the station header: for the query "quran radio"
	 * the section is header, Quran, radio, so it is 3.
	 */
	int CatigorySize=1;
	int StationSize=1;
	/**
	 * Chapter number from the last word that named a chapter. It is put as the SOURA extra on
	 * whichever feature intent is tapped, and stays 0 if no word named one.
	 */
	int SouraNum;
	/**
	 * arrayIntents.get(k) belongs to list position k+1, since position 0 is the header.
	 */
	ArrayList<Intent> arrayIntents=new ArrayList<Intent>();
	/**
	 * Codes of the features already listed, so a feature is added once however many words match
	 * it. Codes differ from mMenuItems indexes: code 2 shows mMenuItems[3].
	 */
	ArrayList<Integer> Counter=new ArrayList<Integer>();
	/**
	 * Station index for each station row in row order; the n-th station row (from 0) maps to
	 * StationCounter.get(n). A station is recorded once per matching word, so it can appear more
	 * than once.
	 */
	ArrayList<Integer> StationCounter=new ArrayList<Integer>();
	@Override 
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getActionBar().setTitle(getResources().getString(R.string.Search));
		mMenuItems=getResources().getStringArray(R.array.en_menu_items_array );
		ArStations=getResources().getStringArray(R.array.en_station_name_array);
		EnStations=getResources().getStringArray(R.array.en_station_name_array );
		mItems=new ArrayList<Item>();
		ListView ListResult=(ListView) findViewById(R.id.SearchResult);
		TextView SearchText=(TextView)findViewById(R.id.SearchText);
		
		Intent intent=getIntent();
		
	
		// Any other launch leaves the list with no adapter.
		if(Intent.ACTION_SEARCH.equals(intent.getAction())){
			String Searchquery;
			Searchquery=intent.getStringExtra(SearchManager.QUERY);
			SearchText.setText("Search Result For \" "+Searchquery+" \"");
			//Catigory List
			mItems.add(new Header(getResources().getString(R.string.Catigory)));
			// The query is split on runs of spaces, after trimming, so no word is empty (an empty
			// word would be contained in every station name). Each word can add at most one
			// category.
			String[] Keywords=Searchquery.trim().split(" +");
			for(int o=0; o<Keywords.length; o++){
				getIntents(Keywords[o]);
			}
			CatigorySize=mItems.size();
			
			//Station List
			mItems.add(new Header(getResources().getString(R.string.Station)));
		
			// With several words, each word is matched on its own. A single word falls to the else
			// branch, which matches the whole query as typed, leading or trailing spaces included.
			if(Keywords.length>1){
				for(String word:Keywords){
					for (int y=0;y<ArStations.length;y++){
						// When the case-sensitive test fails, the lowercase test on the same name
						// catches matches that differ only in case. Because of the else-if, each
						// station adds at most one row per word.
						if(ArStations[y].contains(word)){
							// Stations 24 to 29 share one thumbnail. Every other station looks up
							// a drawable named after its index, and getIdentifier returns 0 if
							// none exists.
							if(y>=24 && y<=29){
								mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), ArStations[y]));
								StationCounter.add(y);
								}else{
								mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_"+y, "drawable", getPackageName()), ArStations[y]));
									StationCounter.add(y);
								}
						}else if(EnStations[y].toLowerCase().contains(word.toLowerCase())){
							if(y>=24 && y<=29){
								mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), EnStations[y]));
									StationCounter.add(y);
								}else{
								mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_"+y, "drawable", getPackageName()), EnStations[y]));
									StationCounter.add(y);
								}
						}
								}
				}
			}else{
				for (int y=0;y<ArStations.length;y++){
					if(ArStations[y].contains(Searchquery)){
						if(y>=24 && y<=29){
						mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), ArStations[y]));
							StationCounter.add(y);
						}else{
						mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_"+y, "drawable", getPackageName()), ArStations[y]));
							StationCounter.add(y);
						}
					}else if(EnStations[y].toLowerCase().contains(Searchquery.toLowerCase())){
						if(y>=24 && y<=29){
						mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), EnStations[y]));
							StationCounter.add(y);
						}else{
						mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_"+y, "drawable", getPackageName()), EnStations[y]));
							StationCounter.add(y);
						}
					}
						}
				
			}
			StationSize=mItems.size()-CatigorySize;			
			ListResult.setAdapter(new TwoTextArrayAdapter(MainSearchActivity.this,mItems));
			// Two rows means only the two headers were added, so no feature and no station
			// matched.
			if(ListResult.getCount()==2){
				new AlertDialog.Builder(this)
			    .setMessage(getResources().getString(R.string.no_result))
			    .setPositiveButton(getResources().getString(R.string.Okay), new DialogInterface.OnClickListener()
			{
			    @Override
			    public void onClick(DialogInterface dialog,
			            int which) {
			    	dialog.dismiss();
			    }
			})
			    .setIcon(android.R.drawable.ic_dialog_alert).show();
			}
			ListResult.setOnItemClickListener(new AdapterView.OnItemClickListener()   {
			    private SharedPreferences Shared;
			private SharedPreferences.Editor editor;
				@Override
			    public void onItemClick(AdapterView<?> parent, View view, int position,
			            long id)
			    {if(position<CatigorySize && position!=0){
			    	Intent intent=arrayIntents.get(position-1);
		        	// CLEAR_TOP brings back an existing instance of the target lower in the task
		        	// and clears the activities above it, instead of stacking a new one.
		        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        	intent.putExtra("SOURA", SouraNum);
		        	System.out.println("SOURA "+SouraNum);
		        	startActivity(intent);
	        		finish();
			    }else if(position>CatigorySize){
			    		Shared=getSharedPreferences("Station", MODE_PRIVATE);
			    		editor=Shared.edit();
			    		// Station rows start right after the station header, so position p maps to
			    		// StationCounter.get(p-CatigorySize-1). With CatigorySize 3, position 4 is
			    		// the first station row, index 0.
			    		editor.putInt("StationNo", StationCounter.get(position-CatigorySize-1));
			    		// No activity is started for a station. The choice is passed on only
			    		// through these three preference values, and the screen then finishes.
			    		editor.putInt("StationStatus", 0);
			    		editor.putInt("StationSearchStatus", 1);
			    		// commit writes synchronously, so the values are stored before finish()
			    		// runs.
			    		editor.commit();
		        		finish();
			    	}
			    }

				
			});
		}
		}
	/**
	 * Matches one query word against fixed keyword lists. It adds the first feature whose keywords
	 * occur in the word and whose code is not yet in Counter, or else a chapter row when the word
	 * is an exact chapter name. Tests are case-sensitive substring checks, so "radios" matches the
	 * literal "radio".
	 */
	public void getIntents(String Searchquery){
		Random random = new Random();  
		
		int randomNumber=random.nextInt(getResources().getStringArray(R.array.en_souar_name_array).length);
		ArrayList<String> Allsuora = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array ))); 
		 
		try{
		        // A category already listed falls through to the next checks
		        if ((Searchquery.contains(getResources().getString(R.string.Stations)) ||Searchquery.contains(getResources().getString(R.string.Statin)) ||
		        		Searchquery.contains(getResources().getString(R.string.Stations)) ||Searchquery.contains(getResources().getString(R.string.Statin)) ||
								Searchquery.contains("radio")||Searchquery.contains("station")||Searchquery.contains(getResources().getString(R.string.Qare2)) || Searchquery.contains(getResources().getString(R.string.Qare2))) && Counter.indexOf(0)==-1){
	   						// Each feature branch appends one row and one intent and records its
	   						// code, so later words skip this branch.
	   						mItems.add(new ListItem(R.drawable.radio, mMenuItems[0]));
	   			        	arrayIntents.add(new Intent(this,MainActivity.class));
	   			        	Counter.add(0);
		        }else if ((Searchquery.contains(getResources().getString(R.string.Pray)) ||Searchquery.contains(getResources().getString(R.string.Prays)) ||
		        	    Searchquery.contains(getResources().getString(R.string.Pray)) ||Searchquery.contains(getResources().getString(R.string.Prays)) ||
		        	       	Searchquery.contains("pray")||Searchquery.contains("time")||Searchquery.contains("times")||Searchquery.contains("prays")|| Searchquery.contains("pray times")) && Counter.indexOf(1)==-1){
					mItems.add(new ListItem(R.drawable.alarm, mMenuItems[1]));
					arrayIntents.add(new Intent(this,Alarm.class));
				    Counter.add(1);
	        	}else if((Searchquery.contains("qibla")||Searchquery.contains("compass")||Searchquery.contains(getResources().getString(R.string.Compass)) ||Searchquery.contains(getResources().getString(R.string.Direction))) && Counter.indexOf(2)==-1){
						mItems.add(new ListItem(R.drawable.compass, mMenuItems[3]));
					 	arrayIntents.add(new Intent(this,CompassActivity.class));
		        	    Counter.add(2);
	        	}else if ((Searchquery.contains("duaa")||Searchquery.contains("doaa")||Searchquery.contains(getResources().getString(R.string.AlDuaa))||Searchquery.contains(getResources().getString(R.string.Duaa))||Searchquery.contains(getResources().getString(R.string.Athkar))||Searchquery.contains(getResources().getString(R.string.Duaas))) && Counter.indexOf(3)==-1){
	  				mItems.add(new ListItem(R.drawable.duaa, mMenuItems[4]));
	  			    arrayIntents.add(new Intent(this,Duaa.class));
		        	Counter.add(3);
	        	}else if ((Searchquery.contains("masbaha")||Searchquery.contains(getResources().getString(R.string.masbaha))||Searchquery.contains(getResources().getString(R.string.Masbaha))) && Counter.indexOf(4)==-1){
						mItems.add(new ListItem(R.drawable.masbaha, mMenuItems[5]));
						arrayIntents.add(new Intent(this,Masbaha.class));
				        Counter.add(4);
	        	}else if((Searchquery.contains("zaka")||Searchquery.contains("zakah")||Searchquery.contains(getResources().getString(R.string.Zakah1))||Searchquery.contains(getResources().getString(R.string.Zakah2))||Searchquery.contains(getResources().getString(R.string.Zakah3))||Searchquery.contains(getResources().getString(R.string.Zakah4))) && Counter.indexOf(6)==-1){
	        		mItems.add(new ListItem(R.drawable.zakaa, mMenuItems[6]));
	        		arrayIntents.add(new Intent(this,Zakah.class));
		        	Counter.add(6);
	        	}else if((Searchquery.contains("hijri")||Searchquery.contains("hijre")||Searchquery.contains("hjre")||Searchquery.contains("hjri")||Searchquery.contains(getResources().getString(R.string.Hijri))||Searchquery.contains(getResources().getString(R.string.AlHijri))||Searchquery.contains(getResources().getString(R.string.Date))||Searchquery.contains("date")) && Counter.indexOf(7)==-1){
	        		mItems.add(new ListItem(R.drawable.hijri, mMenuItems[7]));
	        		arrayIntents.add(new Intent(this,Hijri.class));
		        	Counter.add(7);
	        	}else if ((Searchquery.contains("quran")||Searchquery.contains("koran")||Searchquery.contains(getResources().getString(R.string.Quran1))||Searchquery.contains(getResources().getString(R.string.Quran2))||Searchquery.contains(getResources().getString(R.string.Quran3))||Searchquery.contains(getResources().getString(R.string.Quran4))||Searchquery.contains(getResources().getString(R.string.Quran5))||Searchquery.contains(getResources().getString(R.string.Quran6))||Searchquery.contains(getResources().getString(R.string.Quran7))||Searchquery.contains(getResources().getString(R.string.Quran8))||Searchquery.contains(getResources().getString(R.string.Quran9))||Searchquery.contains(getResources().getString(R.string.Quran10))) && Counter.indexOf(8)==-1){
	        		mItems.add(new ListItem(R.drawable.quran_library, mMenuItems[8]));
	        		arrayIntents.add(new Intent(this,Quran.class));
					Counter.add(8);
	        	}else if((Searchquery.contains("bookmark")||Searchquery.contains(getResources().getString(R.string.bookmark))||Searchquery.contains(getResources().getString(R.string.Albookmark))) && Counter.indexOf(9)==-1){
	        		mItems.add(new ListItem(R.drawable.quran_bookmarks, mMenuItems[9]));
	        		arrayIntents.add(new Intent(this,Bookmarks.class));
					Counter.add(9);
	        	}else if ((Searchquery.contains("translation")||Searchquery.contains(getResources().getString(R.string.Translation))) && Counter.indexOf(10)==-1){
	        		arrayIntents.add(new Intent(this,Translations.class));
	        		mItems.add(new ListItem(R.drawable.quran_translation, mMenuItems[10]));
	        		Counter.add(10);
			}else if (  Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array1)).contains(Searchquery) || 
			        	Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array )).contains(Searchquery))
				      {
	        		arrayIntents.add(new Intent(this,Soura.class));
	        		mItems.add(new ListItem(R.drawable.quran_library,Searchquery));
		        	// Every branch stores the 1-based position, so the first name gives SouraNum
		        	// 1. A name only in en_souar_name_array is at -1 in the first array and takes
		        	// the first branch, which then uses its position in en_souar_name_array.
		        	if(Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array1)).indexOf(Searchquery)<=9){
	        	// Example: a name at position 3 of en_souar_name_array1 and position 7 of
	        	// en_souar_name_array gives max(3, 7)+1 = 8.
	        	SouraNum=Math.max(Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array1 )).indexOf(Searchquery), Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array )).indexOf(Searchquery))+1;
			}else if(Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array1)).indexOf(Searchquery)<=99){
				SouraNum=Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array1 )).indexOf(Searchquery)+1;
			}else{
				SouraNum=Arrays.asList(getResources().getStringArray(R.array.en_souar_name_array1 )).indexOf(Searchquery)+1;
	             }
	        	}
		}catch (IndexOutOfBoundsException exception){
		    System.out.println(exception.getMessage());
		}}}
