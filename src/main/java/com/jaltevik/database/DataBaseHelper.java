package com.jaltevik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltevik.alsalam.english.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads the duaa, which ship read-only in the asset duaa.txt (one entry a line, see Duoa), into
 * Utilities.duaa. The constructor only keeps the context: Main_List builds one in a field
 * initialiser, before its context is ready.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "duaa.db";
	private static final int DATABASE_VERSION = 1;
	private static final String DUAA_ASSET = "duaa.txt";

	private Context context;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	// The duaa data lives in the asset, so no table is kept.
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Replaces Utilities.duaa with the asset's entries. Ids are 1 to N in file order, and fav is
	 * the entry's saved state in FavHelper.
	 */
	public void AddToDuaa() {
		Utilities.duaa.clear();
		ArrayList<Integer> favs = new FavHelper(context).getfavs();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DUAA_ASSET), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				Duoa duoa = new Duoa(context, line);
				duoa.id = Utilities.duaa.size() + 1;
				duoa.fav = favs.contains(duoa.id);
				Utilities.duaa.add(duoa);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
