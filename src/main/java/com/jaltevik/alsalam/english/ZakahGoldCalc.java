/*
 * Computes zakah on gold from a price and a weight typed by the user and a karat picked with radio
 * buttons. onCreate sets the layout, schedules a BannerFragment into the adView container, binds
 * the widgets and installs two listeners: Done on the price field hides the keyboard, and
 * Calculate does the work. Calculate rejects blank fields with a MissingData toast. Otherwise it
 * builds a full-screen translucent dialog, passes price, karat and weight to
 * CommonUtility.ZakaGold and shows the returned amount in a fixed sentence.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class ZakahGoldCalc extends Activity {

	TextView Gold_Price, Gold_Weight;
	Button Calculate;
	EditText Price, Weight;
	RadioButton radio1, radio2, radio3, radio4;
	/**
	 * Holds the result view of the most recently built dialog. The touch listener reads this field
	 * rather than a local, so each Calculate press repoints it.
	 */
	private SmartTextView text;
	

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_gold_calc);
		FragmentManager adFragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = adFragmentManager.beginTransaction();
		BannerFragment fragment = new BannerFragment(); 
		fragmentTransaction.add(R.id.adView, fragment);
		// commit only schedules the transaction, so the banner is attached after onCreate returns,
		// not at this point.
		fragmentTransaction.commit();
		Gold_Weight = (TextView) findViewById(R.id.SilverWeightHeader);
		Gold_Price = (TextView) findViewById(R.id.CashPriceHeader);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);
		Weight = (EditText) findViewById(R.id.goldWeight);
		Price = (EditText) findViewById(R.id.goldPrice);

		Price.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{ 
	      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	      {
	         // Only the Done action hides the keyboard; returning false in every case leaves the
	         // editor's default handling of the action in place.
	         if (actionId == EditorInfo.IME_ACTION_DONE)
	         {
	             InputMethodManager imm = (InputMethodManager)getSystemService(
	                     Context.INPUT_METHOD_SERVICE);
	                 imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	         }
	         return false;
	      }
	   });
		
		

		Calculate = (Button) findViewById(R.id.Calculate);
		Calculate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimming means a field holding only spaces counts as empty: "  " gives the toast
				// and no dialog. Either field being blank is enough.
				if(Price.getText().toString().trim().length() == 0 || Weight.getText().toString().trim().length() == 0){
					Toast.makeText(ZakahGoldCalc.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
				}
				else{
					// The dialog is built before the numbers are parsed, so when parsing fails
					// below it is simply never shown.
					final Dialog dialog = new Dialog(ZakahGoldCalc.this, android.R.style.Theme_Translucent_NoTitleBar);
			        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			        dialog.setContentView(R.layout.activity_duaa_view_screen);
			        
			        Window window = dialog.getWindow();
			        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
			        // Copying the window's current attributes keeps the rest unchanged while width
			        // and height are widened to fill the screen.
			        wlp.copyFrom(window.getAttributes());
			        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
			        window.setAttributes(wlp);
					// Karat comes from the first checked of radio1, radio2 and radio3, in that
					// order, giving 18, 21 or 24. With radio4 checked or nothing checked it stays
					// 0, and 0 is what ZakaGold receives.
					int Karaat = 0;
					if (((RadioButton) findViewById(R.id.radio1)).isChecked())
					{
						Karaat = 18;
					}
					else
					{
						if (((RadioButton) findViewById(R.id.radio2)).isChecked())
						{
							Karaat = 21;
						}
						else
						{
							if (((RadioButton) findViewById(R.id.radio3)).isChecked())
							{
								Karaat = 24;
							}
						}
					}
			        
					ImageView cancel = (ImageView) dialog.findViewById(R.id.btn_close);
					cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							
						}
					});
					
					SmartTextView title = (SmartTextView) dialog.findViewById(R.id.title);
					title.setText(getResources().getString(R.string.zakaTitle));
					
					text = (SmartTextView) dialog.findViewById(R.id.text);
					// The text reads zakaResult, the computed amount, then zakaResultEnd, with
					// spaces between. The arguments go to ZakaGold as price, karat, weight.
					// A field that is not a number, such as a lone ".", shows MissingData as well.
					try {
						text.setText(getResources().getString(R.string.zakaResult) + " " +
								CommonUtility.ZakaGold(Double.parseDouble(Price.getText().toString()), Karaat,
								Double.parseDouble(Weight.getText().toString()))+" " + 
								getResources().getString(R.string.zakaResultEnd));
					} catch (NumberFormatException e) {
						Toast.makeText(ZakahGoldCalc.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
						// Returning here skips the rest of the setup and dialog.show(), so the
						// user sees only the toast.
						return;
					}
					
					text.setMovementMethod(new ScrollingMovementMethod());
					text.setDrawingCacheEnabled(true);
					
					text.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Any touch turns the result white; returning false lets the scrolling
							// movement method still receive the event.
							text.setTextColor(Color.WHITE);
							return false;
						}
					});
					
					Button share_text = (Button) dialog.findViewById(R.id.share_text);
					Button share_image = (Button) dialog.findViewById(R.id.share_image);
					// The dialog reuses a layout that has share buttons; both are hidden for this
					// result.
					share_image.setVisibility(View.GONE);
					share_text.setVisibility(View.GONE);
					
					DisplayMetrics metrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					display.getMetrics(metrics);
									
					dialog.show();
					
					}
					

			}
		});

	}
	   @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Only the Home item is handled: it closes this activity and reports the item as
	        // consumed. Any other item returns false.
	        switch (item.getItemId()) {
	            case android.R.id.home:
	                this.finish();
	                return true;
	        }
	        return false;
	    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
