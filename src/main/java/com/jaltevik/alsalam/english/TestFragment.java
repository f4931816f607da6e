/*
 * Builds one page of a grid of up to nine square image tiles, chosen by a page number kept in
 * CONTENT. newInstance stores that number in the arguments, onCreate reads it back, and
 * onCreateView lays the tiles out in a RelativeLayout sized from the screen width. Each tile gets
 * its picture from imagePreviewLoader, which starts a short thread that posts back to the main
 * thread, so images appear after the view has been returned. A click on a tile opens Soura with a
 * number worked out from the page and the tile, then finishes the current activity.
 * createIconThumbnail is a separate helper that fits a drawable into a square bitmap.
 */
package com.jaltevik.alsalam.english;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class TestFragment extends Fragment {
	/**
	 * Bundle key used both for the fragment arguments and for the saved state.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private int width;
	private RelativeLayout.LayoutParams params;
	private RelativeLayout layout;
	/**
	 * Page number, set from the arguments in onCreate. With the adapter's pages 0 to 12, tile k on
	 * page c maps to (12 - c) * 9 + k, so page 12 gives 1 to 9 and page 0 gives 109 to 114.
	 */
	int CONTENT = 1;

	/**
	 * The value goes into the arguments Bundle instead of a constructor parameter, so it is still
	 * there when the system recreates the fragment.
	 */
	public static TestFragment newInstance(int content) {
		TestFragment fragment = new TestFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_CONTENT, content);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTENT, CONTENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getInt returns 0 when the key is missing from a non-null Bundle. The fallback 1 applies
		// only when there are no arguments at all.
		CONTENT = getArguments() != null ? getArguments().getInt(KEY_CONTENT)
				: 1;
		// The fragment is rebuilt, not kept, across configuration changes, so onCreate runs again
		// and rereads CONTENT from the arguments.
		this.setRetainInstance(false);
	}

	/**
	 * Sets the picture of one tile. The Handler is created with the object on the thread that
	 * builds it, which here is the main thread in onCreateView, so updateGUI runs there even
	 * though mainProcessing starts a new thread.
	 */
	public class imagePreviewLoader {
		private Handler handler = new Handler();
		private View v;
		private int position, subPosition;

		// Thread Runnables
		private Runnable doBackground = new Runnable() {
			public void run() {
				backgroundThreadProcessing();
			}
		};

		private Runnable doUpdateGUI = new Runnable() {
			public void run() {
				updateGUI();
			}
		};

		public imagePreviewLoader(View v, int position, int subPosition) {
			this.v = v;
			this.position = position;
			this.subPosition = subPosition;
		}

		// Starts the background thread.
		protected void mainProcessing() {
			// The thread loads nothing itself. It only posts doUpdateGUI, so the image is set on a
			// later pass of the main loop, after onCreateView has returned.
			Thread thread = new Thread(null, doBackground, "Background");
			thread.start();

		}

		// Thread runs here.
		private void backgroundThreadProcessing() {
			handler.post(doUpdateGUI);
		}

		// Will be called to update main thread.
		private void updateGUI() {
			// v must be an ImageView; for any other view the cast throws.
			ImageView v = (ImageView) this.v;
			String imageID = "";
			// An English locale picks the resource names with the eng part; any other language
			// uses the names without it.
			if (getResources().getConfiguration().locale.getLanguage()
					.equalsIgnoreCase("en"))
				imageID = "eng";
			// The resource name is library, then the language part, then (12 - position) * 9 +
			// subPosition. For page 11, tile 4 that is 1 * 9 + 4 = 13, giving libraryeng13 in
			// English. getIdentifier looks the name up at run time among this package's drawables.
			v.setImageResource(getActivity()
					.getResources()
					.getIdentifier(
							"library" + imageID + ((12 - this.position) * 9 + this.subPosition), "drawable",
							getActivity().getPackageName()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is built in code on every call. width is the display width in pixels and sets
		// every tile size and margin below.
		layout = new RelativeLayout(getActivity());
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		if (true) {
			int i = 1;
			ImageView imageView = new ImageView(getActivity());
			// Each tile is a square a quarter of the width on a side. The left margins put tile
			// centres at 5/6, 1/2 and 1/6 of the width, so the first tile of a row is on the right
			// and numbers run right to left. With width 720 the tiles are 180 wide, the left
			// margins are 510, 270 and 30, and the rows start at 0, 240 and 480.
			params = new RelativeLayout.LayoutParams(width / 4, width / 4);
			params.setMargins(width / 6 * 5 - width / 8, 0, 0, 0);
			imageView.setLayoutParams(params); 
			// i is the tile number from 1 to 9. It matches the constant k that this tile's click
			// handler adds to the SOURA value.
			new imagePreviewLoader(imageView, CONTENT, i).mainProcessing();
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// CLEAR_TOP removes activities above an existing Soura in the task. finish()
					// drops the host activity, so Back from Soura does not return to it.
					Intent intent = new Intent(getActivity(), Soura.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					System.out.println("CONTENT" + CONTENT);
					// For page 12 this tile gives (12 - 12) * 9 + 1 = 1; for page 0 it gives 12 *
					// 9 + 1 = 109.
					intent.putExtra("SOURA", (12 - CONTENT) * 9 + 1);
					System.out.println("CONTENT"
							+ ((12 - CONTENT) * 9 + 1));
					startActivity(intent);
					getActivity().finish();
				}
			});
			layout.addView(imageView, params);
			i++;
			ImageView imageView1 = new ImageView(getActivity());
			params = new RelativeLayout.LayoutParams(width / 4, width / 4);
			params.setMargins(width / 6 * 3 - width / 8, 0, 0, 0);
			imageView1.setLayoutParams(params); 
			new imagePreviewLoader(imageView1, CONTENT, i).mainProcessing();
			layout.addView(imageView1, params);

			imageView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), Soura.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("SOURA", (12 - CONTENT) * 9 + 2);
					startActivity(intent);
					getActivity().finish();
				}

			});

			i++;
			ImageView imageView2 = new ImageView(getActivity());
			params = new RelativeLayout.LayoutParams(width / 4, width / 4);
			params.setMargins(width / 6 - width / 8, 0, 0, 0);
			imageView2.setLayoutParams(params); 
			new imagePreviewLoader(imageView2, CONTENT, i).mainProcessing();
			layout.addView(imageView2, params);

			imageView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), Soura.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("SOURA", (12 - CONTENT) * 9 + 3);
					startActivity(intent);
					getActivity().finish();
				}
			});

			i++;
			ImageView imageView3 = new ImageView(getActivity());
			params = new RelativeLayout.LayoutParams(width / 4, width / 4);
			// Second row: the same three columns, with the top margin one third of the width.
			params.setMargins(width / 6 * 5 - width / 8, width / 3, 0, 0);
			imageView3.setLayoutParams(params); 
			new imagePreviewLoader(imageView3, CONTENT, i).mainProcessing();
			layout.addView(imageView3, params);

			imageView3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), Soura.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("SOURA", (12 - CONTENT) * 9 + 4);
					startActivity(intent);
					getActivity().finish();
				}

			});

			i++;
			ImageView imageView4 = new ImageView(getActivity());
			params = new RelativeLayout.LayoutParams(width / 4, width / 4);
			params.setMargins(width / 6 * 3 - width / 8, width / 3, 0, 0);
			imageView4.setLayoutParams(params); 
			imageView4.setLayoutParams(params);
			new imagePreviewLoader(imageView4, CONTENT, i).mainProcessing();
			layout.addView(imageView4, params);

			imageView4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), Soura.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("SOURA", (12 - CONTENT) * 9 + 5);
					startActivity(intent);
					getActivity().finish();
				}
			});

			i++;
			ImageView imageView5 = new ImageView(getActivity());
			params = new RelativeLayout.LayoutParams(width / 4, width / 4);
			params.setMargins(width / 6 - width / 8, width / 3, 0, 0);
			imageView5.setLayoutParams(params); 
			new imagePreviewLoader(imageView5, CONTENT, i).mainProcessing();
			layout.addView(imageView5, params);

			imageView5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), Soura.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("SOURA", (12 - CONTENT) * 9 + 6);
					startActivity(intent);
					getActivity().finish();
				}
			});

			// Page 0 stops after six tiles, so its last number is 12 * 9 + 6 = 114. Every other
			// page gets a third row holding tiles 7 to 9.
			if (this.CONTENT != 0) {
				i++;
				ImageView imageView6 = new ImageView(getActivity());
				params = new RelativeLayout.LayoutParams(width / 4, width / 4);
				// Third row, with the top margin two thirds of the width.
				params.setMargins(width / 6 * 5 - width / 8, width / 3 * 2, 0, 0);
				imageView6.setLayoutParams(params); 
				new imagePreviewLoader(imageView6, CONTENT, i).mainProcessing();
				layout.addView(imageView6, params);

				imageView6.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(), Soura.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("SOURA", (12 - CONTENT) * 9 + 7);
						startActivity(intent);
						getActivity().finish();
					}
				});

				i++;
				ImageView imageView7 = new ImageView(getActivity());
				params = new RelativeLayout.LayoutParams(width / 4, width / 4);
				params.setMargins(width / 6 * 3 - width / 8, width / 3 * 2, 0, 0);
				imageView7.setLayoutParams(params); 
				new imagePreviewLoader(imageView7, CONTENT, i).mainProcessing();
				layout.addView(imageView7, params);

				imageView7.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(), Soura.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("SOURA", (12 - CONTENT) * 9 + 8);
						startActivity(intent);
						getActivity().finish();
					}
				});

				i++;
				ImageView imageView8 = new ImageView(getActivity());
				params = new RelativeLayout.LayoutParams(width / 4, width / 4);
				params.setMargins(width / 6 - width / 8, width / 3 * 2, 0, 0);
				imageView8.setLayoutParams(params); 
				new imagePreviewLoader(imageView8, CONTENT, i).mainProcessing();
				layout.addView(imageView8, params);

				imageView8.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(), Soura.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("SOURA", (12 - CONTENT) * 9 + 9);
						startActivity(intent);
						getActivity().finish();
					}
				});

			}

		}
		return layout;
	}

	/**
	 * Fits icon inside a size-by-size square, keeping its aspect ratio and centring it. An icon
	 * that is already exactly size by size is returned as it is.
	 */
	public static Drawable createIconThumbnail(Drawable icon, int size) {
		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();
		if ((width != size) || (height != size)) {
			// there's no guarantee of squareness
			float aspect = (float) width / height;
			int scaledWidth, scaledHeight;
			// The longer side becomes size. For example, a 200 by 100 icon with size 48 has aspect
			// 2.0 and scales to 48 by 24, drawn at left 0, top 12.
			if (width > height) {
				scaledWidth = size;
				scaledHeight = (int) (scaledWidth / aspect);
			} else if (height > width) {
				scaledHeight = size;
				scaledWidth = (int) (scaledHeight * aspect);
			} else {
				scaledWidth = scaledHeight = size;
			}
			// A new ARGB bitmap of the target size. The area outside the scaled icon stays
			// transparent.
			Bitmap thumbnail = Bitmap.createBitmap(size, size,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(thumbnail);
			int left = (size - scaledWidth) / 2;
			int top = (size - scaledHeight) / 2;
			// setBounds changes the caller's drawable, which keeps these bounds after the call.
			icon.setBounds(left, top,
					left + scaledWidth, top + scaledHeight);
			icon.draw(canvas);
			icon = new BitmapDrawable(thumbnail);
		}
		return icon;
	}
}
