/*
 * Lists the saved favourite titles from FavHelper, or shows a message view when there are none.
 * Taps on titles are handled by Fav_adapter; the back image opens the Duaa activity and finishes
 * this one.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevik.database.FavHelper;

public class FavouriteScreen extends Activity {

	// --------------------------------------------------------------------------------------------
	//
	// Variable Declaration
	//
	// --------------------------------------------------------------------------------------------
	TextView		NoDuaa;

	ImageView		mBack;

	ListView		mList;
	RelativeLayout	layout;
	FavHelper		Favdb;

	// --------------------------------------------------------------------------------------------
	//
	// Activity Life Cycle
	//
	// --------------------------------------------------------------------------------------------

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_favourite_screen );
		getActionBar().hide();
		NoDuaa = (TextView) findViewById( R.id.noDuaa );
		layout = (RelativeLayout) findViewById( R.id.main );
		mList = (ListView) findViewById( R.id.fav_List );
		mBack = (ImageView) findViewById( R.id.favBack );
		Favdb = new FavHelper( FavouriteScreen.this );

		// With no titles the list is made INVISIBLE, which hides it but keeps its layout space.
		if ( Favdb.getfavsTitle().size() == 0 )
		{
			NoDuaa.setVisibility( View.VISIBLE );
			mList.setVisibility( View.INVISIBLE );
		}
		else
		{
			mList.setVisibility( View.VISIBLE );
			Fav_adapter ka = new Fav_adapter( FavouriteScreen.this ,
					Favdb.getfavsTitle() );
			mList.setAdapter( ka );

		}

		layout.setBackgroundResource( R.drawable.home_background );
		mBack.setOnClickListener( new View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				startActivity( new Intent( getApplicationContext() ,
						Duaa.class ) );
				// Finishing takes this screen off the back stack, so pressing Back from Duaa does
				// not return here.
				finish();

			}
		} );
	}

}
