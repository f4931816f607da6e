/*
 * Computes zakah on silver from a price and a weight typed by the user. onCreate sets the layout,
 * schedules a BannerFragment into the adView container, binds the two input fields, and installs a
 * keyboard-hiding Done handler on the price field and the Calculate handler. Calculate shows a
 * MissingData toast for a blank field. Otherwise it builds a full-screen translucent dialog,
 * passes price and weight to CommonUtility.ZakaSilver and shows the returned amount.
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
import android.widget.TextView;
import android.widget.Toast;

public class ZakahSilverCalc extends Activity {

	TextView Silver_Price, Silver_Weight;

	Button Calculate;

	EditText Price, Weight;
	/**
	 * Points at the result view of the latest dialog; the touch listener installed below reads it
	 * through this field.
	 */
	private SmartTextView text;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	

		setContentView(R.layout.activity_silver_calc);
		FragmentManager adFragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = adFragmentManager.beginTransaction();
		BannerFragment fragment = new BannerFragment(); 
		fragmentTransaction.add(R.id.adView, fragment);
		// The transaction is only scheduled here, so the banner is added after onCreate returns.
		fragmentTransaction.commit();
		Silver_Weight = (TextView) findViewById(R.id.SilverWeightHeader);
		Silver_Price = (TextView) findViewById(R.id.SilverPriceHeader);

		Weight = (EditText) findViewById(R.id.SilverWeight);
		Price = (EditText) findViewById(R.id.SilverPrice);

		Price.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{ 
	      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	      {
	         // Only Done hides the keyboard; false is returned for every action so the field's
	         // default behaviour still runs.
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

				// A value made only of spaces trims to length 0 and is treated as missing, for
				// either field.
				if(Price.getText().toString().trim().length() == 0 || Weight.getText().toString().trim().length() == 0){
					Toast.makeText(ZakahSilverCalc.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
				}
				else{
					final Dialog dialog = new Dialog(ZakahSilverCalc.this, android.R.style.Theme_Translucent_NoTitleBar);
			        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			        dialog.setContentView(R.layout.activity_duaa_view_screen);
			        // Touching outside the dialog's content also cancels it, in addition to the
			        // close image below.
			        dialog.setCanceledOnTouchOutside(true);
			        
			        Window window = dialog.getWindow();
			        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
			        wlp.copyFrom(window.getAttributes());
			        // Copying the current attributes first keeps them intact; only width and
			        // height are widened to fill the screen.
			        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
			        window.setAttributes(wlp);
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
					// The text reads zakaResult, the amount from ZakaSilver(price, weight), then
					// zakaResultEnd, separated by spaces.
					// A field that is not a number, such as a lone ".", shows MissingData as well.
					try {
						text.setText(getResources().getString(R.string.zakaResult) + " " +
								CommonUtility.ZakaSilver(Double.parseDouble(Price.getText().toString()), Double.parseDouble(Weight.getText().toString()))+" " + 
								getResources().getString(R.string.zakaResultEnd));
					} catch (NumberFormatException e) {
						Toast.makeText(ZakahSilverCalc.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
						// Returning skips dialog.show(), so nothing but the toast appears when a
						// field does not parse.
						return;
					}
					
					// Makes a long result scroll within the text view.
					text.setMovementMethod(new ScrollingMovementMethod());
					text.setDrawingCacheEnabled(true);
					
					text.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Each touch sets the text white; false lets the scrolling movement
							// method handle the same event.
							text.setTextColor(Color.WHITE);
							return false;
						}
					});
					
					Button share_text = (Button) dialog.findViewById(R.id.share_text);
					Button share_image = (Button) dialog.findViewById(R.id.share_image);
					// The shared layout carries share buttons that this result does not use, so
					// both are hidden.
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
	        // Home closes the activity and consumes the item; anything else is reported as not
	        // handled.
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
}
