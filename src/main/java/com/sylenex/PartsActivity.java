/*
 * Shows the list of parts for one story, keyed by the "akram" preference, below an adaptive banner
 * ad. onCreate starts a GET for the part list and also looks for a cached list file. If the cache
 * has content, Gson parses it and PartsItemAdapter shows it at once; otherwise the list and error
 * panel are hidden and the progress bar spins a DotsDrawable. The "rip" preference picks a grey or
 * blue theme for the header, list, background, system bars and every row. The activity and its
 * adapter share the items list and prefs, and the adapter reads row names from the activity's
 * list.
 */
package com.sylenex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.CenterOffset;
import app.ui.FileUtils;
import app.ui.PaintFactory;
import app.ui.PartsClickListener;
import app.ui.PartsCornerDrawable;
import app.ui.PartsGradientDrawable;
import app.ui.PartsListType;
import app.ui.PartsRoundedDrawable;
import app.ui.PartsShapeDrawable;
import app.ui.RippleHelper;
import app.ui.StoryItemClickListener;
import util.DrawStateHelper;
import compat.BaseActivity;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PartsActivity extends BaseActivity {

	public static final int DEFAULT_FLAG = 0;

	/**
	 * onDestroy cancels this, which also drops any task scheduled on it; a cancelled Timer accepts
	 * no new tasks.
	 */
	public final Timer timer = new Timer();
	public TimerTask refreshTask;

	public FrameLayout adContainer;
	public AdView adView;

	public LinearLayout bgLayout;
	public LinearLayout topLayout;
	public TextView titleView;
	public ImageView iconView;
	public LinearLayout errorLayout;
	public ListView listView;
	public ProgressBar progressBar;
	public LinearLayout contentLayout;
	public TextView retryView;
	public TextView restartView;
	public TextView closeView;

	/**
	 * Parts as maps from Gson, where each row reads its name from the "n" entry; it stays empty
	 * unless a cached list is found.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

	public NetworkRequester client;
	public NetworkRequester.ResponseHandler responseHandler;
	/**
	 * Backed by the "f" file: "akram" holds the story identifier used for the title, URL and cache
	 * folder, "rip" the theme switch, and a key equal to that identifier holds underscore-joined
	 * part names.
	 */
	public SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parts);

		adContainer = findViewById(R.id.adview);

		// Create AdView
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.addView(adView);

		// Build AdRequest
		AdRequest adRequest = new AdRequest.Builder().build();

		// Get device width and set ad size
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Width in dp is pixel width divided by density; for example, 1080 px at density 3.0 gives
		// 360.
		int adWidth = (int) (metrics.widthPixels / metrics.density);
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

		// Configure and load the ad
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);

		bgLayout = findViewById(R.id.bg);
		topLayout = findViewById(R.id.top);
		LinearLayout centerLayout = findViewById(R.id.center);
		titleView = findViewById(R.id.textview1);
		iconView = findViewById(R.id.imageview6);
		errorLayout = findViewById(R.id.error);
		listView = findViewById(R.id.listview1);
		progressBar = findViewById(R.id.progressbar1);
		contentLayout = findViewById(R.id.linear1);
		ImageView infoIcon = findViewById(R.id.imageview7);
		TextView failedMessage = findViewById(R.id.failed);
		TextView retryMessage = findViewById(R.id.check);
		retryView = findViewById(R.id.retry);
		restartView = findViewById(R.id.restart);
		closeView = findViewById(R.id.close);
		client = new NetworkRequester(this);
		prefs = getSharedPreferences("f", Context.MODE_PRIVATE);

		// Each listener gets its own index from 0 to 3, so one listener class can tell icon,
		// retry, restart and close taps apart.
		iconView.setOnClickListener(new PartsClickListener(this, 0));
		retryView.setOnClickListener(new PartsClickListener(this, 1));
		restartView.setOnClickListener(new PartsClickListener(this, 2));
		closeView.setOnClickListener(new PartsClickListener(this, 3));

		responseHandler = new PartsListCallback(this);

		// The request runs even when a cached list exists; the check below only decides what is
		// shown first. An empty "akram" value gives the path ".../stories//list".
		client.startRequest("GET", "https://content.example/stories/".concat(prefs.getString("akram", "").concat("/list")), prefs.getString("akram", ""), responseHandler);
		// The cache lives at <external files dir>/<akram>/list, and an empty string from readFile
		// counts as no cache.
		if (FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/".concat(prefs.getString("akram", "").concat("/".concat("list"))))).equals("")) {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			DotsDrawable.DotColors dotColors = new DotsDrawable.DotColors(this);
			
			dotColors.colors = new int[]{-3591113, -13149199, -536002, -13327536};

			// ProgressBar animates an indeterminate drawable by changing its level, which drives
			// DotsDrawable.onLevelChange.
			progressBar.setIndeterminateDrawable(new DotsDrawable(dotColors.colors));
		} else {
			// PartsListType supplies the generic list type Gson needs to build a list of HashMaps;
			// the cache file is read a second time here.
			items = new Gson().fromJson(FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/".concat(prefs.getString("akram", "").concat("/".concat("list"))))), new PartsListType(this).getType());

			progressBar.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			listView.setAdapter(new PartsItemAdapter(items));
		}

		// Any value other than exactly "false", a missing key included, selects the grey theme.
		if (!prefs.getString("rip", "").equals("false")) {
			listView.setBackgroundColor(0xFF424242); // Dark background
			RippleHelper.applyRipple(topLayout, 15, 15, 0, 0, 0xFF424242, 1, 0xFF616161, 0xCCEEEEEE);
			bgLayout.setBackgroundColor(0xFF424242);
			setSystemBarColors("#424242", "#424242");
		} else {
			listView.setBackgroundColor(0xFF1565C0); // Blue background
			RippleHelper.applyRipple(topLayout, 15, 15, 0, 0, 0xFF1565C0, 1, 0xFF1E88E5, 0xCCEEEEEE);
			bgLayout.setBackgroundColor(0xFF1565C0);
			setSystemBarColors("#1565C0", "#1565C0");
		}

		// Header setup
		titleView.setText(prefs.getString("akram", ""));
		topLayout.setElevation(15);
		titleView.setText(titleView.getText().toString());
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// Marquee text only scrolls while the view is selected.
		titleView.setSelected(true);

		// Content background
		GradientDrawable contentDrawable = new PartsRoundedDrawable(this);
		contentDrawable.setCornerRadius(20);
		contentDrawable.setColor(0xFFFFFFFF);
		contentLayout.setBackground(contentDrawable);

		// Close button
		GradientDrawable closeDrawable = new PartsGradientDrawable(this);
		closeDrawable.setCornerRadius(20);
		closeDrawable.setColor(0xFFE91E63);
		closeView.setBackground(closeDrawable);

		// Restart button
		GradientDrawable restartDrawable = new PartsShapeDrawable(this);
		restartDrawable.setCornerRadius(20);
		restartDrawable.setColor(0xFF1565C0);
		restartView.setBackground(restartDrawable);

		// Retry button
		GradientDrawable retryDrawable = new PartsCornerDrawable(this);
		retryDrawable.setCornerRadius(20);
		retryDrawable.setColor(0xFF4CAF50);
		retryView.setBackground(retryDrawable);
	}

	/**
	 * Gives a short pop: the view scales from 90% to full size over 300 ms, pivoting at half its
	 * width and 70% of its height, and fillAfter keeps the final scale once it ends.
	 */
	public void _Animation(final View _view) {
		ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		scale.setDuration(300);
		scale.setFillAfter(true);
		_view.startAnimation(scale);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Ends the activity directly, without calling super.
		finish();
	}

	public void setSystemBarColors(String statusBarColor, String navBarColor) {
		// Applies only above API 21, so on API 21 and below the bars keep their default colours;
		// parseColor throws IllegalArgumentException for a string it cannot parse.
		if (Build.VERSION.SDK_INT > 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor(statusBarColor));
			window.setNavigationBarColor(Color.parseColor(navBarColor));
		}
	}

	// List adapter for the story parts
	public class PartsItemAdapter extends BaseAdapter {
		public final PartsActivity activity = PartsActivity.this;
		/**
		 * getCount and getItem use this list while getView indexes the activity's items, so both
		 * must be the same list for positions to line up.
		 */
		public ArrayList<HashMap<String, Object>> items;

		public PartsItemAdapter(ArrayList<HashMap<String, Object>> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// A row's id is just its position.
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Recycled rows come back with the previous row's state, so text, icon visibility and
			// the click listener are all set again on every call.
			View view = convertView == null ? inflater.inflate(R.layout.cus, null) : convertView;

			LinearLayout linear1 = view.findViewById(R.id.linear1);
			LinearLayout linear3 = view.findViewById(R.id.linear3);
			LinearLayout linear4 = view.findViewById(R.id.linear4);
			LinearLayout linear5 = view.findViewById(R.id.linear5);
			ImageView imageview4 = view.findViewById(R.id.imageview4);
			TextView textview1 = view.findViewById(R.id.textview1);
			ImageView imageview5 = view.findViewById(R.id.imageview5);

			RippleHelper.applyRipple(linear1, 15, 15, 0, 0, 0xFF1565C0, 2, 0xFFFFFFFF, 0xCCEEEEEE);
			textview1.setText(PartsActivity.this.items.get(position).get("n").toString());
			// INVISIBLE keeps the icon's space, so the row layout doesn't shift when it is shown.
			imageview4.setVisibility(View.INVISIBLE);

			if (!FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/".concat(prefs.getString("akram", "").concat("/".concat(textview1.getText().toString()))))).equals("")) {
				// Runs only when a file with the part's name exists in the story folder. The saved
				// names are wrapped in underscores and searched for "_name_", so only whole names
				// match: with "a_b" stored, "_a_b_" contains "_b_" but not "_ab_".
				if ("_".concat(prefs.getString(prefs.getString("akram", ""), "").concat("_")).contains("_".concat(textview1.getText().toString().concat("_")))) {
					imageview4.setVisibility(View.VISIBLE);
				}
			}

			// The listener gets this row's position, name view and icon so it can act on that row
			// alone.
			linear1.setOnClickListener(new StoryItemClickListener(this, position, textview1, imageview4));

			if (!prefs.getString("rip", "").equals("false")) {
				RippleHelper.applyRipple(linear1, 15, 15, 13, 13, 0xFF424242, 2, 0xFF616161, 0xCCEEEEEE);
			} else {
				RippleHelper.applyRipple(linear1, 15, 15, 13, 13, 0xFF1565C0, 2, 0xFF2196F3, 0xCCEEEEEE);
			}
			linear1.setElevation(15);

			return view;
		}
	}

	// Custom DotsDrawable class

	public static class DotsDrawable extends Drawable implements Drawable.Callback {
		/**
		 * Base timing unit: each quarter of a sweep lasts CONTROL_HEIGHT / speed level steps, and
		 * peak equals it.
		 */
		private static final double CONTROL_HEIGHT = 2500.0;

		private static final int STATE_0 = 0;
		private static final int STATE_1 = 1;
		private static final int STATE_2 = 2;
		private static final int STATE_3 = 3;
		private static final int STATE_4 = 4;

		public Paint paint1;
		public Paint paint2;
		public Paint paint3;
		public Paint paint4;

		public double radius;
		public double scale;
		public double peak;
		public int speed;
		public int phase;
		public int offsetX;
		public int offsetY;

		public int state;
		public Point[] points;

		public ColorFilter colorFilter;

		/**
		 * Needs at least four colours; colors[0] to colors[3] paint dots 0 to 3.
		 */
		public DotsDrawable(int[] colors) {
			paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint1.setColor(colors[0]);
			paint2 = PaintFactory.newPaint(paint1, true, Paint.ANTI_ALIAS_FLAG);
			paint2.setColor(colors[1]);
			paint3 = PaintFactory.newPaint(paint2, true, Paint.ANTI_ALIAS_FLAG);
			paint3.setColor(colors[2]);
			paint4 = PaintFactory.newPaint(paint3, true, Paint.ANTI_ALIAS_FLAG);
			paint4.setColor(colors[3]);
			paint4.setAntiAlias(true);
			// Starting state; advanceState steps it forward twice per sweep.
			state = 1;

			setAlpha(255);
			// colorFilter is still null here, so this clears any filter on the four paints.
			setColorFilter(colorFilter);

			speed = 2;
			// With CONTROL_HEIGHT 2500 this is 1250 squared, 1,562,500, which scales each
			// quarter's eased distance x into the range 0 to 1.
			scale = 2 * 0.5 * (CONTROL_HEIGHT / 2) * (CONTROL_HEIGHT / 2);
			peak = CONTROL_HEIGHT;
			phase = 1;

		}

		/**
		 * Places the dots on the corners of a square whose side is the shorter bound less one,
		 * shifted along the longer axis by CenterOffset.of. For 100x100: pw 99, radius 19.8,
		 * centres at 20 and 80 on each axis, giving dot 0 top-left, 1 bottom-right, 2 bottom-left,
		 * 3 top-right. points is created only here, so draw and onLevelChange need bounds set
		 * first.
		 */
		@Override
		public void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			int bw = bounds.width();
			int bh = bounds.height();
			int pw;
			if (bw > bh) {
				pw = bh - 1;
				offsetX = CenterOffset.of(bw, bh, 2, 1);
				offsetY = 1;
			} else {
				pw = bw - 1;
				offsetX = 1;
				offsetY = CenterOffset.of(bh, bw, 2, 1);
			}
			radius = pw / 5.0;
			points = new Point[4];
			points[0] = new Point((int) radius + offsetX, (int) radius
				+ offsetY);
			points[1] = new Point((int) (radius * 4.0) + offsetX,
				(int) (radius * 4.0) + offsetY);
			points[2] = new Point((int) radius + offsetX,
				(int) (radius * 4.0) + offsetY);
			points[3] = new Point((int) (radius * 4.0) + offsetX,
				(int) radius + offsetY);
		}

		/**
		 * Sets state from DrawStateHelper.ordinal(state): 0 gives 2, 1 gives 3, 2 gives 4 and 3
		 * gives 1, while any other ordinal leaves state unchanged.
		 */
		public final void advanceState() {
            switch (DrawStateHelper.ordinal(state)) {
                case STATE_0:
                    state = STATE_2;
                    break;
                case STATE_1:
                    state = STATE_3;
                    break;
                case STATE_2:
                    state = STATE_4;
                    break;
                case STATE_3:
                    state = STATE_1;
                    break;
					default: break;
            }
        }

		/**
		 * The first pass draws every dot except the one matching state, if any. The second pass
		 * draws one more dot chosen by the ordinal, and because it is drawn last it lies on top
		 * where dots overlap while crossing.
		 */
		@Override
		public void draw(Canvas canvas) {
			if (state != STATE_3) {
				canvas
					.drawCircle(points[0].x, points[0].y, (float) radius, paint1);
			}
			if (state != STATE_4) {
				canvas
					.drawCircle(points[1].x, points[1].y, (float) radius, paint2);
			}
			if (state != STATE_2) {
				canvas
					.drawCircle(points[2].x, points[2].y, (float) radius, paint3);
			}
			if (state != STATE_1) {
				canvas
					.drawCircle(points[3].x, points[3].y, (float) radius, paint4);
			}

            switch (DrawStateHelper.ordinal(state)) {
                case STATE_0:
                    canvas.drawCircle(points[3].x, points[3].y, (float) radius, paint4);
                    break;
                case STATE_1:
                    canvas.drawCircle(points[2].x, points[2].y, (float) radius, paint3);
                    break;
                case STATE_2:
                    canvas.drawCircle(points[0].x, points[0].y, (float) radius, paint1);
                    break;
                case STATE_3:
                    canvas.drawCircle(points[1].x, points[1].y, (float) radius, paint2);
                    break;
				default: break;
            }
        }

		@Override
		public int getOpacity() {
			// Only the circles are painted, so the rest of the bounds stays see-through.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public void setAlpha(int alpha) {
			paint1.setAlpha(alpha);
			paint2.setAlpha(alpha);
			paint3.setAlpha(alpha);
			paint4.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			colorFilter = cf;
			paint1.setColorFilter(cf);
			paint2.setColorFilter(cf);
			paint3.setColorFilter(cf);
			paint4.setColorFilter(cf);
		}

		/**
		 * This and the next two methods pass child requests on to this drawable's own callback,
		 * naming this drawable as the source; with no callback the request is dropped.
		 */
		@Override
		public void invalidateDrawable(Drawable who) {
			final Callback callback = getCallback();
			if (callback != null) {
				callback.invalidateDrawable(this);
			}
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			final Callback callback = getCallback();
			if (callback != null) {
				callback.scheduleDrawable(this, what, when);
			}
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			final Callback callback = getCallback();
			if (callback != null) {
				callback.unscheduleDrawable(this, what);
			}
		}

		/**
		 * Moves the dots from the drawable level, which runs from 0 to 10000. With speed 2 the
		 * level repeats every 5000 and splits into four quarters of 1250, where span is the step
		 * within a quarter. Quarters one and two ease trans from 0 up to travel, and three and
		 * four bring it back to 0. phase gathers bits 1, 2, 4 and 8, so state advances on entering
		 * quarter three and again when a new sweep starts after all four. Returning true makes the
		 * new positions redraw.
		 */
		@Override
		public boolean onLevelChange(int level) {
			int val = level % (10000 / speed);
			int cutoff = (int) CONTROL_HEIGHT / speed;
			int span = val % cutoff;
			// Full distance a dot moves along its diagonal
			int travel = (int) (radius * 3.0);
			double x;
			int trans;
			if (val < 10000 / 2 / speed) {
				if (val < cutoff) {
					if (phase == (1 | 2 | 4 | 8)) {
						advanceState();
						phase = 1;
					}
					// The first quarter accelerates: x = span²/1,562,500 runs from 0 to just under
					// 1, taking trans from 0 to about half of travel.
					x = 0.5 * speed * span * span / scale;
					trans = (int) (x * travel / 2.0);
				} else {
					phase = phase | 2;
					// The second quarter decelerates: x = (2500·span − span²)/1,562,500 + 1 rises
					// from 1 toward 2, so trans goes from half to full travel; with travel 59,
					// span 0 gives 29.
					x = (peak * span - 0.5 * speed * span * span) / scale;
					x += 1.0;
					trans = (int) (x * travel / 2.0);
				}
			} else if (val < 7500 / speed) {
				if (phase == (1 | 2)) {
					advanceState();
					phase = phase | 4;
				}
				x = 0.5 * speed * span * span / scale;
				// The third quarter mirrors the first, moving trans back from travel toward half.
				trans = (int) (travel - x * travel / 2.0);
			} else {
				phase = phase | 8;
				x = (peak * span - 0.5 * speed * span * span) / scale;
				x += 1.0;
				// At span 0 of the last quarter x is forced to 2, so trans is 0 for that step
				// instead of half of travel.
				if (x == 1.0) {
					x = 2.0;
				}
				trans = (int) (travel - x * travel / 2.0);
			}
			// Dots 0 and 1 move toward each other along one diagonal and dots 2 and 3 along the
			// other, each by trans on both axes.
			points[0].set((int) radius + offsetX + trans, (int) radius
				+ offsetY + trans);
			points[1].set((int) (radius * 4.0) + offsetX - trans,
				(int) (radius * 4.0) + offsetY - trans);
			points[2].set((int) radius + offsetX + trans,
				(int) (radius * 4.0) + offsetY - trans);
			points[3].set((int) (radius * 4.0) + offsetX - trans,
				(int) radius + offsetY + trans);
			return true;
		}

		public static class DotColors {
			/**
			 * Default palette; the constructor ignores its Context and leaves these values as they
			 * are.
			 */
			public int[] colors = {-3591113, -13149199, -536002, -13327536};

			public DotColors(Context c) {

			}
		}
	}
}
