/*
 * Builds a 13-page ViewPager in which each page is a RelativeLayout grid of square image tiles,
 * three per row and up to three rows, taken from drawables named "library" plus a number. If a
 * tile's bitmap is not in a LruCache shared by all pages, the tile first shows a placeholder and
 * is handed to an imagePreviewLoader, which decodes the drawable, stores it in the cache and sets
 * it on the tile. Because the cache is built once in the constructor, pages created again after
 * paging reuse decoded bitmaps until they are evicted. Pages are added and removed through
 * instantiateItem and destroyItem, and no adapter state is saved.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class QuranViewPagerAdapter extends PagerAdapter {
	
	Activity activity;
	/**
	 * Keyed by the same "library"+index string used to look up the drawable, so a cache hit and a
	 * loader decode always refer to the same image.
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	
	/**
	 * Both params and width are overwritten for every tile and page; they carry nothing from one
	 * page to the next.
	 */
	private RelativeLayout.LayoutParams params;
	private int width;


    /**
     * A key that is already cached is not replaced, so the first bitmap stored for a tile stays;
     * the lookup also counts as a use and makes that entry the most recently used.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }
	
	public QuranViewPagerAdapter(Activity activity) {
		this.activity = activity;
		
		// Get max available VM memory, exceeding this amount will throw an
		// OutOfMemory exception. Stored in kilobytes as LruCache takes an
		// int in its constructor.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		
		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 8;
			
		// sizeOf must report kilobytes so entries are measured in the same unit as cacheSize; a
		// 180x180 ARGB_8888 bitmap is 129600 bytes and counts as 126.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
		    @Override
		    protected int sizeOf(String key, Bitmap bitmap) {
		        // The cache size will be measured in kilobytes rather than
		        // number of items.
		        return bitmap.getByteCount() / 1024;
		    }
		};
	}

	@Override
	public int getCount() {
		// Twelve pages of nine tiles plus page 0 with six give indices 1 to 114.
		return 13;
	}

	/**
	 * Builds a new page layout on every call, adds it to the pager and returns the layout itself
	 * as the page key, which destroyItem and isViewFromObject depend on.
	 */
	@Override
	public Object instantiateItem(View collection, int position) {

		// Each page gets its own views: a view can sit in one page layout only.
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.view1 = new ImageView(activity);
		viewHolder.view2 = new ImageView(activity);
		viewHolder.view3 = new ImageView(activity);
		viewHolder.view4 = new ImageView(activity);
		viewHolder.view5 = new ImageView(activity);
		viewHolder.view6 = new ImageView(activity);
		viewHolder.view7 = new ImageView(activity);
		viewHolder.view8 = new ImageView(activity);
		viewHolder.view9 = new ImageView(activity);
		
		RelativeLayout MyLayout = new RelativeLayout(activity);
		
		// Screen width in pixels, read again for each page; every tile size and offset below comes
		// from it by integer division.
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		
		params = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT,
		        RelativeLayout.LayoutParams.WRAP_CONTENT
		);
	    
		MyLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			
		// Each tile is width/4 square. For width 720, the tiles are 180 px and the column left
		// margins are 510, 270 and 30, so tiles 1, 2 and 3 run from right to left; the rows start
		// at 0, 240 and 480.
		params = new RelativeLayout.LayoutParams(
		width/4, width/4
		);
		
		params.setMargins(((width/6)*5)-(width/8), 0, 0, 0);	
				
		viewHolder.view1.setLayoutParams(params);
		
		// Index is (12 - position) * 9 + tile number: position 12 gives 1 to 9, position 1 gives
		// 100 to 108 and position 0 gives 109 to 114, so the last page holds the lowest numbers.
		Bitmap bitmap1 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 1));
		
        if (bitmap1 != null) {
        	viewHolder.view1.setImageBitmap(bitmap1);
        } else {
        	// The placeholder stays until the loader sets the decoded bitmap; a loader is started
        	// only on a cache miss.
        	viewHolder.view1.setImageResource(R.drawable.suora_backgroud);
    		
    		new imagePreviewLoader(viewHolder.view1, position, 1).mainProcessing();
        }
        
		// A new params object is made for each tile because addView keeps the object it is given;
		// sharing one object would put every tile at the last margins set.
		MyLayout.addView(viewHolder.view1, params);
		
		params = new RelativeLayout.LayoutParams(
		width/4, width/4
		);
		
		params.setMargins(((width/6)*3)-(width/8), 0, 0, 0);
		
		viewHolder.view2.setLayoutParams(params);
		
		Bitmap bitmap2 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 2));
		
        if (bitmap2 != null) {
        	viewHolder.view2.setImageBitmap(bitmap2);
        } else {
        	viewHolder.view2.setImageResource(R.drawable.suora_backgroud);
    		
    		new imagePreviewLoader(viewHolder.view2, position, 2).mainProcessing();
        }
		
		MyLayout.addView(viewHolder.view2, params);
		
		params = new RelativeLayout.LayoutParams(
		width/4, width/4
		);
		
		params.setMargins((width/6)-(width/8), 0, 0, 0);
		
		viewHolder.view3.setLayoutParams(params);
		
		Bitmap bitmap3 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 3));
		
        if (bitmap3 != null) {
        	viewHolder.view3.setImageBitmap(bitmap3);
        } else {
        	viewHolder.view3.setImageResource(R.drawable.suora_backgroud);
    		
    		new imagePreviewLoader(viewHolder.view3, position, 3).mainProcessing();
        }
		
		MyLayout.addView(viewHolder.view3, params);
		
		params = new RelativeLayout.LayoutParams(
		width/4, width/4
		);
		
		// Second row: a top margin of width/3 leaves a width/12 gap under first-row tiles that are
		// width/4 tall (720: 240 against 180).
		params.setMargins(((width/6)*5)-(width/8), (width/3), 0, 0);
		
		viewHolder.view4.setLayoutParams(params);
		
		Bitmap bitmap4 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 4));
		
        if (bitmap4 != null) {
        	viewHolder.view4.setImageBitmap(bitmap4);
        } else {
        	viewHolder.view4.setImageResource(R.drawable.suora_backgroud);
    		
    		new imagePreviewLoader(viewHolder.view4, position, 4).mainProcessing();
        }
		
		MyLayout.addView(viewHolder.view4, params);
		
		params = new RelativeLayout.LayoutParams(
		width/4, width/4
		);
		
		params.setMargins(((width/6)*3)-(width/8), (width/3), 0, 0);
		
		viewHolder.view5.setLayoutParams(params);
		viewHolder.view5.setLayoutParams(params);
		
		Bitmap bitmap5 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 5));
		
        if (bitmap5 != null) {
        	viewHolder.view5.setImageBitmap(bitmap5);
        } else {
        	viewHolder.view5.setImageResource(R.drawable.suora_backgroud);
    		
    		new imagePreviewLoader(viewHolder.view5, position, 5).mainProcessing();
        }
		
		MyLayout.addView(viewHolder.view5, params);
		
		params = new RelativeLayout.LayoutParams(
		width/4, width/4
		);
		
		params.setMargins((width/6)-(width/8), (width/3), 0, 0);
		
		viewHolder.view6.setLayoutParams(params);
		
		Bitmap bitmap6 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 6));
		
        if (bitmap6 != null) {
        	viewHolder.view6.setImageBitmap(bitmap6);
        } else {
        	viewHolder.view6.setImageResource(R.drawable.suora_backgroud);
    		
    		new imagePreviewLoader(viewHolder.view6, position, 6).mainProcessing();
        }
		
		MyLayout.addView(viewHolder.view6, params);
		
		// The third row is skipped on page 0, so that page shows only indices 109 to 114.
		if (position != 0) {
		
			params = new RelativeLayout.LayoutParams(
			width/4, width/4
			);
			
			params.setMargins(((width/6)*5)-(width/8), (width/3)*2, 0, 0);
			
			viewHolder.view7.setLayoutParams(params);
			
			Bitmap bitmap7 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 7));
			
	        if (bitmap7 != null) {
	        	viewHolder.view7.setImageBitmap(bitmap7);
	        } else {
	        	viewHolder.view7.setImageResource(R.drawable.suora_backgroud);
	    		
	    		new imagePreviewLoader(viewHolder.view7, position, 7).mainProcessing();
	        }
			
			MyLayout.addView(viewHolder.view7, params);
			
			params = new RelativeLayout.LayoutParams(
			width/4, width/4
			);
			
			params.setMargins(((width/6)*3)-(width/8), (width/3)*2, 0, 0);
			
			viewHolder.view8.setLayoutParams(params);
			
			Bitmap bitmap8 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 8));
			
	        if (bitmap8 != null) {
	        	viewHolder.view8.setImageBitmap(bitmap8);
	        } else {
	        	viewHolder.view8.setImageResource(R.drawable.suora_backgroud);
	    		
	    		new imagePreviewLoader(viewHolder.view8, position, 8).mainProcessing();
	        }
			
			MyLayout.addView(viewHolder.view8, params);
			
			params = new RelativeLayout.LayoutParams(
			width/4, width/4
			);
			
			params.setMargins((width/6)-(width/8), (width/3)*2, 0, 0);
			
			viewHolder.view9.setLayoutParams(params);
			
			Bitmap bitmap9 = getBitmapFromMemCache("library" + ((12 - position) * 9  + 9));
			
	        if (bitmap9 != null) {
	        	viewHolder.view9.setImageBitmap(bitmap9);
	        } else {
	        	viewHolder.view9.setImageResource(R.drawable.suora_backgroud);
	    		
	    		new imagePreviewLoader(viewHolder.view9, position, 9).mainProcessing();
	        }
			
			MyLayout.addView(viewHolder.view9, params);
		
		}
		
		((ViewPager) collection).addView(MyLayout);
		// The returned layout is the key object passed later to destroyItem and isViewFromObject.
		return MyLayout;
	}

	/**
	 * Only the page view is removed; its bitmaps stay in the cache for when the page is built
	 * again.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}
	

	@Override
	public Parcelable saveState() {
		// Returning null means the adapter keeps no state of its own across recreation.
		return null;
	}
	
	/**
	 * Used only as local scratch inside instantiateItem; it is not attached to any view or kept
	 * afterwards.
	 */
	public static class ViewHolder {
        ImageView view1;
        ImageView view2;
        ImageView view3;
        ImageView view4;
        ImageView view5;
        ImageView view6;
        ImageView view7;
        ImageView view8;
        ImageView view9;
    }
	

