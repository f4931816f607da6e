/*
 * Gives the zakah due on a herd: the user types a head count and picks one of three radio buttons.
 * Calculate passes this Activity and the parsed count to CommonUtility.ZakaEbils, ZakaCows or
 * ZakaSheeps. The returned result fills the text view of a full-screen translucent dialog built
 * from activity_duaa_view_screen, with its share buttons hidden. An empty count shows a
 * MissingData toast instead. Up and Back both finish.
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

public class ZakahCattle extends Activity{
    /**
     * Reassigned on each Calculate click to the newest dialog's text view, which the touch
     * listener reads.
     */
    private SmartTextView text;
	TextView catleType;
	TextView catlePrice;
	Button Calculate;
	EditText Count;
	RadioButton radio1;
	RadioButton radio2;
	RadioButton radio3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cattle);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.adView, new BannerFragment());
        fragmentTransaction.commit();
		catleType=(TextView)findViewById(R.id.Title);
		catlePrice=(TextView)findViewById(R.id.CashPriceHeader);
		radio1=(RadioButton)findViewById(R.id.radio1);
		radio2=(RadioButton)findViewById(R.id.radio2);
		radio3=(RadioButton)findViewById(R.id.radio3);
		String infoText = "-"+getResources().getString(R.string.ShahInfo)+"\n\n"+"-"+getResources().getString(R.string.bintMakhadInfo)+"\n\n"+"-"+getResources().getString(R.string.bintlabunInfo)+"\n\n"+"-"+getResources().getString(R.string.HiqqahInfo)+"\n"+"-"+getResources().getString(R.string.jazahInfo);
        Count=(EditText)findViewById(R.id.CattlesCount);
    	// Hides the keyboard when Done is pressed on the count field. Returning false leaves the
    	// default handling of the action in place.
    	Count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
            	// Only the count is checked, and trimming makes a blank entry such as "   " count
            	// as empty.
            	if(Count.getText().toString().trim().length()==0)
            	{//EditText is empty
	                Toast.makeText(ZakahCattle.this,getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
            	}
            	else
            	{
	                // The dialog uses a translucent no-title theme. Its window attributes are
	                // copied and then widened to MATCH_PARENT in both directions, so it covers the
	                // whole window.
	                final Dialog dialog = new Dialog( ZakahCattle.this,android.R.style.Theme_Translucent_NoTitleBar);
	                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                dialog.setContentView(R.layout.activity_duaa_view_screen);
	                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	                final Window window = dialog.getWindow();
	                layoutParams.copyFrom(window.getAttributes());
	                layoutParams.width = LayoutParams.MATCH_PARENT;
	                layoutParams.height = LayoutParams.MATCH_PARENT;
	                window.setAttributes(layoutParams);
	                // Closing only dismisses this dialog; each click builds a new one.
	                ImageView server_close = (ImageView) dialog.findViewById(R.id.btn_close);
	                server_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();

						}
					});
	                ((SmartTextView) dialog.findViewById(R.id.title)).setText(getResources().getString(R.string.zakaTitle));
				    text=(SmartTextView) dialog.findViewById(R.id.text);
				    // The radio buttons are looked up again at click time, so the current
				    // selection decides the branch. They are tested in the order Ebils, Cows, then
				    // Sheeps, and the first checked one wins. If none is checked, no branch runs
				    // and the dialog still opens with the layout's own text.
				    RadioButton Ebils = (RadioButton) findViewById(R.id.radio1);
				    RadioButton Cows = (RadioButton) findViewById(R.id.radio2);
				    RadioButton Sheeps = (RadioButton) findViewById(R.id.radio3);
				    if(Ebils.isChecked()){
				    	// The count is trimmed before Integer.parseInt, so " 40 " is read as 40.
				    	// The Activity is passed as the first argument, along with the count.
				    	text.setText(CommonUtility.ZakaEbils(ZakahCattle.this, Integer.parseInt(Count.getText().toString().trim())));
				    }else if(Cows.isChecked()){
				    	text.setText(CommonUtility.ZakaCows(ZakahCattle.this, Integer.parseInt(Count.getText().toString().trim())));
				    }else if(Sheeps.isChecked()){
				    	text.setText(CommonUtility.ZakaSheeps(ZakahCattle.this, Integer.parseInt(Count.getText().toString().trim())));
				    }
					text.setMovementMethod(new ScrollingMovementMethod());
					text.setDrawingCacheEnabled(true);
					// Touching the text turns it white; returning false lets the touch continue to
					// scrolling.
					text.setOnTouchListener(new View.OnTouchListener() {

	                    @Override
	                    public boolean onTouch(View arg0, MotionEvent arg01) {
	                        text.setTextColor(Color.WHITE);
	                        return false;
	                    }
	                });
					Button Share_Text=(Button)dialog.findViewById(R.id.share_text);
					Button Share_Image=(Button)dialog.findViewById(R.id.share_image);
					// The share buttons are set GONE so they take no layout space in this dialog.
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
	 * Other menu items return false rather than reaching the superclass.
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
