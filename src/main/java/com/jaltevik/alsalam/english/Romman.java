/*
 * Shows an about screen whose controls open outside apps: the store listing, a mail composer, the
 * phone dialer behind a confirm dialog, and video and social pages. The video and social links try
 * an app URI first and switch to a web address when no app can open it. onCreate inflates the
 * layout and sets up the action bar, initContent finds the views and attaches a pager adapter, and
 * initListeners then adds click handlers to those views. The up button returns to MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Romman extends Activity {

	Button Rate;
	TextView AppName;
	ImageView mTelephone, mRommanYoutube, mRommanFacebook, mRommanTwitter;
	View mGmailView;
	Context mcontext;
	Typeface tf, tf1;
	AlertDialog.Builder customBuilder;
	
	ViewPager vp;
	
	private static final String APP_PNAME = "com.jaltevik.alsalam.english";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_romman);			
		
		// dpi is used only in the screen check at the end of onCreate.
		DisplayMetrics metrics = this.getResources().getDisplayMetrics(); 
		int dpi = metrics.densityDpi; 
		
		// Taps on the up button are handled in onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle(getResources().getString(R.string.About));		
		
		// initContent must run before initListeners and before AppName is styled, because both use
		// the fields it assigns, and setContentView must come first so findViewById can find the
		// views.
		initContent();
		initListeners();
		
		tf = Typeface.createFromAsset(getAssets(),"GE Dinar One Light.otf");
		tf1 = Typeface.createFromAsset(getAssets(),"GE Dinar One Light.otf");
		AppName.setTypeface(tf);

		// Only normal-size screens at xhigh density get tf1; all other screens keep tf, set just
		// above.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			if (dpi == DisplayMetrics.DENSITY_XHIGH){
				AppName.setTypeface(tf1);
			}
		}
		
	}

	public void initContent() {
		Rate = (Button) findViewById(R.id.Rate);
		AppName = (TextView) findViewById(R.id.Appname);
		mTelephone = (ImageView) findViewById(R.id.Romman_Address);
		mRommanYoutube = (ImageView) findViewById(R.id.Romman_Youtube);
		mRommanFacebook = (ImageView) findViewById(R.id.Romman_Facebook);
		mRommanTwitter = (ImageView) findViewById(R.id.Romman_Twitter);
		mGmailView = (View) findViewById(R.id.Romman_Email);				
		
		// The pager is given an Apps_ViewPager built with this activity.
		vp =  (ViewPager) findViewById(R.id.viewPager);
        Apps_ViewPager pager_adapter = new Apps_ViewPager(this);
        vp.setAdapter(pager_adapter);
	}

	public void initListeners() {
		Rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View i) {
				// Opens this package's store listing through the market scheme, or on the web
				// when no app handles that scheme.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jaltevik.alsalam.english")));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jaltevik.alsalam.english")));
				}
			}
		});
	
		mGmailView.setOnClickListener(new View.OnClickListener() {  
		
			@Override
			public void onClick(View v) {
				Intent gmailIntent = new Intent(android.content.Intent.ACTION_SEND);
				gmailIntent.setType("text/plain");
					
				// The loop keeps the last activity whose package ends in ".gm" or whose name
				// contains "gmail". If none matches, including when the list is empty, the intent
				// stays implicit and the system picks the handler.
				ResolveInfo bestResolution = null;
					
				List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(gmailIntent, 0);
				
				for(ResolveInfo resolveInfo : resolveInfoList) {
					if (resolveInfo.activityInfo.packageName.endsWith(".gm") || 
						    resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) bestResolution = resolveInfo;
				}
					
				if (bestResolution != null) gmailIntent.setClassName(bestResolution.activityInfo.packageName, bestResolution.activityInfo.name);	
						
				startActivity(gmailIntent); 
			}
		});
		
		mTelephone.setOnClickListener(new OnClickListener() {
					
				public void onClick(View view) {
					// A new dialog is built on each tap; only the positive button goes on to the
					// dialer.
					AlertDialog.Builder builder = new AlertDialog.Builder(Romman.this);
					
					builder.setTitle(getResources().getString(R.string.Call));
					builder.setMessage(getResources().getString(R.string.RommanCall));
					
			    	builder.setPositiveButton(getResources().getString(R.string.PositiveButton), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialogInterface, int i) {
						try{
						   // DIAL opens the dialer with the number filled in and does not place
						   // the call; if no activity handles it, a toast is shown instead.
						   Intent phoneIntent = new Intent("android.intent.action.DIAL");
						   phoneIntent.setData(Uri.parse("tel:000000000"));
						   startActivity(phoneIntent);
						   }
							catch (ActivityNotFoundException e) {
						     Toast.makeText(Romman.this,
						     "Call faild, please try again later.",
						     Toast.LENGTH_SHORT).show();
							}
						}
			    	});
			    	
			    	builder.setNegativeButton(getResources().getString(R.string.NegativeButton), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Closes the dialog without dialing.
							dialog.cancel();
						}
					});
			    	
			    	builder.show();
				}
				});
			
		mRommanYoutube.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// Only the data URI changes on fallback: if no activity matches the app URI under
				// MATCH_DEFAULT_ONLY, the same VIEW intent gets the web address.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("youtube://watch?v/exampleVideo"));
				PackageManager pm = getPackageManager();
				List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (activities.size() == 0) {
				        intent.setData(Uri.parse("http://www.youtube.com/user/ExampleStudio"));
				}
				startActivity(intent);
			}
		});
		
		mRommanFacebook.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// Same app-then-web fallback as the video link.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("fb://page/000000000000000"));
				PackageManager pm = getPackageManager();
				List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (activities.size() == 0) {
				        intent.setData(Uri.parse("https://www.facebook.com/pages/000000000000000"));
				}
				startActivity(intent);
			}
		});
		
		
		mRommanTwitter.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Same app-then-web fallback as the video link.
				intent.setData(Uri.parse("twitter://user?user_id=000000000"));
				PackageManager pm = getPackageManager();
				List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (activities.size() == 0) {
				        intent.setData(Uri.parse("https://twitter.com/000000000"));
				}
				startActivity(intent);	
				
			}
		});
	}
		
	@Override
	protected void onResume() {
		// Nothing is done on resume beyond the superclass call.
		super.onResume();
			
	}
	
	@Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home starts MainActivity with CLEAR_TOP, which removes activities above an existing
        // instance in the task, then finishes this screen. Home returns true to mark the tap
        // handled; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                final Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
