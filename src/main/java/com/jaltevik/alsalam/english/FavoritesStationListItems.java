/*
 * Represents one favourite-station row for TwoTextArrayAdapter: it shows the station name, reports
 * the LIST_ITEM_ODD view type and fills in a 70 dp square thumbnail. The thumbnail is picked by
 * the station index found in Favorites_List.favStation, so that static list must be filled in the
 * same order as the adapter's items. SelectedPosition is static and shared with Favorites_List,
 * which sets it to the tapped row and resets it to -1 when the overlay closes.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FavoritesStationListItems implements Item {

    // --------------------------------------------------------------------------------------------
    //
    // Class Variable Declaration
    //
    // --------------------------------------------------------------------------------------------
    private final String name;
    /**
     * -1 means no row is selected; any other value is a list position set by Favorites_List.
     */
    public static int SelectedPosition = -1;
    Context context;

    // --------------------------------------------------------------------------------------------
    //
    // Constructor
    //
    // --------------------------------------------------------------------------------------------

    public FavoritesStationListItems(Context context, String name) {
        this.name = name;
        this.context = context;

    }

    // --------------------------------------------------------------------------------------------
    //
    // Concrete factory method
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.LIST_ITEM_ODD.ordinal();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Concrete factory method
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public View getView(LayoutInflater inflater, View convertView, final int position) {
        View view;
        if (convertView == null) {
            view = (View) inflater.inflate(R.layout.list_item_odd, null);

        } else {
            view = convertView;
        }


        ImageView imageview = (ImageView) view.findViewById(R.id.imageView1);

        TextView text = (TextView) view.findViewById(R.id.textView);
        text.setText(name);

        // Casting assumes list_item_odd has a RelativeLayout root; clearing the animation removes
        // a leftover fade-out, since this may be a recycled view that was faded out while
        // selected.
        if (SelectedPosition != position) {
            RelativeLayout v = (RelativeLayout) view;
            v.clearAnimation();
        } else {
            Favorites_List.Swipe.setVisibility(View.VISIBLE);
        }

        // favStation.get(position) turns the list position into the station's index in the full
        // station arrays; for example, if stations 1 and 4 are favourites, row 1 loads thumbnail
        // 4.
        new imagePreviewLoader(view, Favorites_List.favStation.get(position)).mainProcessing();

        return view;
    }

    public class imagePreviewLoader {
        private View v;
        private int position;
        /**
         * The Handler binds to the Looper of the thread that builds this loader, the thread
         * calling getView, so anything posted to it runs back on that thread.
         */
        private Handler handler = new Handler();

        public imagePreviewLoader(View imagePreviewListItemView, int position) {
            v = imagePreviewListItemView;
            this.position = position;

        }

        protected void mainProcessing() {
            // The background thread only posts doUpdateGUI through handler, so loading and scaling
            // still run on the handler's thread, after getView has returned.
            Thread thread = new Thread(null, doBackground, "Background");
            thread.start();
        }

        private Runnable doBackground = new Runnable() {
            public void run() {
                backgroundThreadProcessing();
            }
        };

        private void backgroundThreadProcessing() {
            handler.post(doUpdateGUI);
        }

        private Runnable doUpdateGUI = new Runnable() {
            public void run() {
                updateGUI();
            }
        };

        private void updateGUI() {
            // 70 dp converted for the current screen density, e.g. 140 px at density 2.0; it is
            // truncated to int when passed below.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                    context.getResources().getDisplayMetrics());

            ImageView imageView = (ImageView) v.findViewById(R.id.imageView1);
            Resources res = context.getResources();
            TypedArray images = res.obtainTypedArray(R.array.station_thumb_images_array);

            // getResourceId yields -1 when the index has no resource, and getDrawable(-1) throws
            // Resources.NotFoundException, so the thumbnail array needs an entry for every station
            // index.
            Drawable thumb = res.getDrawable(images.getResourceId(this.position, -1));
            images.recycle();
            Drawable thumb_img = createIconThumbnail(thumb, (int) px);

            imageView.setImageDrawable(thumb_img);

        }

    }

    /**
     * Returns the drawable unchanged when it is already thumbSize by thumbSize; otherwise draws
     * it, aspect ratio kept, centred in a new square ARGB_8888 bitmap. setBounds below changes the
     * bounds of the passed drawable itself.
     */
    public static Drawable createIconThumbnail(Drawable image, int thumbSize) {
        Bitmap bitmap;
        int width = image.getIntrinsicWidth();
        int height = image.getIntrinsicHeight();

        if (width != thumbSize || height != thumbSize) {
            // Example with thumbSize 140 and a 200x100 image: ratio 2.0, so width becomes 140 and
            // height 70, giving left 0 and top 35 below.
            float bitmapRatio = (float) width / (float) height;
            if (width > height) {
                width = thumbSize;
                height = (int) (width / bitmapRatio);
            }
            else if (height > width) {
                height = thumbSize;
                width = (int) (height * bitmapRatio);
            }
            else {
                // A square image of another size is scaled to fill the whole square.
                width = height = thumbSize;
            }
            bitmap = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Center the scaled image inside the square thumbnail
            int left = (thumbSize - width) / 2;
            int top = (thumbSize - height) / 2;
            image.setBounds(left, top, left + width, top + height);
            image.draw(canvas);
            image = new BitmapDrawable(bitmap);
        }
        return image;
    }

}
