/*
 * Stores the favourite duaa as rows of id and title in the favs table of favourites.db. Each
 * method opens the database, runs one statement or query and closes it again, so no connection is
 * held between calls. getfavs and getfavsTitle both sort by id, so their lists line up index by
 * index as long as the table does not change between the two calls.
 */
package com.jaltevik.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite duaa: their ids and titles, kept in their own database.
 */
public class FavHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "favourites.db";
	private static final int DATABASE_VERSION = 1;

	public FavHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so there is at most one row per duaa id; insertfav relies on this
		// to ignore a repeat.
		db.execSQL("CREATE TABLE favs(id INTEGER PRIMARY KEY, title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising the version drops the table, which discards every saved favourite.
		db.execSQL("DROP TABLE IF EXISTS favs");
		onCreate(db);
	}

	/** Ids in id order. */
	public ArrayList<Integer> getfavs() {
		ArrayList<Integer> favs = new ArrayList<Integer>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT id FROM favs ORDER BY id", null);
		while (cursor.moveToNext()) {
			favs.add(cursor.getInt(0));
		}
		cursor.close();
		db.close();
		return favs;
	}

	/** Titles in the same order as getfavs. */
	public ArrayList<String> getfavsTitle() {
		ArrayList<String> titles = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT title FROM favs ORDER BY id", null);
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return titles;
	}

	/** Adding an id that is already stored changes nothing. */
	public void insertfav(int id, String title) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("INSERT OR IGNORE INTO favs(id, title) VALUES(?, ?)", new Object[] { id, title });
		db.close();
	}

	public void deletefav(int id) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM favs WHERE id = ?", new Object[] { id });
		db.close();
	}
}
