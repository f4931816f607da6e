/*
 * Keeps a single SQLite table of favourite texts through SQLiteOpenHelper, which creates or
 * upgrades the database file on the first call to getWritableDatabase or getReadableDatabase.
 * insertFav appends one text row, and getFav reads back the text of the first row its query
 * returns.
 */
package com.jaltevik.alsalam.english;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public  class FavDBHelper extends SQLiteOpenHelper
{

	// --------------------------------------------------------------------------------------------
	//
	// Variable Declaration
	//
	// --------------------------------------------------------------------------------------------

	public static final String	FAV_COLUMN_ID		= "_id";
	public static final String	FAV_COLUMN_TEXT		= "favDuaa";
	public static final String	DATABASE_NAME		= "SQLiteExample.db";
	public static final String	FAV_TABLE_NAME		= "FavTable";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops the
	 * table and so discards every stored favourite.
	 */
	private static final int	DATABASE_VERSION	= 1;

	// --------------------------------------------------------------------------------------------
	//
	// Constructor
	//
	// --------------------------------------------------------------------------------------------

	// Constructor
	public FavDBHelper( Context context )
	{
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
	}

	
	// --------------------------------------------------------------------------------------------
	//
	// Overridden Methods
	//
	// --------------------------------------------------------------------------------------------

	// This is a callback method, invoked when we do not have a database
	@Override
	public void onCreate( SQLiteDatabase db )
	{
		// Create table SQL query
		String CREATE_FAV_TABLE = "CREATE TABLE " + FAV_TABLE_NAME + "(" + FAV_COLUMN_ID + " INTEGER PRIMARY KEY, " + FAV_COLUMN_TEXT + " TEXT )";
		// Execute the query
		db.execSQL( CREATE_FAV_TABLE );
	}

	/**
	 * The version change is handled by dropping and rebuilding the table, so no existing row
	 * survives an upgrade; oldVersion and newVersion are not consulted.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
	{
		// Drop older table if existed
		db.execSQL( "DROP TABLE IF EXISTS " + FAV_TABLE_NAME );

		// Create tables again
		onCreate( db );
	}

	// --------------------------------------------------------------------------------------------
	//
	// CRUD Methods
	//
	// --------------------------------------------------------------------------------------------

	
	public boolean insertFav( String Favtext)
	{
		// Opening the database to write to it
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Only the text column is set; _id is declared INTEGER PRIMARY KEY, so SQLite makes it the
		// rowid and assigns it itself.
		values.put( FAV_COLUMN_TEXT, 	Favtext );
		// The row id that insert returns (-1 on failure) is not checked, so the method returns
		// true in every case.
		db.insert( FAV_TABLE_NAME, null, values );
		return true;
	}
	
	
	public String getFav( )
	{
		
		String Fav = "" ;
		SQLiteDatabase db = this.getReadableDatabase();
		// The query has no WHERE or ORDER BY, and only the first returned row is read below, so
		// with several favourites the rest are not returned.
		Cursor cursor = db.rawQuery( "SELECT * FROM " + FAV_TABLE_NAME, null );
		if (cursor.moveToFirst()) 
		{
			Fav = cursor.getString(cursor.getColumnIndex(FAV_COLUMN_TEXT)); 
			
		    
			// Writes the found text to standard output, prefixed with "*-".
			System.out.println("*-"+Fav);
		   
		}
		cursor.close();
		
		// An empty table gives "".
		return Fav;
	}
}
