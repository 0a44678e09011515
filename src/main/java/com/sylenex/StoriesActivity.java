/*
 * An Android screen that lists stories and draws two custom animated loading indicators. On
 * creation it starts a GET request and reads a cached "status" file from the external files
 * directory. If that file is empty, the screen shows a loading bar. Otherwise it parses the file
 * with Gson into a list of string-keyed maps and shows them through StoryListAdapter. The "rip"
 * preference chooses between a blue theme and a grey theme, both here and in every list row. The
 * two nested drawables compute their geometry in onBoundsChange and their animation frame in
 * onLevelChange, and then draw().
 */
package com.sylenex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.CenterOffset;
import app.ui.UiThreadAction;

import app.ui.ActivityDrawable;
import app.ui.UpgradeDialogClick;
import app.ui.SearchToggleClick;
import app.ui.StoryListLoader;
import app.ui.CardDrawable;
import app.ui.OutlineDrawable;
import app.ui.PartOpenClick;
import app.ui.FavouriteToggleClick;
import app.ui.PaintFactory;
import app.ui.StoriesClickListener;
import app.ui.RatePopupListener;
import app.ui.RoundedDrawable;
import app.ui.RippleHelper;
import app.ui.FileUtils;

import util.ToastHelper;
import compat.BaseActivity;
import com.google.gson.Gson;
import util.DrawStateHelper;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Everything is built in onCreate, and initialize() must run before initializeLogic(), because the
 * second one uses the views, prefs and requester that the first one assigns.
 */
public class StoriesActivity extends BaseActivity {
	static {
		DEFAULT_FLAG = 0;
	}
	
	public static final int DEFAULT_FLAG;

	/**
	 * Created once per activity and used only for the delayed task after the first back press.
	 * onDestroy cancels it so that no pending task runs after the activity is gone.
	 */
	public final Timer exitTimer = new Timer(); 
	
	/**
	 * Counts back presses that happen while the search field is hidden. Only the press that brings
	 * it to exactly 1 shows the toast.
	 */
	public double backPressCount = 0;
	
	public double spareCounter = 0;
	public double spareTotal = 0;
	
	public boolean spareFlag = true;
	
	public FrameLayout adContainer;
	public AdView adView;
	
	public LinearLayout backgroundLayout;
	public LinearLayout topLayout;
	
	public ImageView menuButton;
	public ImageView themeButton;
	public ImageView secondaryButton;
	public ImageView thirdButton;
	public ImageView favouriteButton;
	
	public EditText searchField;
	
	public ListView storiesList;
	
	public LinearLayout errorLayout;
	
	public ProgressBar loadingBar;
	
	public LinearLayout headerLayout;
	
	public TextView retryButton;
	public TextView restartButton;
	public TextView closeButton;
	
	/**
	 * Replaced as a whole when the cached status file is parsed. Each map must hold key "n",
	 * because the adapter calls toString() on that value and a missing key would throw.
	 */
	public ArrayList<HashMap<String, Object>> stories = new ArrayList<>();
	
	public final Intent launchIntent = new Intent();
	
	public SharedPreferences prefs;
	