/**
 * Not static, so it can use the adapter's activity and cache. One is made per cache miss and
 * carries the tile view, the page position and the tile number 1 to 9 so it can rebuild the same
 * index.
 */
public class imagePreviewLoader {
/**
 * Created when the loader is constructed, so it is bound to the looper of the thread running
 * instantiateItem, and posted work runs there.
 */
private Handler handler = new Handler();
private View v;

private int position;
private int subPosition;

public imagePreviewLoader(View v, int position, int subPosition) {
	this.v = v;
	this.position = position;
	this.subPosition = subPosition;
}

/**
* Background Runnable thread
*/
private Runnable doBackground = new Runnable() {
	public void run() {
		backgroundThreadProcessing();
	}
};

/**
 * Each call starts a new thread whose only work is to post doUpdateGUI, so the decode itself runs
 * in updateGUI on the handler's thread.
 */
protected void mainProcessing() {
	Thread thread = new Thread(null, doBackground, "Background");
	thread.start();
}

/**
* Runnable that updates the GUI on the handler's thread.
*/
private Runnable doUpdateGUI = new Runnable() {
	public void run() {
		updateGUI();
	}
};

/**
* Runs on the background thread and posts the GUI update to the handler.
*/
private void backgroundThreadProcessing() {
	handler.post(doUpdateGUI);
}

/**
 * Finds the drawable id by name, decodes it, caches it and shows it. Example: position 3 and
 * subPosition 5 give (12 - 3) * 9 + 5 = 86, so "library86".
 */
private void updateGUI() {
	ImageView img = (ImageView) v;
	
    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
    		activity.getResources().getIdentifier("library" + ((12 - position) * 9  + subPosition) , "drawable", activity.getPackageName()));
    // Stored under the same key that instantiateItem checks, so a page rebuilt later finds this
    // bitmap without starting a loader.
    addBitmapToMemoryCache("library" + ((12 - position) * 9  + subPosition),
            bitmap);
    img.setImageBitmap(bitmap);
}
}
}
