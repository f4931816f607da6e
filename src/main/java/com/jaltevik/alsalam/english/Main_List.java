/*
 * Shows one category of supplications as a list laid over a swipeable pager, with favourites, a
 * tap counter, sharing and streamed audio. onCreate builds the views in initContent and wires the
 * handlers in initListeners. It then reads the category number from the intent's "key" extra, and
 * changeBackground loads that category's items into MainArray, which feeds both the list and the
 * pager. Picking a list row or swiping to a page makes that item selected_Duaa, which the counter,
 * favourite, share and audio handlers all read. Audio goes through the one static MediaPlayer,
 * whose stream depends on ReaderNum, the category number and the current page.
 */
package com.jaltevik.alsalam.english;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jaltevik.database.DataBaseHelper;
import com.jaltevik.database.Duoa;
import com.jaltevik.database.FavHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Main_List extends Activity {

	ViewPager mPager;
	ListView mDuaaList;
	View mView;
	Typeface tf, tf1;
	protected static final String TAG = null;
	RelativeLayout layout;
	/**
	 * Which reader the audio uses. The first picker row sets it to 0 and the second sets it to 1,
	 * and changeBackground resets it to 0 whenever it loads category 2. onPageSelected reads it to
	 * choose the play handler. Because it is static, the choice outlives this activity instance.
	 */
	public static int ReaderNum;
	Bundle b;
	TextView PageLabel, text, all;
	ImageView label_Header;
	/**
	 * value is the category number from the "key" extra. position1 is the pager page used to index
	 * the station arrays. countertasbee7 holds the counter's working value during a tap.
	 */
	public int value, countertasbee7, position, position1, count;
	ImageView mMenu, mBack, mShare, mTasbee7;
	RelativeLayout Main;
	/**
	 * Items of the current category. changeBackground replaces the whole list, so adapters built
	 * earlier keep the list object they were given.
	 */
	ArrayList<Duoa> MainArray = new ArrayList<Duoa>();
	DataBaseHelper dba;
	/**
	 * The item now on screen. It is static, so it is shared with any code that reads
	 * Main_List.selected_Duaa.
	 */
	public static Duoa selected_Duaa;
	AlertDialog.Builder customBuilder, customBuilder1;
	AlertDialog dialog;
	DuaaReaders dpt;
	String fontPath, fontPath1;
	ImageView Select_Reader, mfavourite, mlisten, mTimer_Label;
	TextView duaaNum, mDuaaTitle, mTextView, FavDuaa;
	boolean AddedToFav;
	FavHelper Favdb;
	/**
	 * Static, so one player is shared by every instance of this activity. initContent, the reader
	 * picker and the page callbacks each replace it with a fresh one; the picker and the page
	 * callbacks release the old one first, and onDestroy releases the last.
	 */
	static MediaPlayer mp3 = new MediaPlayer();
	/**
	 * Starts a player once prepareAsync has readied its stream, so the stream buffers off the main
	 * thread and a failed prepare never reaches start.
	 */
	static final MediaPlayer.OnPreparedListener startWhenPrepared = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start();
		}
	};
	DataBaseHelper dbHelper = new DataBaseHelper(this);
	/**
	 * Bundle key under which onSaveInstanceState stores pendingPublishReauthorization.
	 */
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private boolean pendingPublishReauthorization = false;
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

	boolean login;

	ArrayList<Duoa> temp = new ArrayList<Duoa>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main__list);

		
		// On recreation the fragment manager restores the banner itself.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			BannerFragment myFragment = new BannerFragment();
			fragmentTransaction.add(R.id.adView, myFragment);
			fragmentTransaction.commit();
		}

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
       

		mView = (View) findViewById(R.id.View);
		fontPath = "GE Dinar One Light.otf";
		fontPath1 = "GE Dinar One Light.otf";

		tf = Typeface.createFromAsset(getAssets(), fontPath);
		tf1 = Typeface.createFromAsset(getAssets(), fontPath1);
		// The typefaces must exist before initContent, which applies them. initContent must run
		// before initListeners, which attaches handlers to the views it finds.
		initContent();
		initListeners();

		
		// Read only after initContent has filled b from the intent extras. changeBackground then
		// fills MainArray for this category before the list adapter is built from it.
		value = b.getInt("key");
		changeBackground();
		Main_adapter ma = new Main_adapter(Main_List.this, MainArray);
		mDuaaList.setAdapter(ma);
		count = mDuaaList.getCount();

		// An empty category shows a centred custom toast instead of list rows.
		if (count == 0) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.no_item,
					(ViewGroup) findViewById(R.id.toast_layout_root));
			text = (TextView) layout.findViewById(R.id.noDuaa);
			text.setTypeface(tf);
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// The title and page label switch to the second typeface only on normal-size screens at
		// extra-high density.
		if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
				&& (densityDpi == DisplayMetrics.DENSITY_XHIGH)) {

			mDuaaTitle.setTypeface(tf1);
			PageLabel.setTypeface(tf1);

		}

		mDuaaList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The row index is also the pager index, because the list and the pager are both
				// built from MainArray. For example, tapping the third row selects
				// MainArray.get(2), opens page 2 and shows 3 as its number.
				selected_Duaa = MainArray.get(position);
				ActionBar actionBar = getActionBar();
				actionBar.setTitle(getResources().getString(R.string.getTitle));
				actionBar.setSubtitle(selected_Duaa.type);
				// Hiding the overlay and the list reveals the pager underneath; the menu button
				// shows them again.
				mView.setVisibility(View.INVISIBLE);
				Main_List.this.position = position;
				position1 = position;
				mDuaaList.setVisibility(View.INVISIBLE);
				
				// Items with a positive count show the counter, starting at that count; other
				// items hide it.
				if (selected_Duaa.count > 0) {
					mTimer_Label.setVisibility(View.VISIBLE);
					mTextView.setVisibility(View.VISIBLE);
					mTextView.setText("" + selected_Duaa.count);
				} else {
					mTimer_Label.setVisibility(View.INVISIBLE);
					mTextView.setVisibility(View.INVISIBLE);
				}
				
				// The audio controls are enabled at full opacity only when the trimmed link is
				// longer than five characters. Otherwise they are disabled and dimmed to alpha 65
				// out of 255.
				if(selected_Duaa.link.trim().length()>5){
					Select_Reader.setEnabled(true);
					Select_Reader.setAlpha(255);
					mlisten.setEnabled(true);
					mlisten.setAlpha(255);
				}
				else {
					Select_Reader.setEnabled(false);
					Select_Reader.setAlpha(65);
					mlisten.setEnabled(false);
					mlisten.setAlpha(65);

				}
				// Reloads MainArray, so the pager below gets a fresh list of the same category.
				changeBackground();
				MainViewPgaer pagerAdapter = new MainViewPgaer(Main_List.this,
						MainArray);
				mPager.setAdapter(pagerAdapter);
				mPager.setCurrentItem(position);
				duaaNum.setText("" + (position + 1));
				// The favourite icon follows the favourites database, looked up by item id.
				if (Favdb.getfavs().contains(selected_Duaa.id)) {
					mfavourite.setImageResource(R.drawable.btn_favselect_hover);

				} else {
					mfavourite.setImageResource(R.drawable.btn_favselect);
				}

			}

		});

	}

	/**
	 * Finds the views, opens both database helpers and sets fonts, then handles a launch from the
	 * favourites list. It runs before onCreate reads the category number, so the field value is
	 * still 0 throughout.
	 */
	public void initContent() {


		mTextView = (TextView) findViewById(R.id.textview);
		mTimer_Label = (ImageView) findViewById(R.id.Timer_Label);
		mDuaaList = (ListView) findViewById(R.id.duaa_List);

		dba = new DataBaseHelper(this);
		Favdb = new FavHelper(this);

		Main = (RelativeLayout) findViewById(R.id.main);
		Select_Reader = (ImageView) findViewById(R.id.DuaaReaders);

		mDuaaTitle = (TextView) findViewById(R.id.DuaaTitle);
		mDuaaTitle.setTypeface(tf);

		FavDuaa = (TextView) findViewById(R.id.FavDuaa);
		FavDuaa.setTypeface(tf);

		label_Header = (ImageView) findViewById(R.id.label_Header);

		// Each activity instance starts with a fresh idle player in the shared field.
		mp3 = new MediaPlayer();

		layout = (RelativeLayout) findViewById(R.id.main);

		// Kept in b for onCreate, which reads the category number from it.
		b = getIntent().getExtras();

		mMenu = (ImageView) findViewById(R.id.Menu_List);

		mBack = (ImageView) findViewById(R.id.Back);

		mShare = (ImageView) findViewById(R.id.Share);

		mfavourite = (ImageView) findViewById(R.id.Favourite);

		mlisten = (ImageView) findViewById(R.id.Play);

		mPager = (ViewPager) findViewById(R.id.viewPager);

		duaaNum = (TextView) findViewById(R.id.count_Duaa);

		PageLabel = (TextView) findViewById(R.id.Select_oflist);

		all = (TextView) findViewById(R.id.all);

		PageLabel.setTypeface(tf);

		all.setTypeface(tf1);
		duaaNum.setTypeface(tf1);

		SharedPreferences sharedPreferences = getSharedPreferences("fav", Context.MODE_PRIVATE);
		// The flag is cleared as soon as it is seen, so a favourites entry applies to this one
		// launch only.
		if (sharedPreferences.getBoolean("from_fav", false)) {

			SharedPreferences.Editor editor = getSharedPreferences("fav", Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean("from_fav", false);
			editor.commit();

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
			    // fav_id is one-based: an id of 1 selects Utilities.duaa.get(0).
			    int value = extras.getInt("fav_id");
			    		    
			    selected_Duaa =  Utilities.duaa.get(value -1);
			  
			    Log.v("selected_Duaa", ""+selected_Duaa.title);
			    Log.v("value", ""+value);
			  	ActionBar actionBar = getActionBar();
			    actionBar.setTitle(getResources().getString(R.string.getTitle));
			    actionBar.setSubtitle(selected_Duaa.type);
			    mView.setVisibility(View.INVISIBLE);
			   	mDuaaList.setVisibility(View.INVISIBLE);
			    
			    if (selected_Duaa.count > 0) {
					mTimer_Label.setVisibility(View.VISIBLE);
					mTextView.setVisibility(View.VISIBLE);
					mTextView.setText("" + selected_Duaa.count);
				} else {
					mTimer_Label.setVisibility(View.INVISIBLE);
					mTextView.setVisibility(View.INVISIBLE);
				}
			    
			    if(selected_Duaa.link.trim().length()>5){
					Select_Reader.setEnabled(true);
					Select_Reader.setAlpha(255);
					mlisten.setEnabled(true);
					mlisten.setAlpha(255);
				}
				else {
					Select_Reader.setEnabled(false);
					Select_Reader.setAlpha(65);
					mlisten.setEnabled(false);
					mlisten.setAlpha(65);

				}
			   
			    // changeBackground reads the field value, not the local value declared above. The
			    // field is still 0 here, so no case matches and MainArray is left as it is before
			    // the chosen item is appended.
			    changeBackground();			    
			    MainArray.add(selected_Duaa);
			    MainViewPgaer pagerAdapter = new MainViewPgaer(Main_List.this,
						MainArray);
			    
			    mPager.setAdapter(pagerAdapter);
				// Uses the local one-based id, so the page index is the id minus one.
				mPager.setCurrentItem(value -1);
			    
				if (Favdb.getfavs().contains(selected_Duaa.id)) {
					mfavourite.setImageResource(R.drawable.btn_favselect_hover);

				} else {
					mfavourite.setImageResource(R.drawable.btn_favselect);
				}
			}


		}

	}

	/**
	 * Attaches every click and page handler. Each handler reads shared fields such as
	 * selected_Duaa, value, position1 and ReaderNum at the moment it fires, not when it is
	 * attached.
	 */
	public void initListeners() {
		Select_Reader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens a picker with two reader rows. Choosing either row dismisses the picker,
				// swaps the reader icon and restarts playback with that reader's stream.
				customBuilder1 = new AlertDialog.Builder(Main_List.this);
				final AlertDialog dialog = customBuilder1.create();
				
				dialog.show();
				// reset, unlike stop, also cancels a stream that is still being prepared.
				mp3.reset();
				dialog.setContentView(R.layout.readers_dialog);
				View view1 = dialog.findViewById(R.id.GamdiView);
				View view2 = dialog.findViewById(R.id.AfasiView);

				view1.setOnClickListener(new OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						
						// Reader 0 streams the item's link appended to a fixed base URL, whatever
						// the category.
						ReaderNum = 0;

						dialog.dismiss();
						Select_Reader.setImageResource(R.drawable.ghamadi);

						if (mp3.isPlaying()) {
							mlisten.setImageResource(R.drawable.btn_stop);
							PlayingNow.mediaPlayer.stop();
						}
						// The old player is released and replaced, because a player that already
						// has a source cannot take another without a reset.
						mp3.release();
						mp3 = new MediaPlayer();
						System.out
								.println("http://audio.example/athkar/gamdi/"
										+ selected_Duaa.link);
						// Failures here are only printed; the player starts only once its stream
						// is prepared.
						try {
							mp3.setDataSource("http://audio.example/athkar/gamdi/"
									+ selected_Duaa.link);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (NotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// If setDataSource failed, the player is still idle. prepareAsync then
						// throws IllegalStateException, which is caught here, and nothing plays.
						try {
							mp3.setOnPreparedListener(startWhenPrepared);
							mp3.prepareAsync();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				});
				
				
				view2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					
						// Reader 1 streams from a per-category array indexed by the current page.
						// Category 1 uses station_ip and category 2 uses station_ip1; any other
						// category disables the audio controls instead.
						ReaderNum = 1;
						dialog.dismiss();
						Select_Reader.setImageResource(R.drawable.alafasy);
						if (mp3.isPlaying()) {
							mlisten.setImageResource(R.drawable.btn_stop);
							PlayingNow.mediaPlayer.stop();
						}
						mp3.release();
						mp3 = new MediaPlayer();
						
						if (value == 1) {

							try {
								mp3.setDataSource(getResources().getStringArray(
										R.array.station_ip)[position1]);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (NotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

							try {
								mp3.setOnPreparedListener(startWhenPrepared);
								mp3.prepareAsync();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						} else if (value == 2) {
							try {
								mp3.setDataSource(getResources().getStringArray(
										R.array.station_ip1)[position1]);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (NotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

							try {
								mp3.setOnPreparedListener(startWhenPrepared);
								mp3.prepareAsync();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}

						}
						else {
							Select_Reader.setEnabled(false);
							Select_Reader.setAlpha(65);
							mlisten.setEnabled(false);
							mlisten.setAlpha(65);

						}

					}
				});
			}
		});
		// Each page change rebinds the play button to match the reader chosen last. It then
		// refreshes the counter, audio controls, favourite icon and page number for the new item.
		mPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(final int pos) {

				// Stored for the play and reader handlers, which index the station arrays with it.
				position1 = pos;
				if (ReaderNum == 1) {
					mlisten.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							// A page index past the end of a station array throws
							// ArrayIndexOutOfBoundsException, which is an
							// IndexOutOfBoundsException. The catch at the end handles it, so the
							// tap only prints the message.
							try {
								// When nothing is playing, the button tears down the old player
								// and prepares the current page's stream. When audio is playing,
								// it stops it and shows the play icon.
								if (!mp3.isPlaying()) {
									mlisten.setImageResource(R.drawable.btn_stop);
									mp3.release();
									mp3 = new MediaPlayer();
									
									System.out.println(getResources()
											.getStringArray(R.array.station_ip)[position1]);
									if (value == 1) {

										try {
											mp3.setDataSource(getResources()
													.getStringArray(
															R.array.station_ip)[position1]);
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (SecurityException e) {
											e.printStackTrace();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (NotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}

										try {
											mp3.setOnPreparedListener(startWhenPrepared);
											mp3.prepareAsync();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										}
									} else if (value == 2) {
										try {
											mp3.setDataSource(getResources()
													.getStringArray(
															R.array.station_ip1)[position1]);
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (SecurityException e) {
											e.printStackTrace();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (NotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}

										try {
											mp3.setOnPreparedListener(startWhenPrepared);
											mp3.prepareAsync();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										}

									}
									else {
										Select_Reader.setEnabled(false);
										Select_Reader.setAlpha(65);
										mlisten.setEnabled(false);
										mlisten.setAlpha(65);

									}

								} else {
									mlisten.setImageResource(R.drawable.btn_play);
									mp3.stop();
								}
							} catch (IndexOutOfBoundsException e) {
								System.out.println(e.getMessage());
							}
						}
					});
				} else {
					// Play button for reader 0: the same toggle, but the source is the base URL
					// plus the selected item's link.
					mlisten.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {						
							if (!mp3.isPlaying()) {
								mlisten.setImageResource(R.drawable.btn_stop);
								mp3.release();
								mp3 = new MediaPlayer();
								System.out
										.println("http://audio.example/athkar/gamdi/"
												+ selected_Duaa.link);
								try {
									mp3.setDataSource("http://audio.example/athkar/gamdi/"
											+ selected_Duaa.link);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (SecurityException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (NotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

								try {
									mp3.setOnPreparedListener(startWhenPrepared);
									mp3.prepareAsync();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								}
							} else {
								mlisten.setImageResource(R.drawable.btn_play);
								mp3.stop();
							}
						}
					});
				}

				// The selection follows the pager, so share, favourite and counter act on the page
				// now shown.
				selected_Duaa = MainArray.get(pos);
				if (selected_Duaa.count > 0) {
					mTimer_Label.setVisibility(View.VISIBLE);
					mTextView.setVisibility(View.VISIBLE);
					mTextView.setText("" + selected_Duaa.count);
				} else {
					mTimer_Label.setVisibility(View.INVISIBLE);
					mTextView.setVisibility(View.INVISIBLE);
				}
				if(selected_Duaa.link.trim().length()>5){
					Select_Reader.setEnabled(true);
					Select_Reader.setAlpha(255);
					mlisten.setEnabled(true);
					mlisten.setAlpha(255);
				}
				else {
					Select_Reader.setEnabled(false);
					Select_Reader.setAlpha(65);
					mlisten.setEnabled(false);
					mlisten.setAlpha(65);

				}
				
				// This icon is provisional; the database check below sets the final one.
				if (selected_Duaa.fav == true) {
					mfavourite
							.setImageResource(R.drawable.btn_favselect_hover);

				} else {
					mfavourite.setImageResource(R.drawable.btn_favselect);
				}

				// One-based page number that pairs with the "/ N" total set by changeBackground.
				// For example, page index 4 of 12 items reads 5 / 12.
				duaaNum.setText("" + (pos + 1));

				if (Favdb.getfavs().contains(selected_Duaa.id)) {
					mfavourite.setImageResource(R.drawable.btn_favselect_hover);
				} else {
					mfavourite.setImageResource(R.drawable.btn_favselect);
				}
			}

			// Any scroll movement, even a partial drag, stops and releases the player and resets
			// the play icon, so a swipe stops the current audio.
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mp3.stop();
				mp3.release();
				mp3 = new MediaPlayer();
				mlisten.setImageResource(R.drawable.btn_play);  
			}

			// Every scroll state change, including settling back to idle, resets the player the
			// same way.
			@Override
			public void onPageScrollStateChanged(int state) {
				mp3.stop();
				mp3.release();
				mp3 = new MediaPlayer();
				mlisten.setImageResource(R.drawable.btn_play);
			}
		});

		// Flips the in-memory flag first, then mirrors it into the favourites database. A set flag
		// inserts the id and title; a cleared flag deletes by id.
		mfavourite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				selected_Duaa.fav = !selected_Duaa.fav;

				if (selected_Duaa.fav == true) {

					Favdb.insertfav(selected_Duaa.id, selected_Duaa.title);

					System.out.println("ID = " + selected_Duaa.id + "Fav = "
							+ selected_Duaa.fav);
					mfavourite
							.setImageResource(R.drawable.btn_favselect_hover);

				} else {

					Favdb.deletefav(selected_Duaa.id);

					mfavourite.setImageResource(R.drawable.btn_favselect);

				}

			}
		});

		// Initial play handler, used until the first page change replaces it. Unlike the later
		// handlers, it gives the current player a source instead of replacing the player.
		mlisten.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				if (!mp3.isPlaying()) {
					mlisten.setImageResource(R.drawable.btn_stop);

					System.out.println("http://audio.example/athkar/gamdi/"
							+ selected_Duaa.link);
					try {
						mp3.setDataSource("http://audio.example/athkar/gamdi/"
								+ selected_Duaa.link);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						mp3.setOnPreparedListener(startWhenPrepared);
						mp3.prepareAsync();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				} else {
					mlisten.setImageResource(R.drawable.btn_play);
					mp3.stop();
				}
			}
		});

		// Finishing returns to whatever screen started this one.
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		

		// Brings the category list back over the pager so another item can be picked.
		mMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {	
				mView.setVisibility(View.VISIBLE);
				mDuaaList.setVisibility(View.VISIBLE);
			}
		});

		// Counts down from the item's count on each tap. Reaching zero restores the full count and
		// vibrates for one second, so a count of 3 shows 2, then 1, then 3 again with a buzz.
		mTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The displayed text is the counter's only state, so it is parsed back on every
				// tap.
				countertasbee7 = Integer.valueOf(mTextView.getText()
						.toString());
				countertasbee7--;
				mTextView.setText("" + countertasbee7);

				if (countertasbee7 == 0) {
					countertasbee7 = selected_Duaa.count;
					mTextView.setText("" + countertasbee7);

					Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v1.vibrate(1000); 
				}
			}
		});

		// Shares the item's text, a blank line and the app's store page link through any app that
		// accepts plain text.
		mShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			String s = selected_Duaa.text+"\n "+ "\n" + "https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english";
				
	 			Intent shareIntent = new Intent(Intent.ACTION_SEND);
	 			shareIntent.setType("text/plain");
	 			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
	 			shareIntent.putExtra(Intent.EXTRA_TEXT, s);
	 			startActivity(Intent.createChooser(shareIntent, "Share via"));	
				
			}
		});

		// Same countdown as tapping the number, so either view advances the counter.
		mTimer_Label.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				countertasbee7 = Integer.valueOf(mTextView.getText()
						.toString());
				countertasbee7--;
				mTextView.setText("" + countertasbee7);

				if (countertasbee7 == 0) {
					countertasbee7 = selected_Duaa.count;
					mTextView.setText("" + countertasbee7);
					Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v1.vibrate(1000); 
				}
			}
		});
	}

	/**
	 * For categories 1 to 8 this also reloads MainArray with that category's items from
	 * Utilities.getDuaaByType, reverses their order, and shows the total as "/ N" along with the
	 * category title. Category 9 only sets the title and background. Any other number changes
	 * nothing.
	 */
	@SuppressLint({ "NewApi", "ShowToast" })
	public void changeBackground() {

		switch (value) {
		case 1:
			

			layout.setBackgroundResource(R.drawable.home_background);
			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_1));
			 // Reversed in place, so the list and pager show the items in the opposite order from
			 // the lookup.
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_1));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
			
			
			break;

		case 2:
		{
			// Loading category 2 also resets the reader to 0 each time.
			ReaderNum = 0;
			layout.setBackgroundResource(R.drawable.home_background);
			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_2));
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_2));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
		}
			break;

		case 3:
			layout.setBackgroundResource(R.drawable.home_background);

			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_3));
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_3));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
			break;

		case 4:
			layout.setBackgroundResource(R.drawable.home_background);
			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_4));
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_4));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
			break;

		case 5:
			layout.setBackgroundResource(R.drawable.home_background);
			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_5));
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_5));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
			break;

		case 6:
			layout.setBackgroundResource(R.drawable.home_background);
			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_6));
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_6));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
			break;

		case 7:
			layout.setBackgroundResource(R.drawable.home_background);
			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_7));
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_7));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
			break;

		case 8:
			layout.setBackgroundResource(R.drawable.home_background);
			MainArray = Utilities.getDuaaByType(getResources().getString(
					R.string.menu_8));
			 Collections.reverse(MainArray);
			all.setText("/ " + MainArray.size());
			mDuaaTitle.setText(getResources().getString(R.string.menu_8));
			getActionBar().setTitle(getResources().getString(R.string.getTitle));
			
			break;

		case 9:

			mDuaaTitle.setText(getResources().getString(R.string.menu_9));
			layout.setBackgroundResource(R.drawable.home_background);
			
			break;

		}
	}

	/**
	 * Needs selected_Duaa to be set. The rfc822 type narrows the chooser to mail apps; if no app
	 * can take the intent, a toast says sending failed.
	 */
	public void email() {
		Intent Email = new Intent(Intent.ACTION_SEND);
		Email.setType("message/rfc822");
		Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		Email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		Email.putExtra(Intent.EXTRA_TEXT,
				selected_Duaa.text +"\n "+ "\n" + "https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english");

		try {
			startActivity(Intent.createChooser(Email, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.NotSend),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a tweet intent URL whose text parameter is the item's text after a line break and
	 * whose url parameter is the store page. It loads that URL in a web view inside a dialog.
	 */
	public void twitterShare() {
		
		String url = "https://twitter.com/intent/tweet?text="
				+ "\n"
				+ " "
				+ "\n"
				+ selected_Duaa.text
				+ "&"
				+ "url="
				+ "https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english";
		
		final Dialog dialog = new Dialog(this);
		// Include dialog.xml file
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		// requestWindowFeature above must come before setContentView, or the window rejects it;
		// the icon for that feature is set after show.
		dialog.setContentView(R.layout.dialog);
		// Set dialog title
		dialog.setTitle("Twitter");
		dialog.setCancelable(true);
		dialog.show();
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.ic_launcher);

		WebView wv = (WebView) dialog.findViewById(R.id.wv);

		wv.loadUrl(url);

		Button close = (Button) dialog.findViewById(R.id.close);
		close.setText("Close");
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Opens the messaging app with the text prefilled through the sms_body extra. Any exception,
	 * such as having no app for that type, ends in a toast instead of a crash.
	 */
	public void SMS() {
		try {

			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			intent1.putExtra("sms_body", selected_Duaa.text +"\n "+ "\n" + "https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english");
			intent1.setType("vnd.android-dir/mms-sms");
			startActivity(intent1);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.NotSend),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Shares the store page through the Facebook share dialog, with the item text as a quote. When
	 * the dialog cannot show link content, nothing happens.
	 */
	public void faceBookShare() {
		ShareDialog shareDialog = new ShareDialog(this);
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(
							Uri.parse("https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english"))
					.setImageUrl(
							Uri.parse("https://lh3.ggpht.com/uUkkL2cFx9pSMKG0fClZtcLi8LVEKM4DYp6dhJo7vYCRGF497xpb4EWCjU6QIVnknw=w300-rw"))
					.setQuote(selected_Duaa.text).build();
			shareDialog.show(linkContent);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result on to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	    
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shared player when this activity is destroyed.
		mp3.release();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending publish flag under PENDING_PUBLISH_KEY so it survives recreation.
		outState
				.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauthorization);

	    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater m = getMenuInflater();
		m.inflate(R.menu.poupup_menu, menu);
		// Returning false after inflating means the system does not display this menu.
		return false;
	}

	/**
	 * Maps menu ids one to four to SMS, Facebook, email and Twitter sharing, and returns true only
	 * for those ids.
	 */
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.one:
			
			SMS();
			
			return true;
			
		case R.id.two:
			
			faceBookShare();
			
			return true;
		case R.id.three:
			
			email();
			
			return true;
			
		case R.id.four:
			
			twitterShare();

			
			return true;

		default:
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button reopens the Duaa screen with CLEAR_TOP, which removes
		// activities above an existing Duaa in the task, then finishes this one.
		case android.R.id.home:
			Intent i = new Intent(Main_List.this, Duaa.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Returns true when the package manager knows a package by that name; getPackageInfo throws
	 * NameNotFoundException otherwise.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

}
