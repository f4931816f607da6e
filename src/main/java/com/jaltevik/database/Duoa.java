package com.jaltevik.database;

import android.content.Context;

import com.jaltevik.alsalam.english.R;

/**
 * One duaa entry. It is built from one line of the asset duaa.txt, whose fields are separated by
 * tabs: category number (1 to 8), repeat count, audio file name, title, text, info, header.
 * toString gives the same line back, so a saved entry can be rebuilt with this constructor.
 * id and fav are set by DataBaseHelper.
 */
public class Duoa {

	private static final int[] MENUS = { R.string.menu_1, R.string.menu_2, R.string.menu_3,
			R.string.menu_4, R.string.menu_5, R.string.menu_6, R.string.menu_7, R.string.menu_8 };

	public int id;
	public int count;
	public String title;
	public String type;
	public String text;
	public String Info;
	public String header;
	public String link;
	public boolean fav;

	private int category;

	public Duoa(Context context, String line) {
		String[] f = line.split("\t", -1);
		category = Integer.parseInt(f[0].trim());
		type = context.getString(MENUS[category - 1]);
		count = Integer.parseInt(f[1].trim());
		link = f[2];
		title = f[3];
		text = f[4];
		Info = f[5];
		header = f[6];
	}

	@Override
	public String toString() {
		return category + "\t" + count + "\t" + link + "\t" + title + "\t" + text + "\t" + Info + "\t" + header;
	}
}
