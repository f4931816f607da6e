/*
 * Calculates zakah on crops from a weight, a price and whether the withCost option is checked.
 * Calculate parses both fields as doubles and passes them with that flag to
 * CommonUtility.ZakaCrops. The result is placed between the zakaResult and zakaResultEnd strings
 * in a full-screen translucent dialog. An empty or unparsable field shows a MissingData toast and
 * no dialog. Up and Back both finish.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class ZakahCorps extends Activity{
    /**
     * Replaced on each Calculate click by the newest dialog's text view, which the touch listener
     * uses.
     */
    private SmartTextView text;
    TextView Product_Price;
	TextView Prdouct_Weight;
	EditText Weight;	
	EditText Price;
	Button Calculate;
	RadioButton radio1;
	RadioButton withCost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoro3);

		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.adView, new BannerFragment());
        fragmentTransaction.commit();
		// Prdouct_Weight is the SilverWeightHeader view and Product_Price is the CashPriceHeader
		// view.
		Prdouct_Weight=(TextView)findViewById(R.id.SilverWeightHeader);
		Product_Price=(TextView)findViewById(R.id.CashPriceHeader);
		// withCost is also stored here, but the click handler looks it up again by ID, so its
		// checked state is read at click time.
		withCost=(RadioButton)findViewById(R.id.withCost);
		radio1=(RadioButton)findViewById(R.id.radio1);
		Weight=(EditText)findViewById(R.id.productWeight);
        Price=(EditText)findViewById(R.id.productPrice);
    	// Only the price field hides the keyboard on Done; the weight field keeps its default IME
    	// behaviour. Returning false leaves the action's default handling in place.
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
            	// Both fields are trimmed for this check, so whitespace-only input counts as
            	// empty. For example, Weight "  " with a price filled in still shows the toast.
            	if((Weight.getText().toString().trim().length()==0)||(Price.getText().toString().trim().length()==0))
                {//EditTexts are empty
                    Toast.makeText(ZakahCorps.this,getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
                }
            	else
            	{
	                final Dialog dialog = new Dialog( ZakahCorps.this,android.R.style.Theme_Translucent_NoTitleBar);
	                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                dialog.setContentView(R.layout.activity_duaa_view_screen);
	                // Attributes are copied before width and height are set to MATCH_PARENT, so
	                // only the size changes and the dialog fills the window.
	                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	                final Window window = dialog.getWindow();
	                layoutParams.copyFrom(window.getAttributes());
	                layoutParams.width = LayoutParams.MATCH_PARENT;
	                layoutParams.height = LayoutParams.MATCH_PARENT;
	                window.setAttributes(layoutParams);
	                // The close image only dismisses; a new dialog is built on the next click.
	                ImageView server_close = (ImageView) dialog.findViewById(R.id.btn_close);
	                server_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();

						}
					});
	                ((SmartTextView) dialog.findViewById(R.id.title)).setText(getResources().getString(R.string.zakaTitle));
				    text=(SmartTextView) dialog.findViewById(R.id.text);
				    // Arguments go in the order weight, price, then withCost's checked state read
				    // at click time. Double.parseDouble ignores surrounding spaces, so " 12.5 "
				    // parses as 12.5.
				    // A field that is not a number, such as a lone ".", shows MissingData as well.
				    try {
				    	text.setText(getResources().getString(R.string.zakaResult)+" "+ CommonUtility.ZakaCrops(Double.parseDouble(Weight.getText().toString()), Double.parseDouble(Price.getText().toString()),((RadioButton)findViewById(R.id.withCost)).isChecked())+" "+getResources().getString(R.string.zakaResultEnd));
				    } catch (NumberFormatException e) {
				    	Toast.makeText(ZakahCorps.this,getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
				    	// Returning skips dialog.show() below, so the dialog built above stays
				    	// hidden.
				    	return;
				    }
				        
				    
					text.setMovementMethod(new ScrollingMovementMethod());
					text.setDrawingCacheEnabled(true);
					// Touch turns the text white; returning false lets scrolling still receive the
					// event.
					text.setOnTouchListener(new View.OnTouchListener() {

	                    @Override
	                    public boolean onTouch(View arg0, MotionEvent arg01) {
	                        text.setTextColor(Color.WHITE);
	                        return false;
	                    }
	                });
					Button Share_Text=(Button)dialog.findViewById(R.id.share_text);
					Button Share_Image=(Button)dialog.findViewById(R.id.share_image);
					// The share buttons are set GONE, so they take no space in this result dialog.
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
	 * Up finishes this screen; any other item returns false without calling the superclass.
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
