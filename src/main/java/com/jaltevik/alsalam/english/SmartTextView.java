/*
 * Picks the text size for a text view from the screen-size bits of the current configuration:
 * Large on large and extra-large screens, Medium on every other size. Each of the three
 * constructors runs the same steps after the superclass constructor: apply Medium, replace it by
 * size class, then force the colour to white so the appearance's own colour never stays.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Text view that picks a text appearance from the screen size class of the current configuration,
 * then sets white text.
 */
public class SmartTextView extends TextView {
	
	/**
	 * Used when inflated from layout XML with a default style attribute; the superclass applies
	 * the XML styling first, so the text appearance set below overrides its text size and colour.
	 */
	public SmartTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		 DisplayMetrics displayMetrics = new DisplayMetrics();
		 WindowManager wm = (WindowManager) this.getContext()
				    .getSystemService(Context.WINDOW_SERVICE);
				    wm.getDefaultDisplay().getMetrics(displayMetrics);
		
		this.setTextAppearance(context, android.R.style.TextAppearance_Medium);

		// Larger text on large and extra-large screens
		Configuration c = this.getResources().getConfiguration();
		// Masking keeps only the size bits of screenLayout, so other flags packed into the same
		// int, such as the long-screen or layout-direction bits, don't affect the comparison.
		if ((c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			this.setTextAppearance(context, android.R.style.TextAppearance_Large);

		} else if ((c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			this.setTextAppearance(context, android.R.style.TextAppearance_Large);
		} else {
			// Normal, small and undefined size classes land here, so the earlier Medium is simply
			// reapplied.
			this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		}
		// White comes last, since each text appearance sets its own colour.
		this.setTextColor(Color.WHITE);

	}

	/**
	 * Two-argument form used for plain XML inflation; it follows the same sizing and colour steps
	 * as the constructor above.
	 */
	public SmartTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		this.setTextAppearance(context, android.R.style.TextAppearance_Medium);

		Configuration c = this.getResources().getConfiguration();
		if ((c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			this.setTextAppearance(context, android.R.style.TextAppearance_Large);

		} else if ((c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			this.setTextAppearance(context, android.R.style.TextAppearance_Large);
		}else {
			this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		}
		this.setTextColor(Color.WHITE);
	}

	/**
	 * Code-only form; with no attributes, the size and colour set here are the only styling added
	 * beyond the theme.
	 */
	public SmartTextView(Context context) {
		super(context);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		this.setTextAppearance(context, android.R.style.TextAppearance_Medium);

		Configuration c = this.getResources().getConfiguration();
		if ((c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			this.setTextAppearance(context, android.R.style.TextAppearance_Large);

		} else if ((c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			this.setTextAppearance(context, android.R.style.TextAppearance_Large);
		}else {
			this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		}
		this.setTextColor(Color.WHITE);
	}
}
