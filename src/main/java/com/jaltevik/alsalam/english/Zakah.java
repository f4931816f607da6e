/*
 * Serves as a menu screen for the zakah calculators: each of five tappable views starts its own
 * calculator Activity, and a banner fragment is placed in the adView container. Leaving through Up
 * or Back stores "shown" = true in the "showadmob" preferences. It then returns to MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public class Zakah extends Activity {
    /**
     * Held as plain Views because only click listeners are attached to them. Each is filled in
     * onCreate after setContentView, so they are null before that.
     */
    View Silver,Gold,Cattle,Money,Crops;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zakah);

        // setContentView must run first so the adView container exists when this transaction
        // executes.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.adView, new BannerFragment());
        fragmentTransaction.commit();

        Silver = findViewById(R.id.Sliver);
        Gold = findViewById(R.id.Gold);
        Cattle = findViewById(R.id.Cattle);
        Money = findViewById(R.id.Money);
        Crops = findViewById(R.id.Crops);
        // Each listener starts a calculator on top of this menu without finishing it, so Back in
        // the calculator returns here.
        Silver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	startActivity(new Intent(Zakah.this,ZakahSilverCalc.class));
            }
        });
        Gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	startActivity(new Intent(Zakah.this,ZakahGoldCalc.class));
            }
        });
        Cattle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	startActivity(new Intent(Zakah.this,ZakahCattle.class));
            }
        });
        Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	startActivity(new Intent(Zakah.this,ZakahCash.class));
            }
        });
        Crops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	startActivity(new Intent(Zakah.this,ZakahCorps.class));
            }
        });
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the Up (home) item is handled here; any other item falls through to Activity's
		// default handling.
		switch (item.getItemId()) {

        case android.R.id.home:
        	final SharedPreferences preferences = getSharedPreferences("showadmob", MODE_PRIVATE);
    		// commit() writes synchronously, so the flag is stored before MainActivity is started
    		// on the next lines. The Back path below writes the same key.
    		preferences.edit().putBoolean("shown", true).commit();
    		Intent intent = new Intent(this, MainActivity.class);
		    // CLEAR_TOP finishes any activities above an existing MainActivity in the task and
		    // brings that one forward instead of stacking another. finish() then removes this menu
		    // as well.
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		    finish();
            return true;

        default:
            return super.onOptionsItemSelected(item);
		}
	}
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back writes the same flag as the Up action, then starts MainActivity with CLEAR_TOP, so
		// no second main screen is stacked over one still in the task.
		final SharedPreferences preferences = getSharedPreferences("showadmob", MODE_PRIVATE);
		preferences.edit().putBoolean("shown", true).commit();
        	Intent intent1 = new Intent(Zakah.this, MainActivity.class);
		intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent1);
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
