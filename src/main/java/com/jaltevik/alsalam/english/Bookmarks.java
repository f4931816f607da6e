/*
 * Lists the bookmarks held in Utilities.Bookmarks, each a "soura aya" string split on a space, and
 * lets the user open or delete one. mItems is built from that list in the same order, so a row
 * position indexes both lists. Tapping a row opens the Soura activity at that verse, and
 * long-pressing turns the row's icon into a delete button. Leaving through home or back sets
 * "shown" in the "showadmob" preferences and goes to MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Bookmarks extends Activity
{
	private ArrayList<Item> mItems;

	private TwoTextArrayAdapter MenuAdapter;
	/**
	 * Row most recently long-pressed, or -1 after a deletion. It ties a delete tap to that press.
	 */
	int position;
	private AdView adView;
	private AdRequest re;
	String note;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_bookmarks);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		
		note= getResources().getString(R.string.Note);
		getActionBar().setTitle(getResources().getString(R.string.Bookmarks));

		mItems = new ArrayList<Item>();
TextView emptyElement = new TextView(this);
		for (int index = 0; index < Utilities.Bookmarks.size(); index++)
		{
			// The first number is a 1-based sura and the second a 0-based verse. For example, "2
			// 4" gives drawable library2, the name at array index 1, and "Verse number 5".
			String[] arr = Utilities.Bookmarks.get(index).split(" ");
			
			mItems.add(new ListItem(getResources().getIdentifier("library" + Integer.parseInt(arr[0]), "drawable",
					getPackageName()), " soura " + getResources().getStringArray(R.array.en_souar_name_array)[Integer.parseInt(arr[0]) - 1]
					+ " Verse number " + (Integer.parseInt(arr[1]) + 1)));
		}
		
		final ListView listView = (ListView) findViewById(R.id.bookmarks_list);
	
		// Only when there are no bookmarks at creation is a centered bold note added over the
		// layout and set as the list's empty view.
		if (Utilities.Bookmarks.size()==0)
		{

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			emptyElement.setText(note);
			emptyElement.setGravity(Gravity.CENTER);
			emptyElement.setTypeface(Typeface.DEFAULT_BOLD);
			emptyElement.setTextSize(Utilities.convertDpToPixel(10, 13, this));
			listView.setEmptyView(emptyElement);
			emptyElement.setLayoutParams(layoutParams);
			
			addContentView(emptyElement, layoutParams);

		}

		 MenuAdapter = new TwoTextArrayAdapter(this, mItems);

		listView.setAdapter(MenuAdapter);
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.adView, new BannerFragment());
		fragmentTransaction.commit();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				String[] arr = Utilities.Bookmarks.get(position).split(" ");
				Intent intent = new Intent(getApplicationContext(), Soura.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The stored numbers are passed unchanged, so AYA stays 0-based.
				intent.putExtra("SOURA", Integer.parseInt(arr[0]));
				intent.putExtra("AYA", Integer.parseInt(arr[1]));
				startActivity(intent);
				finish();
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int itemPosition, long id)
			{
				position = itemPosition;
				RelativeLayout relativeLayout = (RelativeLayout) itemView;

			

				ImageView temp = (ImageView) relativeLayout.findViewById(R.id.list_content1);

				temp.setImageResource(R.drawable.delete);

				((ImageView) relativeLayout.findViewById(R.id.list_content1)).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A delete icon from an earlier long press does nothing once another row
						// has been long-pressed. Resetting position to -1 after removal makes a
						// second tap on the same icon a no-op.
						if (position == itemPosition)
						{
							// Removing the same index from both lists keeps them aligned, and
							// saveArray then persists the change.
							mItems.remove(itemPosition);
							Utilities.Bookmarks.remove(itemPosition);
							MenuAdapter.notifyDataSetChanged();
							Utilities.saveArray(getApplicationContext());
							position = -1;
							
						}

					}
				});

				return true;
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId())
		{

		case android.R.id.home:
			SharedPreferences shared = getSharedPreferences("showadmob",Context.MODE_PRIVATE);
			Editor edit = shared.edit();
			edit.putBoolean("shown", true);
			edit.commit();
			Intent i = new Intent(this,MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed() already finishes this activity. MainActivity is then started
		// without CLEAR_TOP, unlike the home-button path.
		super.onBackPressed();
		SharedPreferences shared = getSharedPreferences("showadmob",Context.MODE_PRIVATE);
		Editor edit = shared.edit();
		edit.putBoolean("shown", true);
		edit.commit();
		Intent i = new Intent(this, MainActivity.class);
		
		startActivity(i);
		finish();
	}

}
