/*
 * Shows one text page. onCreate adds a banner, loads an interstitial, and runs the ads SDK setup
 * only when that shared setup is neither running nor finished. It then requests the page named by
 * the "akram" and "akram2" preferences through NetworkRequester, with TextPageCallback as the
 * handler. A cached copy at akram/akram2 in the external files directory is shown at once; without
 * one, only the progress bar is left showing, with CirclesLoadingDrawable as its indeterminate
 * drawable. The "rip" preference picks one of two color schemes, and onBackPressed cycles the
 * static AdCounter to decide when the interstitial appears.
 */
package com.sylenex;

import ads.AdCounter;
import ads.AdFlag;
import ads.AdFlags;
import ads.AdapterCache;
import ads.AdsLog;
import ads.FallbackStatus;
import ads.FlagReader;
import ads.InitializationCallback;
import ads.InitializationNotifier;
import ads.MainThread;
import ads.MobileAdsSettingManager;
import ads.ObjectWrapper;
import ads.SdkLoader;

import android.app.Activity;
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
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import util.DrawStateHelper;
import compat.BaseActivity;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.FullScreenContentCallback;
import ads.InterstitialAd;
import ads.InterstitialAdLoadCallback;
import ads.LoadAdError;

import app.ui.CenterOffset;
import app.ui.EmptyEventListener;
import app.ui.FileUtils;
import app.ui.PaintFactory;
import app.ui.RippleHelper;
import app.ui.TextBoxDrawable;
import app.ui.TextCornerDrawable;
import app.ui.TextGradientDrawable;
import app.ui.TextNavClick;
import app.ui.TextOptionsListener;
import app.ui.TextRoundedDrawable;
import app.ui.TextShapeDrawable;

import java.util.Timer;

public class TextActivity extends BaseActivity {
	
	
	public SharedPreferences prefs;
	
	public FrameLayout adcontainer;
	public LinearLayout backgroundLayout;
	public LinearLayout topLayout;
	public LinearLayout centerLayout;
	public NetworkRequester fetcher;
	public ScrollView contentScroll;
	public ProgressBar loadingBar;
	public LinearLayout errorLayout;
	public TextView contentText;
	public LinearLayout buttonPanel;
	public TextView retryButton;
	public TextView restartButton;
	public TextView closeButton;
	public ImageView backIcon;
	public TextView titleView;
	public ImageView refreshIcon;
	
	public NetworkRequester.ResponseHandler fetchCallback;
	
	public String pageName = "";
	
	/**
	 * Created with the activity and cancelled in onDestroy, which also ends the timer's background
	 * thread.
	 */
	public final Timer timer;
	
	/**
	 * Set by the load callback in onCreate and reset to null on failure. A back press before
	 * loading finishes therefore shows no ad, even when the counter is 0.
	 */
	public InterstitialAd interstitial;
	public AdView adv;
	
	public TextActivity() {
		timer = new Timer();
	}
	
