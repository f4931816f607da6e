/*
 * Feeds a ListView with one row per favourite title, numbering rows from 1 and shading them
 * alternately. Tapping a row sets "from_fav" in the "fav" shared preferences, opens Main_List with
 * the matching entry of FavHelper.getfavs() as "fav_id", and finishes the hosting activity. A
 * title's position in the titles list is used as the index into getfavs(), so both must keep the
 * same order.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltevik.database.FavHelper;

import java.util.ArrayList;

public class Fav_adapter extends BaseAdapter
{

	// --------------------------------------------------------------------------------------------
	//
	// Variable Declaration
	//
	// --------------------------------------------------------------------------------------------
	private Context			mContext;
	ArrayList < String >	MainArray;
	FavHelper				db;

	// Constructor

	public Fav_adapter( Context c , ArrayList < String > titles )
	{

		mContext = c;
		MainArray = titles;
			}

	public int getCount()
	{
		return MainArray.size();

	}

	/**
	 * Returns the position itself, not the title; the title is read from MainArray in getView.
	 */
	public Object getItem( int position )
	{
		return position;
	}

	public long getItemId( int position )
	{
		return position;
	}

	// create a new row view for each item referenced by the Adapter
	@SuppressWarnings("deprecation")
	public View getView( final int position , View convertView , ViewGroup parent )
	{
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// A fresh row is inflated on every call; convertView is never reused.
		View listItem = layoutInflater.inflate(
				R.layout.theker_row , null );

		Typeface Font_Arabic;
		Typeface Font_English;
		Font_Arabic = Typeface.createFromAsset( mContext.getAssets() ,
				"GE Dinar One Light.otf" );
		Font_English = Typeface.createFromAsset( mContext.getAssets() ,
				"GE Dinar One Light.otf" );
		TextView teker = (TextView) listItem.findViewById( R.id.theker1 );
		TextView teker_numebr = (TextView) listItem
				.findViewById( R.id.NumOfTheker );

		// Odd positions get the darker grey: position 0 (shown as "1)") is rgb 251, position 1
		// (shown as "2)") is rgb 225.
		if ( position % 2 == 1 )
		{
			listItem.setBackgroundColor( Color.rgb( 225 , 225 , 225 ) );
		}
		else
		{
			listItem.setBackgroundColor( Color.rgb( 251 , 251 , 251 ) );
		}
		// A new FavHelper is created for every row drawn; the click listener below reads from it.
		db = new FavHelper( mContext );

		
		Log.v("MainArray",MainArray.size() + "");
		teker.setText( MainArray.get( position ) + "" );
		teker.setTextSize( Utilities.AppropriateFontSize( mContext ) );
		
			teker.setTypeface( Font_English );
		

		teker_numebr.setText( (position + 1) + ")" );
		
			
			teker_numebr.setTextSize( Utilities.AppropriateFontSize( mContext ) );

			teker_numebr.setTypeface( Font_Arabic );
		

		listItem.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{

				mContext.getSharedPreferences( "fav" ,
						Activity.MODE_PRIVATE ).edit()
						.putBoolean( "from_fav" , true ).commit();

				Intent newAct = new Intent( mContext , Main_List.class );
				// getfavs() is queried at click time, so it must still hold an element at this
				// row's position, or get throws IndexOutOfBoundsException.
				newAct.putExtra( "fav_id" , db.getfavs().get(position));

				// mContext must be an Activity, since the next line casts it in order to finish
				// the current screen once Main_List has been started.
				mContext.startActivity( newAct );

				((Activity) mContext).finish();
			}
		} );

		

		return listItem;
	}


}
