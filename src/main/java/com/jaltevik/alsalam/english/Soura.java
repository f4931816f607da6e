/*
 * Displays one sura's verses in a scrolling list framed by a header, sura image and footer, and
 * plays per-verse recitation MP3s through the shared Utilities.mp player. The sura number comes
 * from the "SOURA" intent extra. The list text comes from QuranReader, a stored translation XML
 * file, or both, depending on the "translationOption" preference. Each play action builds a URL
 * from the base url, the reader folder saved under "qare2", and three-digit sura and verse
 * numbers; the completion listener then advances the static cposition to chain verses unless
 * AyaOnce marks a single-verse play. A long press opens an overlay on the row holding play,
 * bookmark and text-share buttons; scrolling, tapping the overlay or finishing a verse hides it
 * and resets QuranReaderItem.SelectedPosition.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Soura extends Activity{
//Sura
	public static String url = "http://everyayah.com/data/";
	/**
	 * Reader folder path such as the default "Ghamadi_40kbps/"; it is re-read from preferences
	 * before each play so a newly chosen reader takes effect on the next play.
	 */
	public static String qare2 ;
	/**
	 * Six-digit key for the current file: the padded sura followed by the padded verse, e.g.
	 * "002012".
	 */
	public static String souraWithAya;
	public static String allurl;
	String paddedSoura;
	/**
	 * One-based number of the verse currently playing. It is static, so it is shared by every
	 * instance of this activity and survives between them; the completion listener increments it
	 * to reach the next verse.
	 */
	public static int cposition =1;
	/**
	 * Zero-sized, hidden view placed as the first child of the overlay container in onCreate.
	 */
	public static RelativeLayout Swipe;
	public static String ReaderURL;
	static Document XMLDoc;
	public static String Aya;
	NodeList DataNL;
	String xml,selectReader;
	String[] readers,icons,urls;
	ArrayList<String> iconlist, readerlist;
	ImageView cancel,icon;
	protected boolean FAV;
	protected SharedPreferences preferences;
	SharedPreferences myPrefQare2;

	
	/**
	 * Set by the overlay's play button so that the completion listener stops after that one verse
	 * instead of chaining to the next.
	 */
	Boolean AyaOnce=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Private preferences that hold the chosen reader folder ("qare2") and its icon resource
		// id ("qare2ID").
		myPrefQare2 = getSharedPreferences("qare2", Context.MODE_PRIVATE);
		Aya = "001";
		final SharedPreferences.Editor editor = myPrefQare2.edit();
		parse = new XMLParser();
		getActionBar().setTitle(" ");

		setContentView(R.layout.activity_soura);

		qare2 = myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
		readers = this.getResources().getStringArray(R.array.readersEnglish);
		selectReader = getResources().getString(R.string.selectReaderArabic);
		icons = this.getResources().getStringArray(R.array.readerIcons);
		urls = this.getResources().getStringArray(R.array.readersLink);
		readerlist = new ArrayList<String>();
		iconlist = new ArrayList<String>();

		// Builds parallel reader-name and icon lists for the reader dialog; icons must have at
		// least as many entries as readers, or this loop throws.
		for(int i = 0;i<readers.length;i++)
		{
			readerlist.add(readers[i]);
			iconlist.add(icons[i]);
		}



		// Without a SOURA extra, onCreate stops here after setting the content view, so none of
		// the views or listeners below are created.
		final int soura = getIntent().getIntExtra("SOURA", -1);
		if(soura==-1)
			return;
		final int ayaPosition = getIntent().getIntExtra("AYA", -1);
		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		final
		int width = display.getWidth();  // deprecated
		@SuppressWarnings("deprecation")
		int height = display.getHeight();
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.SouraLayout);
		final RelativeLayout SwipeLayout = (RelativeLayout)findViewById(R.id.SwipLayout);

		Swipe = new RelativeLayout(this);
		RelativeLayout.LayoutParams Blay = new RelativeLayout.LayoutParams(0, 0);
		Blay.setMargins(0, 0, 0, 0);
		Swipe.setLayoutParams(Blay);
		Swipe.setBackgroundResource(R.drawable.ab_background_textured);
		Swipe.setVisibility(View.GONE);
		SwipeLayout.addView(Swipe, 0);			

		ImageView header = new ImageView(this);
		// Sizes are scaled from a 768-pixel-wide design; on a 1080-pixel screen the header is
		// 1080*226/768 = 317 pixels high.
		int addHeight = width*226/768;
		RelativeLayout.LayoutParams Hlay = new RelativeLayout.LayoutParams(width,addHeight );
		Hlay.setMargins(0, 0, 0, 0);
		header.setLayoutParams(Hlay);
		header.setImageResource(R.drawable.soura_header);
		layout.addView(header,Hlay);		
		ImageView image = new ImageView(this);
		// The sura image is a square 400/768 of the screen width, e.g. 562 pixels at width 1080.
		int addWidth = 400*width/768;
		RelativeLayout.LayoutParams ilay = new RelativeLayout.LayoutParams(addWidth, addWidth);
		// A negative top margin pulls the image up over the header, by 75 pixels on a 768-wide
		// screen.
		ilay.setMargins(0, -(width*75)/768, 0, 0);
		ilay.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		image.setLayoutParams(ilay);
		// Looks up a drawable named "soura" plus the number, e.g. "soura36"; getIdentifier returns
		// 0 when no such drawable exists.
		image.setImageResource(getResources().getIdentifier("soura"+soura, "drawable", getPackageName()));
		layout.addView(image,ilay);
		final ListView list = new ListView(this);
		list.setSelector(R.drawable.aya_selector);
		RelativeLayout.LayoutParams Llay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// Top and bottom margins equal to the header height keep the list between the header and
		// the footer.
		Llay.setMargins(0, addHeight, 0, addHeight);
		list.setLayoutParams(Llay);
		layout.addView(list,Llay);
		ImageView Fooder = new ImageView(this);
		RelativeLayout.LayoutParams Flay = new RelativeLayout.LayoutParams(width,addHeight );
		Flay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		Fooder.setLayoutParams(Flay);
		Fooder.setImageResource(R.drawable.soura_bottom);
		layout.addView(Fooder ,Flay);		
		cancel = new ImageView(this);
		
		
		//Start playing Button
		icon = new ImageView(this);
		icon.setClickable(true);
		// Control buttons are 100/768 of the width, e.g. 140 pixels at width 1080; megin (216
		// there) spaces them so play sits at 216, stop at 442 and the reader button at 668.
		int addSize = 100*width/768;
		RelativeLayout.LayoutParams Ilay = new RelativeLayout.LayoutParams(addSize,addSize);
		Ilay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		double megin = width*0.20;
		Ilay.setMargins((int) megin, 0, 0, addSize);
		icon.setLayoutParams(Ilay);
		icon.setImageResource(R.drawable.playbutton);
		layout.addView(icon,Ilay);
		
		
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				

				// Stops the separate radio player so two streams do not play at once.
				if(PlayingNow.mediaPlayer!=null)
					PlayingNow.mediaPlayer.stop();
				
				cancel.setClickable(true);
				cancel.setAlpha(255);
				
				
				// Any recitation already playing is stopped and reset before a new source is
				// loaded.
				if (Utilities.mp.isPlaying()) {
					Utilities.mp.stop();
					Utilities.mp.reset();
				}
				
				// Zero-pads the sura to three digits: 7 becomes "007", 45 becomes "045" and 114
				// stays "114".
				if(soura <= 9){
					paddedSoura = "00" +soura;
				}else if(soura <=99){
					paddedSoura = "0" +soura;
				}else{
					paddedSoura = ""+soura;
				}
				String paddedAya;
				if(cposition <= 9){
					paddedAya = "00" +cposition;
				}else if(cposition<=99){
					paddedAya = "0" +cposition;
				}else{
					paddedAya = ""+cposition;
				}
				qare2 = myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
				// The play button always starts from the first verse; cposition is set to 1 so the
				// completion listener continues with verse 2.
				cposition = 1;
				souraWithAya = paddedSoura + "001";
				allurl = url + qare2 + souraWithAya + ".mp3";

				try{
					// prepare() is synchronous, so this click blocks until the stream is ready;
					// any failure is only printed, and the button states set below still apply.
					Utilities.mp.reset();
					Utilities.mp.setDataSource(allurl);
					Utilities.mp.prepare();
					Utilities.mp.start();
					Utilities.CreatNotification(
							getApplicationContext(),
							Utilities.Stop,
							R.drawable.notification_stop,
							getResources().getString(R.string.Sura)
							+ getResources().getStringArray(
									R.array.en_souar_name_array)[soura-1].trim(),
									11, true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// While playing, the play button is disabled and dimmed to alpha 100, and the stop
				// button is enabled at full alpha.
				icon.setClickable(false);
				icon.setAlpha(100);

			}
		});
		
		//Stop Playing Button
		
		RelativeLayout.LayoutParams Clay = new RelativeLayout.LayoutParams(addSize, addSize);
		cancel.setLayoutParams(Clay);
		cancel.setClickable(true);
		cancel.setAlpha(100);
		cancel.setImageResource(R.drawable.stop);
	    Clay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		Clay.setMargins((int) (2*megin+10), 0, 0, addSize);
		layout.addView(cancel,Clay);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				cancel.setClickable(false);
				cancel.setAlpha(100);
				icon.setClickable(true);
				icon.setAlpha(255);
				
				
				// Stop pauses and resets the player and removes the notification with id 111; the
				// button states switch back even when nothing was playing.
				if (Utilities.mp != null && Utilities.mp.isPlaying()){
					Utilities.mp.pause();
					Utilities.mp.reset();
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
					notificationManager.cancel(111);
				}
			}
		});		
		
		//Select Reader Button
		
		
		final ImageView readers = new ImageView(this);
		RelativeLayout.LayoutParams readersLay = new RelativeLayout.LayoutParams(addSize, addSize); 
		readers.setLayoutParams(readersLay);
		// Shows the icon of the last chosen reader, defaulting to the ghamadi drawable.
		readers.setImageResource(myPrefQare2.getInt("qare2ID",R.drawable.ghamadi));
	    readersLay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		readersLay.setMargins((int) (3*megin +20), 0, 0, addSize);
		layout.addView(readers,readersLay);

			
		readers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog d = new Dialog(Soura.this);
				d.setContentView(R.layout.readers_custom_dialog);
				ListView listViewReader = (ListView) d.findViewById(R.id.readersList);
				cla = new CustomListAdapterReaderList(Soura.this, readerlist, iconlist);
				listViewReader.setAdapter(cla);
				d.setTitle(selectReader);
				d.show();
				listViewReader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int posi, long arg3) {
						
						// Keeps the chosen reader link from character 30 onward as the folder
						// stored under "qare2"; the icon resource id at the same index is saved
						// under "qare2ID".
						ReaderURL =urls[posi].substring(30);
						Log.v("ReaderURL",""+ReaderURL);
							readers.setImageResource(getResources().obtainTypedArray(R.array.readerIcons).getResourceId(posi, -1));
							editor.putInt("qare2ID", getResources().obtainTypedArray(R.array.readerIcons).getResourceId(posi, -1)).commit();
							editor.putString("qare2", ReaderURL).commit();
							d.dismiss();
					}

				});
			}
		});	
		
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener; the player is reset to a reusable idle state.
		Utilities.mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {			
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Utilities.mp.reset();
				return true;
			}
		});
		
		// Declared final so the click, long-press, scroll and completion listeners can refresh it.
		final TwoTextArrayAdapter adapter;
		
		
		// 0 shows the verses from QuranReader only, 1 shows each of them followed by its
		// translation, and any other value shows the translation only.
		int IntArab = getSharedPreferences("Translation", Context.MODE_PRIVATE).getInt("translationOption", 0);

		List<QuranReaderItem> rows= new ArrayList<QuranReaderItem>();
		
		
		if(IntArab==0){
		// QuranReader is addressed by zero-based index, so sura 1 is index 0; the static SouraList
		// and SouraNO are later read by the share handlers.
		int po = soura-1;
		QuranReader.SouraList = QuranReader.getSura(po);
		QuranReader.SouraNO = po;
			try{
		List<String> AyaList = QuranReader.getAyatList(QuranReader.SouraList, QuranReader.SouraList.getLength());

		for(int i=0;i< AyaList.size();i++)
		{
				QuranReaderItem item = new QuranReaderItem(this,AyaList.get(i),soura);
				rows.add(item);
		}
			}catch(NullPointerException e){
				// A NullPointerException while loading verses ends onCreate here, before the
				// adapter and the listeners below are set.
				return;
				
			}
		}
		
		//Arabic after translation
		else if (IntArab ==1){
			 try{
			String language= getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "English");
			// The translation file is read from app-private storage under a name built from the
			// language and sura, e.g. "EnglishSoura_2.xml" with the default language.
			String filename=language+"Soura_"+soura+".xml";
			FileInputStream fis = null;
			try {
				fis = this.openFileInput(filename);
			} catch (FileNotFoundException e) {
				// If the translation file does not exist, onCreate ends with no list content and
				// no listeners.
				return;
			}
			XMLDoc = parse
					.getDomElement(parse.getXml(fis));
			DataNL = XMLDoc.getElementsByTagName("Verse");
			int po = soura-1;
			QuranReader.SouraList = QuranReader.getSura(po);
			QuranReader.SouraNO = po;

			List<String> AyaList = QuranReader.getAyatList(
					QuranReader.SouraList,QuranReader.SouraList.getLength());
			for (int i = 0; i < AyaList.size(); i++) {
				
				// Pairs the i-th Verse element with the i-th verse; if the file holds fewer Verse
				// elements, item(i) yields null and the catch below ends onCreate.
				Element verse = (Element) DataNL.item(i);
				QuranReaderItem item = new QuranReaderItem(this, AyaList.get(i)
						+ "\n" + verse.getTextContent(),
						soura);
				rows.add(item);
			}
		}catch(NullPointerException e){
			return;
			
		}
		}else{
			
			FileInputStream fis=null;
			String language= getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "English");
			String filename=language+"Soura_"+soura+".xml";
			
			try {
				// Here a missing file is only printed, and fis stays null when it is passed to the
				// parser.
				fis = this.openFileInput(filename);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try{
			XMLDoc = parse
					.getDomElement(parse.getXml(fis));
			DataNL = XMLDoc.getElementsByTagName("Verse");
			int po = soura-1;
			QuranReader.SouraList = QuranReader.getSura(po);
			QuranReader.SouraNO = po;

			List<String> AyaList = QuranReader.getAyatList(
					QuranReader.SouraList,QuranReader.SouraList.getLength());
			for (int i = 0; i < AyaList.size(); i++) {
				
				Element verse = (Element) DataNL.item(i);
				QuranReaderItem item = new QuranReaderItem(this, verse.getTextContent(),
						soura);
				rows.add(item);
			}
			
			}catch(NullPointerException e){
				// In translation-only mode a NullPointerException is printed and setup continues,
				// so the list shows whatever rows were added before it.
				System.out.println(e.getMessage());
			}
			
		}
		
		adapter = new TwoTextArrayAdapter(this, rows);
		list.setAdapter(adapter);
		// Scrolls to the row given by the optional "AYA" extra.
		if(ayaPosition != -1)
			list.setSelection(ayaPosition);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int cposition1, long id) {

				
				//stop Radio is on
				if(PlayingNow.mediaPlayer!=null)
					PlayingNow.mediaPlayer.stop();
				
				// A clickable SwipeLayout means the long-press overlay is open, so taps on rows do
				// not start playback.
				if (SwipeLayout.isClickable()) {
					return;
				}
				
				icon.setClickable(false);
				icon.setAlpha(100);	
				cancel.setClickable(true);
				cancel.setAlpha(255);
				
				if (Utilities.mp.isPlaying()) {
					Utilities.mp.pause();
				}
				// List positions are zero-based and verse numbers one-based: tapping row 11 of
				// sura 2 gives cposition 12 and the file "002012.mp3".
				cposition = cposition1 + 1;
				// kept in the field so playback can continue with the next aya on completion
				if (soura <= 9) {
					paddedSoura = "00" + soura;
				} else if (soura <= 99) {
					paddedSoura = "0" + soura;
				} else {
					paddedSoura = "" + soura;
				}
				String paddedAya;
				if (cposition <= 9) {
					paddedAya = "00" + cposition;
				} else if (cposition <= 99) {
					paddedAya = "0" + cposition;
				} else {
					paddedAya = "" + cposition;
				}
				qare2 = myPrefQare2.getString("qare2","Ghamadi_40kbps/");
				souraWithAya = paddedSoura + paddedAya;
				allurl = url + qare2 + souraWithAya+ ".mp3";

				try {
					// stop then reset returns the player to idle so setDataSource can be called on
					// it.
					Utilities.mp.stop();
					Utilities.mp.reset();
					Utilities.mp.setDataSource(allurl);
					Utilities.mp.prepare();
					Utilities.mp.start();
					Utilities.CreatNotification(
							getApplicationContext(),
					        Utilities.Stop,	
							R.drawable.notification_stop,
							getResources().getString(R.string.Sura)
									+ getResources().getStringArray(
											R.array.en_souar_name_array)[soura-1].trim(),
							11, true);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		// Shows an action overlay centred on the long-pressed row and marks that row as selected.
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					final int position, final long rowid) {
				// Clears the buttons of any overlay opened earlier before new ones are added.
				SwipeLayout.removeAllViews();
				AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setDuration(200);
				anim.setFillAfter(true);
				
				AlphaAnimation Ranim = new AlphaAnimation(1.0f, 0.0f);
				Ranim.setInterpolator(new AccelerateInterpolator());
				Ranim.setFillAfter(true);
				Ranim.setDuration(200);

				// Relies on the adapter's row views being RelativeLayouts.
				RelativeLayout rv = (RelativeLayout)v;
				
				// Marks the overlay as open; this flag is what the item click and dismiss handlers
				// check.
				SwipeLayout.setClickable(true);
				RelativeLayout.LayoutParams Blay = new RelativeLayout.LayoutParams((rv.getWidth()), width*140/768);
				// Places the overlay so its centre matches the row centre below the header: at
				// width 768, a row spanning 100 to 200 gives 226 + 150 - 70 = 306.
				Blay.setMargins(0, (width*226/768+((rv.getTop()+rv.getBottom())/2)-((width*140/768)/2)),0,0);
				SwipeLayout.setLayoutParams(Blay);
				SwipeLayout.setVisibility(View.VISIBLE);
				SwipeLayout.startAnimation(anim);
				SwipeLayout.setBackgroundResource(R.drawable.ab_background_textured);
				
				ImageButton Reply = new ImageButton(getApplicationContext());
				RelativeLayout.LayoutParams Rlay = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
				Rlay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				Rlay.setMargins((int)(((width/11)-(width*0.05))+0.025), 0, 0, 0);
				
				Reply.setImageResource(R.drawable.reply);
				Reply.setBackgroundColor(Color.TRANSPARENT);
				Reply.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Reply.setLayoutParams(Rlay);
				
				// Tapping the overlay background dismisses it by clearing the selection and
				// removing its buttons.
				SwipeLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						QuranReaderItem.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						SwipeLayout.clearAnimation();
						SwipeLayout.setVisibility(View.GONE);
						SwipeLayout.removeAllViews();
						SwipeLayout.setClickable(false);
					}
				});
				
				Reply.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						QuranReaderItem.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						SwipeLayout.clearAnimation();
						SwipeLayout.setVisibility(View.GONE);
						SwipeLayout.removeAllViews();
						SwipeLayout.setClickable(false);
					}
				});
				
				ImageButton Play = new ImageButton(getApplicationContext());
				RelativeLayout.LayoutParams Play_lay = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
				Play_lay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				// Buttons are placed on odd multiples of width/11: at width 768 play sits at 69*3
				// - 38.4, truncated to 168, star at 325 and text share at 483.
				Play_lay.setMargins((int)(((width/11)*3)-(width*0.05)), 0, 0, 0);
				Play.setImageResource(R.drawable.playbutton);
				Play.setBackgroundColor(Color.TRANSPARENT);
				Play.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Play.setLayoutParams(Play_lay);
				SwipeLayout.addView(Play,0);
				
				Play.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The overlay plays just this verse: AyaOnce makes the completion listener
						// stop instead of advancing.
						cposition = position + 1;
						AyaOnce =true;
						String paddedSoura;
						if(soura <= 9){
							paddedSoura = "00" +soura;
						}else if(soura <=99){
							paddedSoura = "0" +soura;
						}else{
							paddedSoura = ""+soura;
						}
						String paddedAya;
						if(cposition <= 9){
							paddedAya = "00" +cposition;
						}else if(cposition <=99){
							paddedAya = "0" +cposition;
						}else{
							paddedAya = ""+cposition;
						}
						qare2 = myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
						souraWithAya = paddedSoura + paddedAya;
						allurl = url + qare2 + souraWithAya + ".mp3";
						try {
							Utilities.mp.reset();
							Utilities.mp.setDataSource(allurl);
							Utilities.mp.prepare();
							Utilities.mp.start();
							// With an Arabic locale the notification uses the Sura string,
							// otherwise the fixed " Sourat " prefix.
							if ((getResources().getConfiguration().locale.getLanguage()
									.equalsIgnoreCase("ar"))) {
								Utilities.CreatNotification(
										getApplicationContext(),
								        Utilities.Stop,	
										R.drawable.notification_stop,
										getResources().getString(R.string.Sura)
												+ getResources().getStringArray(
														R.array.en_souar_name_array)[soura-1].trim(),
										11, true);
							}else{
								Utilities.CreatNotification(
										getApplicationContext(),
										Utilities.Stop,
										R.drawable.notification_stop,
										" Sourat " + getResources().getStringArray(
												R.array.en_souar_name_array)[soura-1].trim(),
										11, true);
							}
							// The overlay is hidden only when playback started without an
							// exception.
							QuranReaderItem.SelectedPosition = -1;
							adapter.notifyDataSetChanged();
							SwipeLayout.clearAnimation();
							SwipeLayout.setVisibility(View.GONE);
							SwipeLayout.removeAllViews();
							SwipeLayout.setClickable(false);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
				
				ImageButton Star = new ImageButton(getApplicationContext());
				RelativeLayout.LayoutParams SLay = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
				SLay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				SLay.setMargins((int)(((width/11)*5)-(width*0.025)), 0, 0, 0);
				Star.setImageResource(R.drawable.star_hollow);
				Star.setBackgroundColor(Color.TRANSPARENT);
				Star.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Star.setLayoutParams(SLay);
				SwipeLayout.addView(Star,0);
				
				Star.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Toggles a bookmark keyed by the sura and the zero-based row, e.g. "2 4"
						// for the fifth row of sura 2, and saves the list after each change.
						if (Utilities.Bookmarks.indexOf(soura+" "+position) == -1) {
							Utilities.Bookmarks.add(soura+" "+position);
							Utilities.saveArray(getApplicationContext());
							QuranReaderItem.SelectedPosition = -1;
							adapter.notifyDataSetChanged();
							SwipeLayout.clearAnimation();
							SwipeLayout.setVisibility(View.GONE);
							SwipeLayout.removeAllViews();
							SwipeLayout.setClickable(false);
						} else {
							Utilities.Bookmarks.remove(soura+" "+position);
							Utilities.saveArray(getApplicationContext());
							QuranReaderItem.SelectedPosition = -1;
							adapter.notifyDataSetChanged();
							SwipeLayout.clearAnimation();
							SwipeLayout.setVisibility(View.GONE);
							SwipeLayout.removeAllViews();
							SwipeLayout.setClickable(false);
						}
					}
				});
				
				ImageButton Share = new ImageButton(getApplicationContext());
				RelativeLayout.LayoutParams Share_Lay = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
				Share_Lay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				Share_Lay.setMargins(((width/11)*7), 0, 0, 0);
				Share.setImageResource(R.drawable.share_text);
				Share.setBackgroundColor(Color.TRANSPARENT);
				Share.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Share.setLayoutParams(Share_Lay);
				SwipeLayout.addView(Share,0);
				Share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Shares the text that QuranReader.getAya returns for this row of the
						// current sura.
						shareIt(QuranReader.getAya(position, QuranReader.SouraList));
						QuranReaderItem.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						SwipeLayout.clearAnimation();
						SwipeLayout.setVisibility(View.GONE);
						SwipeLayout.removeAllViews();
						SwipeLayout.setClickable(false);
					}
				});
				
				ImageButton ImageShare = new ImageButton(getApplicationContext());
				RelativeLayout.LayoutParams ImageShare_Lay = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
				ImageShare_Lay.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				ImageShare_Lay.setMargins(((width/11)*9), 0, 0, 0);
				ImageShare.setImageResource(R.drawable.share_image);
				ImageShare.setBackgroundColor(Color.TRANSPARENT);
				ImageShare.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageShare.setLayoutParams(ImageShare_Lay);
				
				ImageShare.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.v("share","iamge")	;
						// Renders the sura name and verse text, with the one-based verse number,
						// into the frame bitmap.
						Bitmap draw = drawHeaderToBitmap(getResources()
								.getString(R.string.Sura) +
								getResources().getStringArray(R.array.en_souar_name_array)[QuranReader.SouraNO],
								QuranReader.getAya(position, QuranReader.SouraList)+
								"\n\n"+getResources().getString(R.string.AyaNum)+(position+1));
						try {
							Intent share = new Intent(android.content.Intent.ACTION_SEND);
							share.setType("image/png");
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							// The PNG is written to a file in external storage named after the
							// row, and the chooser is given a file URI for it.
							draw.compress(Bitmap.CompressFormat.PNG, 100, bytes);

							File f =
									new File(Environment.getExternalStorageDirectory()
											+ File.separator + "AlSalamApp-Quran"+position+".png");
							
							try {
								f.createNewFile();
								FileOutputStream fo = new FileOutputStream(f);
								fo.write(bytes.toByteArray());
							} catch (IOException e) {
								e.printStackTrace();
							}

							share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/AlSalamApp-Quran"+position+".png"));
							startActivity(Intent.createChooser(share, "Share Image"));

						} catch (Exception e) {
							e.printStackTrace();	
						}
						QuranReaderItem.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						SwipeLayout.clearAnimation();
						SwipeLayout.setVisibility(View.GONE);
						SwipeLayout.removeAllViews();
						SwipeLayout.setClickable(false);
					}
				});

				// Fades the pressed row out and sets SelectedPosition so the adapter can redraw
				// that row.
				rv.startAnimation(Ranim);
				QuranReaderItem.SelectedPosition = position;
				adapter.notifyDataSetChanged();
				
				// Returns false, so the long press is not reported as consumed; the early return
				// in onItemClick keeps taps from starting playback while the overlay is open.
				return false;
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				// Any scroll state change closes an open overlay, since it is positioned against a
				// row that may have moved.
				if(QuranReaderItem.SelectedPosition != -1){
					QuranReaderItem.SelectedPosition = -1;
					adapter.notifyDataSetChanged();
					SwipeLayout.clearAnimation();
					SwipeLayout.setVisibility(View.GONE);
					SwipeLayout.removeAllViews();
					SwipeLayout.setClickable(false);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// Chains verses: after each file ends it builds the next verse's URL and plays it, unless
		// AyaOnce is set.
		Utilities.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				
				String paddedAya;
				// The test is against the value before the pre-increment: cposition 9 becomes 10
				// and pads to "010", and 99 becomes 100 with no padding.
				if(cposition < 9){
					paddedAya = "00" +(++cposition);
				}else if(cposition <99){
					paddedAya = "0" +(++cposition);
				}
				else{
					paddedAya=""+(++cposition);
				}
				// paddedSoura is the field set by the last list tap or play button. The completion
				// listener never recomputes it.
				souraWithAya = paddedSoura + paddedAya;
				qare2 = myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
				allurl = url + qare2 + souraWithAya + ".mp3";
				// Scrolls the list to the row of the verse about to play.
				list.setSelection(cposition-1);
				
				if(QuranReaderItem.SelectedPosition != -1){
					QuranReaderItem.SelectedPosition = -1;
					adapter.notifyDataSetChanged();
					SwipeLayout.clearAnimation();
					SwipeLayout.setVisibility(View.GONE);
					SwipeLayout.removeAllViews();
					SwipeLayout.setClickable(false);
				}
				
				try {
					// cposition has already been advanced at this point, even on the single-verse
					// path.
					if(!AyaOnce){
						Utilities.mp.stop();
						Utilities.mp.reset();
						Utilities.mp.setDataSource(allurl);
						Utilities.mp.prepare();
						Utilities.mp.start();
						if ((getResources().getConfiguration().locale.getLanguage()
								.equalsIgnoreCase("ar"))) {
							Utilities.CreatNotification(
									getApplicationContext(),
							        Utilities.Stop,	
									R.drawable.notification_stop,
									getResources().getString(R.string.Sura)
											+ getResources().getStringArray(
													R.array.en_souar_name_array)[soura-1].trim(),
									11, true);
						}else{
							Utilities.CreatNotification(
									getApplicationContext(),
									Utilities.Stop,
									R.drawable.notification_stop,
									" Sourat " + getResources().getStringArray(
											R.array.en_souar_name_array)[soura-1].trim(),
									11, true);
						}
					}else{
						// Ends a single-verse play: the flag is cleared and the player is reset,
						// ready for the next action.
						icon.setClickable(true);
						cancel.setClickable(false);
						AyaOnce=false;
						Utilities.mp.stop();
						Utilities.mp.reset();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// On an IOException loading the next verse, playback ends: the position
					// returns to 1, the play and stop buttons return to their idle states and the
					// notification is cancelled.
					Utilities.mp.reset();
					cposition =1;
					icon.setClickable(true);
					cancel.setClickable(false);		
					icon.setAlpha(255);
					cancel.setAlpha(100);
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
					notificationManager.cancel(111);
				}
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		}
	
	/**
	 * Makes a shareable image: the header and the body text are each rendered through an
	 * off-screen TextView's drawing cache and drawn onto a mutable copy of the frame drawable.
	 */
	public Bitmap drawHeaderToBitmap(String header,String txt){

		// Decoded resources are immutable, so a mutable ARGB_8888 copy is needed before a Canvas
		// can draw on it.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame).copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);




		TextView bookNameTextView = new TextView(getApplicationContext());
		RelativeLayout.LayoutParams Llay = new RelativeLayout.LayoutParams(bitmap.getWidth(),(int)(bitmap.getHeight()*0.01)    );
		Llay.setMargins(0, 0, 0, 0);
		bookNameTextView.setLayoutParams(Llay);
		bookNameTextView.setGravity(Gravity.CENTER);
		bookNameTextView.setText(header);
		bookNameTextView.setTextSize(16);
		bookNameTextView.setTextColor(Color.WHITE);
		bookNameTextView.setDrawingCacheEnabled(true);
		// The TextView is never attached to a window, so layout() must be called to give it a size
		// before its drawing cache holds anything.
		bookNameTextView.layout(0, 0, bitmap.getWidth(), (int)(bitmap.getHeight()*0.10));

		Paint paint2 = new Paint();
		canvas.drawBitmap(bookNameTextView.getDrawingCache(), + 0, (int)(bitmap.getHeight()*0.05), paint2);

		int TxtSize = 10;
		
		String g = txt;
		
		 // Shorter text gets a larger size and more leading newlines: 80 characters give size 15
		 // with three newlines, 250 give 13 with two, and 1000 or more give size 8 with none.
		 if(txt.length() < 100){
			TxtSize = 15;
			 g ="\n\n\n"+txt;
		}else if (txt.length() < 300){
			TxtSize = 13;	
			g ="\n\n"+txt;
		}else if (txt.length() < 400){
			TxtSize = 12;
			g ="\n\n"+txt;
		}
		 else if (txt.length() < 500){
			TxtSize = 11;
			g ="\n\n"+txt;
		 }
		 else if (txt.length() < 600){
				TxtSize = 10;
				g ="\n\n"+txt;
		}else if (txt.length() < 700){
			TxtSize = 10;
			g ="\n"+txt;
		}else if (txt.length() < 800){
			TxtSize = 10;
			g ="\n"+txt;
		}else if (txt.length() < 900){
			TxtSize = 10;
			g ="\n"+txt;
		}else if (txt.length() < 1000){
			TxtSize = 9;
			g ="\n"+txt;
		}else{
			TxtSize = 8;
		}
		
		System.out.println("Length= "+g.length());
		
		
		TextView locationTextView = new TextView(getApplicationContext());

		// The body box is 90% of the bitmap width wide and 63% of the width high.
		RelativeLayout.LayoutParams Tlay = new RelativeLayout.LayoutParams((int)(bitmap.getWidth()-bitmap.getWidth()*0.10),
				(int)(bitmap.getWidth()-bitmap.getWidth()*0.37) );


		locationTextView.setLayoutParams(Tlay);
		locationTextView.setGravity(Gravity.CENTER);
		locationTextView.setText(g);
		locationTextView.setTextSize(TxtSize);
		locationTextView.setTextColor(Color.WHITE);
		locationTextView.setLineSpacing((float) 3.0, (float) 1.0);
		locationTextView.setDrawingCacheEnabled(true);
		locationTextView.layout(0, 0, (int)(bitmap.getWidth()-bitmap.getWidth()*0.10),
				(int)(bitmap.getWidth()-bitmap.getWidth()*0.37));

		Paint paint5 = new Paint();
		// The body is drawn at an x offset of 5% of the bitmap height and a y offset of 16% of the
		// height, below the header drawn at 5%.
		canvas.drawBitmap(locationTextView.getDrawingCache(), + (int)(bitmap.getHeight()*0.05), (int)(bitmap.getHeight()*0.16), paint5);

		return bitmap;
	}



	/**
	 * Set in onCreateOptionsMenu from the share menu item's action provider.
	 */
	private ShareActionProvider mShareActionProvider;	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Connects the search action view to this activity's searchable configuration.
		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView =
				(SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));
		MenuItem shareItem = menu.findItem(R.id.menu_share);
		mShareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
		
		MenuItem settings = menu.findItem(R.id.action_settings);
		// Opening settings also finishes this activity.
		settings.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
	    @Override
	    public boolean onMenuItemClick(MenuItem arg0) {
	      
	        startActivity(new Intent(Soura.this, Settings.class));
	        finish();
	        return false;
	    }

	});

		// Both locale branches give the share action the same default text.
		if ((getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en"))) {
			mShareActionProvider.setShareIntent(getDefaultShareIntent("Download AlSalam App"));
		}else{
			mShareActionProvider.setShareIntent(getDefaultShareIntent("Download AlSalam App"));
		} 
		return true;
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Adapter for the reader-choice dialog, rebuilt each time the dialog opens.
	 */
	CustomListAdapterReaderList cla;
	/**
	 * Created at the start of onCreate, before any translation file is parsed.
	 */
	XMLParser parse;
	
	
	
	
	
	/**
	 * Opens a chooser to share the verse text, with the app name as subject and a fixed link
	 * appended.
	 */
	private void shareIt(String Aya ) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Aya+" "+"\n"+" http://goo.gl/sk5g2");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Going up stops recitation and returns to the Quran activity, clearing the activities
			// above it.
			if (Utilities.mp.isPlaying()) {
				Utilities.mp.stop();
				Utilities.mp.reset();
			}
			Intent intent = new Intent(this, Quran.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Builds, but does not start, a plain-text share intent with the app name as subject and the
	 * same fixed link appended.
	 */
	public Intent getDefaultShareIntent(String text){
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text+" "+"\n"+" http://goo.gl/sk5g2");
		return sharingIntent;
	}
	@Override
	public void onBackPressed() {
		// The default back handling runs first; the player is then stopped and the Quran activity
		// is brought forward with the activities above it cleared.
		super.onBackPressed();
		if (Utilities.mp.isPlaying()) {
			Utilities.mp.stop();
			Utilities.mp.reset();
		}
	Intent intent = new Intent(this, Quran.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
