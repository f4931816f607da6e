/*
 * Computes zakah on cash: the user enters a price and an amount, and Calculate passes both as
 * doubles to CommonUtility.ZakaCash. The result appears in a full-screen translucent dialog built
 * from activity_duaa_view_screen. Empty or unparsable input only produces a MissingData toast and
 * no dialog. Up and Back both just finish, returning to the screen that started this one.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ZakahCash extends Activity{
	TextView Gold_Price;
	Button Calculate;
	EditText Price;
	EditText Amount;
	TextView Cash_Amount;
	/**
	 * Set anew on every Calculate click to the text view of the dialog just built, so the touch
	 * listener refers to the latest dialog's text.
	 */
	private SmartTextView text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.adView, new BannerFragment());
        fragmentTransaction.commit();
		// Field names and view IDs differ: Cash_Amount is the SilverWeightHeader view and
		// Gold_Price is CashPriceHeader. Price is bound to the GoldPrice input, while Amount is
		// CashAmount.
		Cash_Amount=(TextView)findViewById(R.id.SilverWeightHeader);
		Gold_Price=(TextView)findViewById(R.id.CashPriceHeader);
        Amount=(EditText)findViewById(R.id.CashAmount);
        Price=(EditText)findViewById(R.id.GoldPrice);
    	// Only the price field hides the keyboard on the IME Done action. Returning false still
    	// lets the framework run its own handling of the action.
    	Price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        Calculate=(Button)findViewById(R.id.Calculate);
        Calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Both fields are trimmed before the length check, so text made only of spaces
            	// counts as empty. For example, Price "  " gives length 0 and shows the toast.
            	if((Price.getText().toString().trim().length()==0)||(Amount.getText().toString().trim().length()==0))
            	{//EditTexts are empty
	                Toast.makeText(ZakahCash.this,getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
            	}
            	else
            	{
	                final Dialog dialog = new Dialog( ZakahCash.this,android.R.style.Theme_Translucent_NoTitleBar);
	                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                dialog.setContentView(R.layout.activity_duaa_view_screen);
	                // The dialog's current attributes are copied first so that only width and
	                // height change. Setting both to MATCH_PARENT makes the dialog fill the
	                // window.
	                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	                final Window window = dialog.getWindow();
	                layoutParams.copyFrom(window.getAttributes());
	                layoutParams.width = LayoutParams.MATCH_PARENT;
	                layoutParams.height = LayoutParams.MATCH_PARENT;
	                window.setAttributes(layoutParams);
	                // The close image only dismisses; a new dialog is created on the next click.
	                ImageView server_close = (ImageView) dialog.findViewById(R.id.btn_close);
	                server_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();

						}
					});
	                ((SmartTextView) dialog.findViewById(R.id.title)).setText(getResources().getString(R.string.zakaTitle));
				    text=(SmartTextView) dialog.findViewById(R.id.text);
				    // Price is passed first and Amount second. The text reads zakaResult, a space,
				    // the value, a space, then zakaResultEnd.
				    // A field that is not a number, such as a lone ".", shows MissingData as well.
				    try {
				    	text.setText(getResources().getString(R.string.zakaResult)+" "+ CommonUtility.ZakaCash(Double.parseDouble(Price.getText().toString()), Double.parseDouble(Amount.getText().toString()))+" "+getResources().getString(R.string.zakaResultEnd));
				    } catch (NumberFormatException e) {
				    	Toast.makeText(ZakahCash.this,getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
				    	// Returning here skips dialog.show() at the end, so the dialog built above
				    	// never appears.
				    	return;
				    }
				        
				    
					text.setMovementMethod(new ScrollingMovementMethod());
					text.setDrawingCacheEnabled(true);
					// Touch sets the text white and returns false, so the event still reaches the
					// scrolling movement method.
					text.setOnTouchListener(new View.OnTouchListener() {

	                    @Override
	                    public boolean onTouch(View arg0, MotionEvent arg01) {
	                        text.setTextColor(Color.WHITE);
	                        return false;
	                    }
	                });
					Button Share_Text=(Button)dialog.findViewById(R.id.share_text);
					Button Share_Image=(Button)dialog.findViewById(R.id.share_image);
					// Both share buttons of the result layout are set GONE, so they take no space
					// on this screen.
					Share_Text.setVisibility(View.GONE);
					Share_Image.setVisibility(View.GONE);
					DisplayMetrics metrics = new DisplayMetrics();
			        ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics); 
			        dialog.show();          
	            }
            }
        });
	}
	/**
	 * Unlike the menu screen, Up only finishes, and other items return false instead of calling
	 * the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

        case android.R.id.home:
            finish();
            return true;

        default:
            return false;
		}
	}
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	    	    finish();
		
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