	@Override
	public void onBackPressed() {
		if (AdCounter.count == 0) {
			if (interstitial != null) {
				interstitial.show(this);
				interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						
					}
				});
			}
		}
		// the interstitial is shown on every third back press
		int count = AdCounter.count;
		// From 0, presses leave the counter at 1, 2, 0, 1, and so on. The check at count 0 passes
		// on the first, fourth and seventh press.
		if (count == 2) {
			count = 0;
		}
		else {
			count++;
		}
		// AdCounter.count is static, so the cycle carries on across separate TextActivity
		// instances rather than restarting with each one.
		AdCounter.count = count;
		super.onBackPressed();
	}
	
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.text);
		adcontainer = findViewById(R.id.adview);
		adv = new AdView(this);
		adv.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adcontainer.addView(adv);
		AdRequest adRequest = new AdRequest.Builder().build();
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// The adaptive banner width is in dp: the pixel width divided by density. For example,
		// 1080 px at density 3.0 gives 360.
		AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
		adv.setAdSize(size);
		adv.loadAd(adRequest);
		
		// Mobile Ads SDK initialization
		EmptyEventListener listener = EmptyEventListener.INSTANCE;
		MobileAdsSettingManager settings = MobileAdsSettingManager.getInstance();
		// Under the lock there are three cases. If initializing is set, the listener is only
		// queued. If initialized is set, it is called at once with the status. Otherwise
		// initializing is set here and the setup below runs a single time.
		synchronized (settings.lock) {
			if (settings.initializing) {
				MobileAdsSettingManager.getInstance().listeners.add(listener);
			}
			else if (settings.initialized) {
				listener.onInitializationComplete(settings.getInitializationStatus());
			}
			else {
				settings.initializing = true;
				MobileAdsSettingManager.getInstance().listeners.add(listener);
				try {
					// The loader is created on first use and reused by any later setup that
					// reaches this branch.
					if (SdkLoader.instance == null) {
						SdkLoader.instance = new SdkLoader();
					}
					SdkLoader.instance.load(this, null);
					settings.bindService(this);
					settings.manager.setInitializationCallback(new InitializationCallback(settings));
					settings.manager.setAdapterCache(new AdapterCache());
					settings.manager.initialize();
					settings.manager.C1(null, new ObjectWrapper<>(null));
					AdFlags.initialize(this);
					AdFlag<Boolean> initFlag = AdFlags.initEnabled;
					// The message is logged and the runnable posted only when the flag reads false
					// and the version string does not end in "0".
					if (!FlagReader.INSTANCE.flags.get(initFlag).booleanValue() && !settings.getVersionString().endsWith("0")) {
						AdsLog.w("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
						// The listener is told through a runnable posted to MainThread.handler, so
						// it runs later on that handler's thread, not inside the lock.
						settings.fallbackStatus = new FallbackStatus(settings);
						MainThread.handler.post(new InitializationNotifier(settings, listener));
					}
				} catch (RemoteException e) {
					// A RemoteException from any step above is only logged. initializing stays
					// true, so later calls take the branch that just queues the listener.
					AdsLog.e("MobileAdsSettingManager initialization failed", e);
				}
			}
		}
		
		// Each load result replaces the interstitial field: the ad on success, null on failure.
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			
			
			@Override
			public void onAdFailedToLoad(LoadAdError loadError) {
				interstitial = null;
			}
			
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitial = ad;
			}
		});
		
		backgroundLayout = findViewById(R.id.bg);
		topLayout = findViewById(R.id.top);
		centerLayout = findViewById(R.id.center);
		contentScroll = findViewById(R.id.vscroll2);
		loadingBar = findViewById(R.id.progressbar1);
		errorLayout = findViewById(R.id.error);
		contentText = findViewById(R.id.textview3);
		buttonPanel = findViewById(R.id.linear1);
		ImageView imageview9 = findViewById(R.id.imageview9);
		TextView textview7 = findViewById(R.id.textview7);
		TextView check = findViewById(R.id.check);
		retryButton = findViewById(R.id.retry);
		restartButton = findViewById(R.id.restart);
		closeButton = findViewById(R.id.close);
		backIcon = findViewById(R.id.imageview5);
		titleView = findViewById(R.id.textview4);
		refreshIcon = findViewById(R.id.imageview8);
		fetcher = new NetworkRequester(this);
		
		getSharedPreferences("share", Activity.MODE_PRIVATE);
		prefs = getSharedPreferences("f", Activity.MODE_PRIVATE);
		
		// Each TextNavClick gets its own index: 0 for retry, 1 for restart, 2 for close and 3 for
		// the refresh icon. What an index does is decided inside TextNavClick.
		retryButton.setOnClickListener(new TextNavClick(this, 0));
		
		restartButton.setOnClickListener(new TextNavClick(this, 1));
		
		closeButton.setOnClickListener(new TextNavClick(this, 2));
		
		backIcon.setOnClickListener(new TextOptionsListener(this));
		
		refreshIcon.setOnClickListener(new TextNavClick(this, 3));
		
		fetchCallback = new TextPageCallback(this);
		
		// The size is stored as text, parsed as a double and truncated, so "18.7" gives 18. An
		// empty value keeps the layout's size, and non-numeric text makes parseDouble throw.
		if (!prefs.getString("size", "").equals("")) {
			contentText.setTextSize((int) Double.parseDouble(prefs.getString("size", "")));
		}
		// The request path ends in akram/akram2 and its tag is akram. The same pair builds the
		// cache path read below, so the response and the cached copy match by page.
		fetcher.startRequest("GET", "https://content.example/stories/".concat(prefs.getString("akram", "").concat("/".concat(prefs.getString("akram2", "")))), prefs.getString("akram", ""), fetchCallback);
		pageName = prefs.getString("akram2", "");
		// An empty read means no cached page. The error layout and the scroll view are hidden,
		// leaving the progress bar, which draws four circles in the listed colors.
		if (FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/".concat(prefs.getString("akram", "").concat("/".concat(prefs.getString("akram2", "")))))).equals("")) {
			errorLayout.setVisibility(View.GONE);
			contentScroll.setVisibility(View.GONE);
			CirclesLoadingDrawable.ColorConfig colorConfig = new CirclesLoadingDrawable.ColorConfig(this);
			colorConfig.colors = new int[]{-3591113, -13149199, -536002, -13327536};
			loadingBar.setIndeterminateDrawable(new CirclesLoadingDrawable(colorConfig.colors));
		}
		else {
			// The cached text is shown right away, while the request started above is still in
			// flight.
			contentText.setText(FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/".concat(prefs.getString("akram", "").concat("/".concat(prefs.getString("akram2", "")))))));
			errorLayout.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		}
		// Only the exact string "false" selects the first scheme. An empty or any other value
		// selects the second, which also sets the text color and a rounded background behind the
		// text.
		if (prefs.getString("rip", "").equals("false")) {
			RippleHelper.applyRipple(
				backgroundLayout, 0, 0, 0, 0, 
				-15374912, 0, -1, -856756498
			);
			RippleHelper.applyRipple(
				contentScroll, 15, 15, 15, 15, 
				-1, 1, -4056997, -856756498
			);
			RippleHelper.applyRipple(
				topLayout, 15, 15, 13, 13, 
				-15374912, 1, -14575885, 0
			);
			centerLayout.setBackgroundColor(-15374912);
			setSystemBarColors("#1565C0","#1565C0");
		}
		else {
			RippleHelper.applyRipple(
				backgroundLayout, 0, 0, 0, 0, 
				-12434878, 0, -8875876, -856756498
			);
			RippleHelper.applyRipple(
				contentScroll, 15, 15, 15, 15, 
				-14606047, 1, -6381922, -856756498
			);
			RippleHelper.applyRipple(
				topLayout, 15, 15, 13, 15, 
				-12434878, 1, -10395295, 0
			);
			centerLayout.setBackgroundColor(-12434878);
			contentText.setTextColor(-328966);
			GradientDrawable textBackground = new TextRoundedDrawable(this);
			textBackground.setStroke(0, -2614432);
			textBackground.setColor(-14606047);
			contentText.setBackground(textBackground);
			setSystemBarColors("#424242","#424242");
		}
		contentText.setTextIsSelectable(true);
		topLayout.setElevation(15);
		// Hidden again after both branches, so the error layout starts hidden whatever the cache
		// state; only the fetch callback can bring it back.
		errorLayout.setVisibility(View.GONE);
		// The title reads akram, then " : ", then akram2, both taken from the preferences.
		titleView.setText(prefs.getString("akram", "").concat(" : ".concat(prefs.getString("akram2", ""))));
		contentScroll.setElevation(15f);
		// One radius is shared by the panel and all three button backgrounds, so they round alike.
		float cornerRadius = 20;
		GradientDrawable panelBackground = new TextGradientDrawable(this);
		panelBackground.setCornerRadius(cornerRadius);
		panelBackground.setColor(-1);
		buttonPanel.setBackground(panelBackground);
		GradientDrawable restartBackground = new TextShapeDrawable(this);
		restartBackground.setCornerRadius(cornerRadius);
		restartBackground.setColor(-15374912);
		restartButton.setBackground(restartBackground);
		GradientDrawable retryBackground = new TextCornerDrawable(this);
		retryBackground.setCornerRadius(cornerRadius);
		retryBackground.setColor(-11751600);
		retryButton.setBackground(retryBackground);
		GradientDrawable closeBackground = new TextBoxDrawable(this);
		closeBackground.setCornerRadius(cornerRadius);
		closeBackground.setColor(-1499549);
		closeButton.setBackground(closeBackground);
	}
	
	public void _Animation(View _view) {
		// Scales from 90% to full size over 300 ms, pivoting at the horizontal center and 70% down
		// the view. Fill-after keeps the final frame applied once the animation ends.
		ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		
		scale.setDuration(300);
		scale.setFillAfter(true);
		
		_view.startAnimation(scale);
	}
	
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
		
	public void setSystemBarColors(String top , String bottom) {
		// Strictly greater than 21, so API 21 itself is skipped. The translucent-status flag is
		// cleared and the system-bar-backgrounds flag added, because the two colors take effect
		// only with both changes.
		if (Build.VERSION.SDK_INT > 21) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); w.setStatusBarColor(Color.parseColor(top)); w.setNavigationBarColor(Color.parseColor(bottom));
		}
	}
	
	/**
	 * Four circles sit at the corners of a square cell. As the level rises they slide along the
	 * diagonals to the opposite corners and back. draw paints three circles, skipping one chosen
	 * by state, then paints one more chosen by DrawStateHelper.ordinal(state); the circle painted
	 * last lies above the rest, which changes the stacking as state advances.
	 */
	public static class CirclesLoadingDrawable extends Drawable implements Drawable.Callback {
		private static final int ALPHA = 255;
		
		public Paint paint1, paint2, paint3, paint4;
		public ColorFilter colorFilter;
		
		public int originX; // Bounds offset on the x-scale
		public int originY; // Bounds offset on the y-scale
		public double radius;
		public int cellSize; // Width of the grid
		public int speed = 2; // Speed to run animation
		public Point[] points;
		/**
		 * Replaced in the constructor before any use.
		 */
		public double normalizer = 6.25E06;
		public int offset; // Offset to animate movement
		public int state = 1; // Drawing order state, 1 to 4
		public double progress; // Progress factor between 0-2
		public int phase; // Phase bits of the animation cycle
		public double peak; // Peak time to calculate progress factor
		
		public CirclesLoadingDrawable(int[] colors) {
			paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint1.setColor(colors[0]);
			
			paint2 = PaintFactory.newPaint(paint1, true, Paint.ANTI_ALIAS_FLAG);
			paint2.setColor(colors[1]);
			
			paint3 = PaintFactory.newPaint(paint2, true, Paint.ANTI_ALIAS_FLAG);
			paint3.setColor(colors[2]);
			
			paint4 = PaintFactory.newPaint(paint3, true, Paint.ANTI_ALIAS_FLAG);
			paint4.setColor(colors[3]);
			paint4.setAntiAlias(true);
			
			setAlpha(ALPHA);
			// colorFilter is still null here, so all four paints start with no color filter.
			setColorFilter(colorFilter);
			
			speed = 2;
			double duration = 1250;
			// With duration 1250 this is 2 * 0.5 * 1250 * 1250 = 1,562,500. A quarter of 1250
			// level steps then takes progress from 0 to exactly 1.
			normalizer = 2 * 0.5 * duration * duration;
			peak = 2500;
			progress = 0;
			phase = 1;
		}
		
		@Override
		public void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			
			int boundsWidth = bounds.width();
			int boundsHeight = bounds.height();
			
			if (boundsWidth > boundsHeight) {
				cellSize = boundsHeight - 1;
				originX = CenterOffset.of(boundsWidth, boundsHeight, 2, 1);
				originY = 1;
			} else {
				cellSize = boundsWidth - 1;
				originX = 1;
				originY = CenterOffset.of(boundsHeight, boundsWidth, 2, 1);
			}
			
			radius = cellSize / 5.0;
			points = new Point[4];
			points[0] = new Point(originX + (int) radius, originY + (int) radius);
			points[1] = new Point(originX + (int) (radius * 4.0), originY + (int) (radius * 4.0));
			points[2] = new Point(originX + (int) radius, originY + (int) (radius * 4.0));
			points[3] = new Point(originX + (int) (radius * 4.0), originY + (int) radius);
		}
		
		public final void advanceState() {
			// Steps state through 2, 3, 4 and back to 1, chosen by DrawStateHelper.ordinal.
			switch (DrawStateHelper.ordinal(state)) {
				case 0: state = 2; break;
				
				case 1: state = 3; break;
				
				case 2: state = 4; break;
				
				case 3: state = 1; break;
			}
		}
		
		@Override
		public void draw(Canvas canvas) {
			if (state != 3) canvas.drawCircle(points[0].x, points[0].y, (float) radius, paint1);
			if (state != 4) canvas.drawCircle(points[1].x, points[1].y, (float) radius, paint2);
			if (state != 2) canvas.drawCircle(points[2].x, points[2].y, (float) radius, paint3);
			if (state != 1) canvas.drawCircle(points[3].x, points[3].y, (float) radius, paint4);
			
			switch (DrawStateHelper.ordinal(state)) {
				case 0: canvas.drawCircle(points[3].x, points[3].y, (float) radius, paint4); break;
				
				case 1: canvas.drawCircle(points[2].x, points[2].y, (float) radius, paint3); break;
				
				case 2: canvas.drawCircle(points[0].x, points[0].y, (float) radius, paint1); break;
				
				case 3: canvas.drawCircle(points[1].x, points[1].y, (float) radius, paint2); break;
			}
		}
		
		/**
		 * Translucent, because the circles cover only part of the bounds.
		 */
		@Override
		public int getOpacity() {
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
		public void setColorFilter(ColorFilter colorFilter) {
			this.colorFilter = colorFilter;
			paint1.setColorFilter(colorFilter);
			paint2.setColorFilter(colorFilter);
			paint3.setColorFilter(colorFilter);
			paint4.setColorFilter(colorFilter);
		}
		
		@Override
		public boolean onLevelChange(int level) {
			int frame = level % (10000 / speed);
			int state = frame % (2500 / speed);
			int end = (int) (radius * 3.0);
			
			if (frame < 5000 / speed) {
				if (frame < 2500 / speed) {
					if (phase == 15) {
						advanceState();
						phase = 1;
					}
					progress = speed * 0.5 * state * state / normalizer;
				} else {
					phase |= 2;
					progress = 1 + (peak * state - speed * 0.5 * state * state) / normalizer;
				}
				offset = (int) ((end * progress) / 2);
			} else {
				if (frame < 7500 / speed) {
					if (phase == 3) {
						advanceState();
						phase |= 4;
					}
					progress = speed * 0.5 * state * state / normalizer;
				} else {
					phase |= 8;
					progress = 1 + (peak * state - speed * 0.5 * state * state) / normalizer;
					// At the first step of the last quarter the formula gives exactly 1. Forcing 2
					// makes offset end - end = 0 there.
					if (progress == 1) progress = 2;
				}
				offset = (int) (end - (end * progress) / 2);
			}
			
			// Points 0 and 1 move along one diagonal and points 2 and 3 along the other. At offset
			// equal to end (3 * radius), each circle reaches the corner the other one started
			// from.
			points[0].set(originX + offset + (int) radius, originY + offset + (int) radius);
			points[1].set(originX + (int) (radius * 4) - offset, originY + (int) (radius * 4) - offset);
			points[2].set(originX + (int) radius + offset, originY + (int) (radius * 4) - offset);
			points[3].set(originX + (int) (radius * 4) - offset, originY + (int) radius + offset);
			
			// Returning true tells the framework the appearance changed, so the drawable is
			// redrawn at the new positions.
			return true;
		}
		
		@Override
		public void invalidateDrawable(Drawable drawable) {
			// Forwards to this drawable's own callback, passing this drawable, and does nothing
			// when no callback is attached.
			Drawable.Callback callback = getCallback();
			if (callback != null) callback.invalidateDrawable(this);
		}
		
		@Override
		public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
			Drawable.Callback callback = getCallback();
			if (callback != null) callback.scheduleDrawable(this, runnable, when);
		}
		
		@Override
		public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
			Drawable.Callback callback = getCallback();
			if (callback != null) callback.unscheduleDrawable(this, runnable);
		}
		
		/**
		 * Colors of the four circles of CirclesLoadingDrawable
		 */
		public static class ColorConfig {
			/**
			 * onCreate sets this array again to the same four values before passing it to the
			 * drawable.
			 */
			public int[] colors = {-3591113, -13149199, -536002, -13327536};
			
			public ColorConfig(Context context) {
				
			}
		}
	}
	
}