	public NetworkRequester requester;
	public NetworkRequester.ResponseHandler responseHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stories);
		initialize(savedInstanceState);
		initializeLogic();
	}

	/**
	 * Binds the views, sets up the banner ad and attaches all listeners. The listeners receive
	 * this activity, so they can reach the public fields assigned here.
	 */
	private void initialize(Bundle savedInstanceState) {
		adContainer = findViewById(R.id.adview);
		
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		adContainer.addView(adView);
			
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// The banner size is asked for in density-independent units. For example, a
		// 1080-pixel-wide screen with density 3 gives an ad width of 1080 / 3 = 360.
		Display display = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics outMetrics = new DisplayMetrics (); 
		display.getMetrics(outMetrics);
		
		float density = outMetrics.density; 
		
		float adWidthPixels = outMetrics.widthPixels; 
		int adWidth = (int) (adWidthPixels / density); 
		
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth); 
		adView.setAdSize(adSize);

		adView.loadAd(adRequest); 

		backgroundLayout = findViewById(R.id.bg);
		topLayout = findViewById(R.id.top);
		
		menuButton = findViewById(R.id.imageview1);
		themeButton = findViewById(R.id.imageview3);
		secondaryButton = findViewById(R.id.imageview5);
		thirdButton = findViewById(R.id.imageview6);
		favouriteButton = findViewById(R.id.imageview4);

		searchField = findViewById(R.id.edittext1);
		
		storiesList = findViewById(R.id.listview1);
		
		errorLayout = findViewById(R.id.error);
		
		loadingBar = findViewById(R.id.progressbar1);
		
		headerLayout = findViewById(R.id.toplinear);
		
		retryButton = findViewById(R.id.retry);
		restartButton = findViewById(R.id.restart);
		closeButton = findViewById(R.id.close);
		
		requester = new NetworkRequester(this);
		
		// Preferences file "f" holds the "rip" key that selects the theme.
		prefs = getSharedPreferences("f", Context.MODE_PRIVATE);
		
		// One StoriesClickListener class serves five views, and the second argument tells them
		// apart, from 0 to 4.
		menuButton.setOnClickListener(new RatePopupListener(this));
		themeButton.setOnClickListener(new StoriesClickListener(this, 0));
		secondaryButton.setOnClickListener(new StoriesClickListener(this, 1));
		thirdButton.setOnClickListener(new UpgradeDialogClick(this));
		favouriteButton.setOnClickListener(new SearchToggleClick(this));
		searchField.addTextChangedListener(new SearchTextWatcher(this));
		retryButton.setOnClickListener(new StoriesClickListener(this, 2));
		restartButton.setOnClickListener(new StoriesClickListener(this, 3));
		closeButton.setOnClickListener(new StoriesClickListener(this, 4));
		
		responseHandler = new StatusResponseHandler(this);
		
	}
	
	/**
	 * Applies the state found at startup: either the loading view or the cached list, then the
	 * theme colours, then the rounded backgrounds. Theme and backgrounds are applied in both
	 * cases.
	 */
	private void initializeLogic() {
		// The request runs with tag "A", and its result goes to the StatusResponseHandler created
		// in initialize(). The cached file below is read at once and does not wait for this
		// response.
		requester.startRequest("GET", "https://stories.example/list", "A", responseHandler);
		// An empty read means there is no cached list yet. The list and the error panel are
		// hidden, so only the loading bar with its four-colour drawable is visible.
		if (FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/status")).equals("")) {
			storiesList.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			FoldingCirclesDrawable.ColorConfig foldingConfig = new FoldingCirclesDrawable.ColorConfig(this);
			foldingConfig._colors = new int[]{0xFFC93437, 0xFF375BF1, 0xFFF7D23E, 0xFF34A350};
			loadingBar.setIndeterminateDrawable(new FoldingCirclesDrawable(foldingConfig._colors));
			FourDotsDrawable.ColorConfig dotsConfig = new FourDotsDrawable.ColorConfig(this);
			dotsConfig._colors = new int[]{0xFFC93437, 0xFF375BF1, 0xFFF7D23E, 0xFF34A350};
			loadingBar.setIndeterminateDrawable(new FourDotsDrawable(dotsConfig._colors));
		}
		else {
			errorLayout.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			// The Type from StoryListLoader tells Gson to build an ArrayList of HashMap<String,
			// Object>, and that list replaces stories. The same list object is handed to the
			// adapter.
			stories = new Gson().fromJson(FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/status")),new StoryListLoader(this).getType());
			storiesList.setAdapter(new StoryListAdapter(stories));
		}
		// A missing value is stored as "false", so the blue theme is the default on first launch.
		if (prefs.getString("rip", "").equals("")) {
			prefs.edit().putString("rip", "false").apply();
		}
		// Only the exact string "false" selects the blue theme. Any other stored value falls
		// through to the grey theme with the sun icon.
		if (prefs.getString("rip", "").equals("false")) {
			backgroundLayout.setBackgroundColor(0xFF1565C0);
			storiesList.setBackgroundColor(0xFF1565C0);
			RippleHelper.applyRipple(topLayout, 15, 15, 0, 0, 0xFF1565C0, 1, 0xFF2196F3, 0xCCEEEEEE); 
			themeButton.setImageResource(R.drawable.ic_brightness_2_white);
			setSystemBarColors("#1565C0", "#1565C0");
		}
		else {
			backgroundLayout.setBackgroundColor(0xFF424242);
			storiesList.setBackgroundColor(0xFF424242);
			RippleHelper.applyRipple(topLayout, 15, 15, 0, 0, 0xFF424242, 1, 0xFF616161, 0xCCEEEEEE); 
			themeButton.setImageResource(R.drawable.ic_wb_sunny_white);
			setSystemBarColors("#424242", "#424242");
		}
		// Runs in every case, so the search field starts hidden and the error panel stays hidden
		// even when the cached list is shown.
		searchField.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		topLayout.setElevation(15f);
		// Corner radii given to GradientDrawable are in pixels. All four backgrounds use 20 and
		// differ only in drawable class and fill colour.
		GradientDrawable headerBackground = new CardDrawable(this);
		headerBackground.setCornerRadius(20);
		headerBackground.setColor(0xFFFFFFFF);
		headerLayout.setBackground(headerBackground);
		GradientDrawable closeBackground = new OutlineDrawable(this);
		closeBackground.setCornerRadius(20);
		closeBackground.setColor(0xFFE91E63);
		closeButton.setBackground(closeBackground);
		GradientDrawable restartBackground = new RoundedDrawable(this);
		restartBackground.setCornerRadius(20);
		restartBackground.setColor(0xFF1565C0);
		restartButton.setBackground(restartBackground);
		GradientDrawable retryBackground = new ActivityDrawable(this);
		retryBackground.setCornerRadius(20);
		retryBackground.setColor(0xFF4CAF50);
		retryButton.setBackground(retryBackground);
	}
	

	
	/**
	 * Adapter over a list of maps. Row position is used directly as the item id, and each row's
	 * click listeners get the adapter and the row position.
	 */
	public class StoryListAdapter extends BaseAdapter {
		public final StoriesActivity activity = StoriesActivity.this;
		public ArrayList<HashMap<String, Object>> _data;
		public StoryListAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public Object getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		/**
		 * Reuses the recycled row view when one is given, and inflates R.layout.cus only when it
		 * is null. Because rows are reused, every property (text, icon, ripple, listeners) is set
		 * again on each call.
		 */
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.cus, null);
			}
			
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final LinearLayout linear3 = _view.findViewById(R.id.linear3);
			final LinearLayout linear4 = _view.findViewById(R.id.linear4);
			final LinearLayout linear5 = _view.findViewById(R.id.linear5);
			final ImageView imageview4 = _view.findViewById(R.id.imageview4);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView imageview5 = _view.findViewById(R.id.imageview5);
			
			// The title is read from the activity's stories field by key "n". A null value for
			// that key would throw here.
			textview1.setText(stories.get(_position).get("n").toString());
			imageview4.setImageResource(R.drawable.ic_favorite_outline_white);
			textview1.setText(textview1.getText().toString());
			textview1.setSingleLine(true);
			// Single line with marquee ellipsizing. The marquee scrolls only while the view is
			// selected, which is why setSelected(true) follows.
			textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textview1.setSelected(true);
			// Repeats the activity's theme test on "rip", so rows match the colours chosen in
			// initializeLogic.
			if (prefs.getString("rip", "").equals("false")) {
				RippleHelper.applyRipple(linear1, 15, 15, 15, 13, 0xFF1565C0, 2, 0xFF2196F3, 0xCCEEEEEE); }
			else {
				RippleHelper.applyRipple(linear1, 15, 15, 15, 15, 0xFF424242, 2, 0xFF616161, 0xCCEEEEEE); }
			linear1.setElevation(15f);
			linear1.setOnClickListener(new PartOpenClick(this, _position));
			linear3.setOnClickListener(new FavouriteToggleClick(this, imageview4, _position));
			// The favourite marker is a file named after the story title inside the "favourite"
			// folder of the external files directory. Empty content, as read by FileUtils, shows
			// the outline heart, and anything else shows the filled heart.
			if (FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/favourite/".concat(stories.get(_position).get("n").toString()))).equals("")) {
				imageview4.setImageResource(R.drawable.ic_favorite_outline_white);
			}
			else {
				imageview4.setImageResource(R.drawable.ic_favorite_white);
			}
			
			return _view;
		}
	}
	
	/**
	 * Scales the view from 90% to 100% on both axes in 300 ms, around a pivot at half its width
	 * and 70% of its height. setFillAfter keeps the final full size once the animation ends.
	 */
	public void _Animation(final View _targetView) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setFillAfter(true);
		_targetView.startAnimation(scaleAnimation);
	}
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onDestroy() {
		exitTimer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Back first closes an open search field. Otherwise the first press shows a toast and
	 * schedules UiThreadAction to run on the UI thread after 2000 ms.
	 */
	@Override
	public void onBackPressed() {
		if (searchField.getVisibility() == View.VISIBLE) {
			searchField.setVisibility(View.GONE);
			// spareFlag is set back to true whenever back closes the search field.
			spareFlag = true;
		}
		else {
			// Increments before the check. Any press where the count is no longer 1, such as the
			// second press, closes every activity of this task through finishAffinity().
			backPressCount++; 
			if (backPressCount == 1) {
				TimerTask exitTask = new TimerTask() { 

					@Override public void run() 
					{ 
						runOnUiThread(new UiThreadAction(StoriesActivity.this)); 
					} 
				};
				exitTimer.schedule(exitTask, 2000);
				ToastHelper.showMessage(getApplicationContext(), "للخروج إضغط مرة أخرى!");
			}
			else {
				finishAffinity();
			}
		}
	}
	
	/**
	 * Takes colour strings accepted by Color.parseColor, such as "#1565C0". A string it cannot
	 * parse throws IllegalArgumentException.
	 */
	public void setSystemBarColors(String statusBarColor, String navigationBarColor) {
		// Status and navigation bar colors
		if (Build.VERSION.SDK_INT > 21) {
			Window w = getWindow();
			// The window must stop using a translucent status bar and must draw the system bar
			// backgrounds itself. Without both, the colours set below have no effect.
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.parseColor(statusBarColor));
			w.setNavigationBarColor(Color.parseColor(navigationBarColor));
		}
	}
	
	/**
	 * A circle split into two coloured halves, with a third shape swinging across the centre line.
	 * The drawable's level, from 0 to 10000, drives it through four phases. Nothing is drawn until
	 * the first onLevelChange sets _state.
	 */
	public static class FoldingCirclesDrawable extends Drawable implements Drawable.Callback { 

		public static class ColorConfig { 
			public int[] _colors = {0xFFC93437, 0xFF375BF1, 0xFFF7D23E, 0xFF34A350}; 

			public ColorConfig(Context context) { } 
		} 

		/**
		 * The four phases. Each covers a quarter of the level range, selected by level /
		 * STEP_STEP.
		 */
		private enum ProgressStates { E, S, W, N } 

		private static final float MAX_LEVEL = 10000.0f; 
		/**
		 * 10000 / 4 = 2500 levels per phase.
		 */
		public static final float STEP_STEP = MAX_LEVEL / ProgressStates.values().length; 

		/**
		 * These are static, so every instance uses the colours passed to the most recently
		 * constructed one.
		 */
		public static int _color1; 
		public static int _color2; 
		public static int _color3; 
		public static int _color4; 

		public final RectF _contentBounds = new RectF(); 
		public int _currentRotate; 
		public int _diameter; 
		public int _radius; 
		public int _maxRotate; 
		public int _minRotate; 
		public boolean _isClockWise; 

		public Paint _paint1; 
		public Paint _paint2; 
		public Paint _centerPaint; 

		public int _paint1Color; 
		public int _paint2Color; 

		public ColorFilter _colorFilter; 
		public int _alpha = 255; 
		public Path _path; 

		private ProgressStates _state; 

		/**
		 * Expects at least four colours. The three paints copy one anti-aliased base paint, and
		 * then alpha 255 and a null colour filter are applied to all of them.
		 */
		public FoldingCirclesDrawable(int[] colors) { 
			_color1 = colors[0]; 
			_color2 = colors[1]; 
			_color3 = colors[2]; 
			_color4 = colors[3]; 
			_path = new Path(); 
			Paint paint = new Paint(); 
			paint.setAntiAlias(true); 
			_paint1 = new Paint(paint); 
			_paint2 = new Paint(paint); 
			_centerPaint = new Paint(paint); 
			this.setAlpha(_alpha); 
			this.setColorFilter(_colorFilter); 
		} 

		/**
		 * N and S split the circle into left and right halves, while W and E split it into top and
		 * bottom halves. The centre path is a curve between opposite ends of the dividing
		 * diameter, bent toward _currentRotate.
		 */
		@Override 
		public void draw(Canvas canvas) { 
			if (_state == null) { 
				return; 
			} 
			switch (_state) { 
				case N: 
				case S: 
					canvas.drawArc(_contentBounds, 90, 180, true, _paint1); 
					canvas.drawArc(_contentBounds, -270, -180, true, _paint2); 

					// The path is rebuilt on every draw. With the default fill style, each cubic
					// segment fills the area between the straight centre line and the curve. The
					// second copy is shifted by one pixel.
					_path.reset(); 
					_path.moveTo(_radius, 0.0f); 
					_path.cubicTo(_currentRotate, 0.0f, _currentRotate, _diameter,  
							_radius, _diameter); 

					_path.moveTo(_radius + 1, 0.0f); 
					_path.cubicTo(_currentRotate, 0.0f, _currentRotate, _diameter,  
							1 + _radius, _diameter); 
					break; 
				case W: 
				case E: 
					// Arcs start at 0 (the right) and at -180 (the left) and sweep -180, that is,
					// counter-clockwise. This gives the top half and the bottom half.
					canvas.drawArc(_contentBounds, 0, -180, true, _paint1); 
					canvas.drawArc(_contentBounds, -180, -180, true, _paint2); 

					_path.reset(); 
					_path.moveTo(0.0f, _radius); 
					_path.cubicTo(0.0f, _currentRotate, _diameter, _currentRotate,  
							_diameter, _radius); 

					_path.moveTo(0.0f, 1 + _radius); 
					_path.cubicTo(0.0f, _currentRotate, _diameter, _currentRotate,  
							_diameter, 1 + _radius); 
					break; 
			} 

			canvas.drawPath(_path, _centerPaint); 
		} 

		/**
		 * All geometry is placed at the canvas origin and uses the shorter side. For example,
		 * bounds of 80 x 60 give a diameter of 60, a radius of 30, and a curve range from -10 to
		 * 70.
		 */
		@Override 
		public void onBoundsChange(Rect bounds) { 
			super.onBoundsChange(bounds); 
			_diameter = Math.min(bounds.width(), bounds.height()); 
			_radius = _diameter / 2; 
			_contentBounds.set(0, 0, _diameter, _diameter); 
			// The bend can reach a sixth of the diameter beyond each side of the circle.
			_minRotate = -_diameter / 6; 
			_maxRotate = _diameter + _diameter / 6; 
		} 

		/**
		 * Chooses the phase, its colours and its direction. It then maps the position within the
		 * phase onto the curve's bend, which lies between _minRotate and _maxRotate.
		 */
		@Override 
		public boolean onLevelChange(int level) { 
			// A level of 10000 is folded to 0, so the phase index stays between 0 and 3.
			final float sLevel = level == MAX_LEVEL ? 0 : level; 
			_state = ProgressStates.values()[(int) (sLevel / STEP_STEP)]; 

			switch (_state) { 
				case E: 
					_paint1Color = _color1; 
					_paint2Color = _color2; 
					_isClockWise = false; 
					break; 
				case S: 
					_paint1Color = _color1; 
					_paint2Color = _color3; 
					_isClockWise = true; 
					break; 
				case W: 
					_paint1Color = _color3;
					_paint2Color = _color4;
					_isClockWise = true; 
					break; 
				case N: 
					_paint1Color = _color2; 
					_paint2Color = _color4;
					_isClockWise = false; 
					break; 
			} 

			// Worked example for level 6000. It gives W (6000 / 2500 = 2.4), so stepLevel is 1000.
			// Since 6000 % 1250 is also 1000 and W is clockwise, isEvenLevel is true and the
			// centre takes _paint1's colour.
			int stepLevel = (int) (sLevel % STEP_STEP); 
			boolean isEvenLevel = _isClockWise  
					? stepLevel == (int) (sLevel % (STEP_STEP / 2)) 
					: stepLevel != (int) (sLevel % (STEP_STEP / 2)); 

			// Clockwise phases run the bend backwards. In the example, stepLevel becomes 2500 -
			// 1000 = 1500.
			stepLevel = (int) (_isClockWise ? STEP_STEP - stepLevel : stepLevel); 

			_paint1.setColor(_paint1Color); 
			_paint2.setColor(_paint2Color); 
			_centerPaint.setColor((isEvenLevel ? _paint1 : _paint2).getColor()); 

			this.setAlpha(_alpha); 

			// Linear interpolation. With a diameter of 60 in the example, the result is -10 +
			// (1500 / 2500) * 80 = 38.
			_currentRotate = (int) (_minRotate + ((stepLevel / STEP_STEP) * (_maxRotate - _minRotate))); 

			return true; 
		} 

		@Override 
		public int getOpacity() { 
			return PixelFormat.TRANSLUCENT; 
		} 

		@Override 
		public void setAlpha(int alpha) { 
			_alpha = alpha; 
			_paint1.setAlpha(alpha); 
			_paint2.setAlpha(alpha); 
			// The centre shape is drawn a little more transparent than the halves. For example,
			// alpha 255 gives 235, and alpha 128 gives 235 * 128 / 255 = 117 in integer division.
			_centerPaint.setAlpha(235 * alpha / 255); 
		} 

		@Override 
		public void setColorFilter(ColorFilter cf) { 
			_colorFilter = cf; 
			_paint1.setColorFilter(cf); 
			_paint2.setColorFilter(cf); 
			_centerPaint.setColorFilter(cf); 
		} 

		/**
		 * The three Callback methods pass requests on to this drawable's own callback, if one is
		 * set, naming this drawable instead of who.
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
	} 

	/**
	 * Four dots at the corners of a square that slide toward the opposite corners and back. Each
	 * 10000 / _speed levels form one cycle. onBoundsChange must run before draw or onLevelChange,
	 * because it creates _points.
	 */
	public static class FourDotsDrawable extends Drawable implements Drawable.Callback { 

		public static class ColorConfig { 
			public int[] _colors = {0xFFC93437, 0xFF375BF1, 0xFFF7D23E, 0xFF34A350}; 

			public ColorConfig(Context context) { } 
		} 

		public int _speed = 2; 
		/**
		 * Overwritten in the constructor with 2 * 0.5 * 1250 * 1250 = 1562500. That is the divisor
		 * that makes a quarter of the cycle reach an eased value of 1.
		 */
		public double _cycleLength = 6.25E06; 
		public double _velocity; 
		public double _easedValue; 
		public int _currentOffset; 
		// Current step of the four-dot cycle, from 1 to 4
		public int _state = 1; 
		// Bit flags of the animation phases already passed in the current cycle
		public int _phaseFlags; 

		public Paint _paint1; 
		public Paint _paint2; 
		public Paint _paint3; 
		public Paint _paint4; 
		public int _size; 
		public double _radius; 

		public ColorFilter _colorFilter; 

		public int _offsetX; 
		public int _offsetY; 
		public Point[] _points; 

		/**
		 * Each paint is made by PaintFactory from the previous one and then given the next colour,
		 * so at least four colours are needed.
		 */
		public FourDotsDrawable(int[] colors) { 
			_paint1 = new Paint(Paint.ANTI_ALIAS_FLAG); 
			_paint1.setColor(colors[0]); 

			_paint2 = PaintFactory.newPaint(_paint1, true, Paint.ANTI_ALIAS_FLAG); 
			_paint2.setColor(colors[1]); 

			_paint3 = PaintFactory.newPaint(_paint2, true, Paint.ANTI_ALIAS_FLAG); 
			_paint3.setColor(colors[2]); 

			_paint4 = PaintFactory.newPaint(_paint3, true, Paint.ANTI_ALIAS_FLAG); 
			_paint4.setColor(colors[3]); 

			_paint4.setAntiAlias(true); 

			this.setAlpha(255); 
			this.setColorFilter(_colorFilter); 

			_speed = 2; 
			double halfStep = 1250; 
			_cycleLength = 2 * 0.5 * halfStep * halfStep; 
			_velocity = 2500; 
			_easedValue = 0.0; 
			_phaseFlags = 1; 
		} 

		/**
		 * Fits the square to the shorter side minus one pixel. The other axis gets an offset from
		 * CenterOffset, and the shorter axis is offset by 1.
		 */
		@Override 
		public void onBoundsChange(Rect bounds) { 
			super.onBoundsChange(bounds); 
			int width = bounds.width(); 
			int height = bounds.height(); 

			if (width > height) { 
				_size = height - 1; 
				_offsetX = CenterOffset.of(width, height, 2, 1); 
				_offsetY = 1; 
			} else { 
				_size = width - 1; 
				_offsetX = 1; 
				_offsetY = CenterOffset.of(height, width, 2, 1); 
			} 

			// The square is five radii wide. Dot centres sit at r and at 4r, so a 2r-wide dot fits
			// at each edge. For example, a size of 99 gives r = 19.8, and centres at 19 and 79
			// plus the offsets.
			_radius = _size / 5d; 
			// Index order: 0 top-left, 1 bottom-right, 2 bottom-left, 3 top-right. onLevelChange
			// relies on this order.
			_points = new Point[4]; 
			_points[0] = new Point((int) _radius + _offsetX, (int) _radius + _offsetY); 
			_points[1] = new Point((int) (_radius * 4) + _offsetX, (int) (_radius * 4) + _offsetY); 
			_points[2] = new Point((int) _radius + _offsetX, (int) (_radius * 4) + _offsetY); 
			_points[3] = new Point((int) (_radius * 4) + _offsetX, (int) _radius + _offsetY); 
		} 

		/**
		 * Helper results 0, 1, 2 and 3 set _state to 2, 3, 4 and 1. Any other result leaves _state
		 * unchanged.
		 */
		public final void nextState() { 
			switch (DrawStateHelper.ordinal(_state)) { 
				case 0: 
					_state = 2; 
					break; 
				case 1: 
					_state = 3; 
					break; 
				case 2: 
					_state = 4; 
					break; 
				case 3: 
					_state = 1; 
					break; 
			} 
		} 

		/**
		 * The first pass leaves out one dot depending on _state: dot 2 when it is 1, dot 1 when 2,
		 * dot 0 when 3, and dot 3 when 4. The switch then draws one dot last, so that dot lies on
		 * top of any others it overlaps.
		 */
		@Override 
		public void draw(Canvas canvas) { 
			if (_state != 3) { 
				canvas.drawCircle(_points[0].x, _points[0].y, (float) _radius, _paint1); 
			} 
			if (_state != 4) { 
				canvas.drawCircle(_points[1].x, _points[1].y, (float) _radius, _paint2); 
			} 
			if (_state != 2) { 
				canvas.drawCircle(_points[2].x, _points[2].y, (float) _radius, _paint3); 
			} 
			if (_state != 1) { 
				canvas.drawCircle(_points[3].x, _points[3].y, (float) _radius, _paint4); 
			} 


			switch (DrawStateHelper.ordinal(_state)) { 
				case 0: 
					canvas.drawCircle(_points[3].x, _points[3].y, (float) _radius, _paint4); 
					break; 
				case 1: 
					canvas.drawCircle(_points[2].x, _points[2].y, (float) _radius, _paint3); 
					break; 
				case 2: 
					canvas.drawCircle(_points[0].x, _points[0].y, (float) _radius, _paint1); 
					break; 
				case 3: 
					canvas.drawCircle(_points[1].x, _points[1].y, (float) _radius, _paint2); 
					break; 
			} 
		} 

		/**
		 * With _speed 2, a cycle is 5000 levels, split into quarters at 1250, 2500 and 3750. The
		 * quarters are: speed up inward, slow down inward, speed up outward, slow down outward.
		 */
		@Override 
		public boolean onLevelChange(int level) { 
			level = level % (10000 / _speed); 
			int levelPerFrame = level % (2500 / _speed); 
			// Travel distance is three radii, which is exactly the distance from one corner centre
			// to the other.
			int changeScale = (int) (_radius * 3); 
			double offset; 
			if (level < 5000 / _speed) { 
				if (level < 2500 / _speed) { 
					// Bits 1, 2, 4 and 8 mark the quarters reached in this cycle. The state
					// changes only at the start of the first quarter when all four are set (15),
					// and at the start of the third when exactly 1 and 2 are set (3). A level jump
					// that skips a quarter therefore holds the state.
					if (_phaseFlags == 15) { 
						nextState(); 
						_phaseFlags = 1; 
					} 
					// Rises from 0 to 1. For example, levelPerFrame 625 gives 390625 / 1562500 =
					// 0.25.
					_easedValue = _speed * 0.5 * levelPerFrame * levelPerFrame / _cycleLength; 
				} else { 
					// Decelerating half, rising from 1 to 2. For example, levelPerFrame 625 gives
					// (1562500 - 390625) / 1562500 + 1 = 1.75. With r = 19.8, the offset is 1.75 *
					// 59 / 2, truncated to 51.
					_phaseFlags |= 2; 
					_easedValue = ((_velocity * levelPerFrame) -  
							(_speed * 0.5 * levelPerFrame * levelPerFrame)) /  
							_cycleLength +  
							1; 
				} 
				// The inward halves move each dot from 0 up to the full changeScale.
				offset = _easedValue * changeScale / 2.0; 
			} else {  
				if (level < 7500 / _speed) { 
					if (_phaseFlags == 3) { 
						nextState(); 
						_phaseFlags |= 4; 
					} 
					_easedValue = _speed * 0.5 * levelPerFrame * levelPerFrame / _cycleLength; 
				} else { 
					_phaseFlags |= 8; 
					_easedValue = ((_velocity * levelPerFrame) -  
							(_speed * 0.5 * levelPerFrame * levelPerFrame)) /  
							_cycleLength + 1; 
					// An eased value of exactly 1 is replaced with 2, which puts the offset at 0.
					_easedValue = _easedValue == 1 ? 2 : _easedValue; 
				} 
				// Mirrors the inward move: the offset falls from changeScale back to 0.
				offset = changeScale - ((_easedValue * changeScale) / 2.0); 
			} 
			_currentOffset = (int) offset; 


			// Each dot moves along both axes by the same offset toward its opposite corner, so dot
			// 0 goes from (r, r) toward (4r, 4r).
			_points[0].set((int) _radius + _offsetX + _currentOffset,  
					(int) _radius + _offsetY + _currentOffset); 
			_points[1].set((int) (_radius * 4) + _offsetX - _currentOffset,  
					(int) (_radius * 4) + _offsetY - _currentOffset); 
			_points[2].set((int) _radius + _offsetX + _currentOffset,  
					(int) (_radius * 4) + _offsetY - _currentOffset); 
			_points[3].set((int) (_radius * 4) + _offsetX - _currentOffset,  
					(int) _radius + _offsetY + _currentOffset); 

			return true; 
		} 

		@Override 
		public int getOpacity() { 
			return PixelFormat.TRANSLUCENT; 
		} 

		@Override 
		public void setAlpha(int alpha) { 
			_paint1.setAlpha(alpha); 
			_paint2.setAlpha(alpha); 
			_paint3.setAlpha(alpha); 
			_paint4.setAlpha(alpha); 
		} 

		@Override 
		public void setColorFilter(ColorFilter cf) { 
			_colorFilter = cf; 
			_paint1.setColorFilter(cf); 
			_paint2.setColorFilter(cf); 
			_paint3.setColorFilter(cf); 
			_paint4.setColorFilter(cf); 
		} 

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
	} 
}
