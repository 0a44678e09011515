/*
 * Shows the saved favourites as a list and lets the user open or delete one. onCreate reads a JSON
 * list of maps from the status file under the app's external files path and parses it with Gson.
 * removeMissingFavorites then drops each entry whose file under favourite/ reads as empty, and
 * installs the adapter. Every entry is keyed by "n", which names both its file and its row text.
 * The "rip" preference picks a blue or grey theme for the list, the top bar and the system bars,
 * and the activity closes itself when no favourite is left.
 */
package com.sylenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.FavBackClick;
import app.ui.FavListLoader;
import app.ui.FavLongClickListener;
import app.ui.FileUtils;
import app.ui.RippleHelper;

import util.ToastHelper;
import compat.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FavActivity extends BaseActivity {

    /**
     * Shared cursor for removeMissingFavorites, held as a double and cast to int at each use.
     */
    public double index = 0;

    /**
     * Replaced as a whole by the parsed list in onCreate; the adapter and the click handlers all
     * index into this same list.
     */
    public ArrayList<HashMap<String, Object>> favorites = new ArrayList<>();

    public LinearLayout bgLayout;
    public LinearLayout topLayout;
    public ImageView favImage;
    public ListView favList;

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fav);

        bgLayout = findViewById(R.id.bg);
        topLayout = findViewById(R.id.top);
        LinearLayout center = findViewById(R.id.center);

        TextView textview1 = findViewById(R.id.textview1);
        favImage = findViewById(R.id.imageview6);
        favList = findViewById(R.id.listview1);

        // Private preferences file "f", which holds the "rip" theme flag and the name stored when
        // a row is clicked.
        prefs = getSharedPreferences("f", Activity.MODE_PRIVATE);

        favImage.setOnClickListener(new FavBackClick(this));

        favList.setOnItemLongClickListener(new FavLongClickListener(this));

        // Load saved favourites; on failure only a "favourites empty" toast is shown.
        try {
            // The first read only checks for an empty file, and the file is read again for
            // parsing. Any exception, whether from reading, parsing or the cleanup below, ends up
            // in the catch.
            String favJson = FileUtils.readFile(
                    FileUtils.getExternalFilesPath(getApplicationContext()).concat("/status"));
            // With an empty file no adapter is set and favorites stays empty, so the size check at
            // the end closes the activity.
            if (!favJson.equals("")) {
                favorites =
                        new Gson().fromJson(
                                FileUtils.readFile(
                                        FileUtils.getExternalFilesPath(getApplicationContext())
                                                .concat("/status")),
                                new FavListLoader(this).getType());
                // Passes the count from before cleanup, which removeMissingFavorites needs in
                // order to visit each entry once.
                removeMissingFavorites(favorites.size());
            }
        } catch (Exception e) {
            ToastHelper.showMessage(getApplicationContext(), "المفضلة فارغة!");
        }

        String statusColor;

        // Only the exact string "false" selects blue; an unset preference reads as "" and gives
        // the grey theme.
        if (prefs.getString("rip", "").equals("false")) {
            favList.setBackgroundColor(0xFF1565C0);
            RippleHelper.applyRipple(topLayout, 15, 15, 0, 0, 0xFF1565C0, 1, 0xFF1E88E5, 0xCCEEEEEE);
            bgLayout.setBackgroundColor(0xFF1565C0);
            statusColor = "#1565c0";
        } else {
            favList.setBackgroundColor(0xFF424242);
            RippleHelper.applyRipple(topLayout, 15, 15, 0, 0, 0xFF424242, 1, 0xFF9E9E9E, 0xCCEEEEEE);
            bgLayout.setBackgroundColor(0xFF424242);
            statusColor = "#424242";
        }

        // The same colour goes to both the status bar and the navigation bar.
        applySystemBarColors(statusColor, statusColor);

        topLayout.setElevation(15.0f);

        // Also reached after the catch above, when the list was never filled.
        if (favorites.size() == 0) {
            ToastHelper.showMessage(getApplicationContext(), "المفضلة فارغة!");
            finish();
        }
    }

    public void _rippleEffect(final View v) {
        ColorStateList rippleColor =
                ColorStateList.valueOf(Color.parseColor("#b0b0b0"));

        // A transparent content layer, so the view shows only the ripple.
        ColorDrawable noMaskColor =
                new ColorDrawable(Color.parseColor("#00ffffff"));

        // Every entry is 20, so each corner of the rounded rectangle gets radius 20 px; the shape
        // serves as the ripple's mask.
        float[] radii = new float[180];
        java.util.Arrays.fill(radii, 20f);

        RoundRectShape rectShape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(Color.parseColor("#b0b0b0"));

        RippleDrawable rippleDrawable =
                new RippleDrawable(rippleColor, noMaskColor, shapeDrawable);
        v.setBackground(rippleDrawable);

        // Made clickable so that touches reach the view and the ripple is drawn.
        v.setClickable(true);
    }

    public void _Animation(final View v) {
        // Grows from 90% to full size around a pivot at half the width and 70% of the height;
        // fillAfter keeps the final scale once the 300 ms are over.
        ScaleAnimation _scaleAnimation = new ScaleAnimation(
                0.9f,
                1, 0.9f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        _scaleAnimation.setDuration(300);
        _scaleAnimation.setFillAfter(true);
        v.startAnimation(_scaleAnimation);
    }

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * totalCount must equal favorites.size() at the call, since it sets how many entries are
     * visited while index walks from the last entry down to 0. Going backwards means a removal
     * only shifts entries that were already checked: with three entries it checks 2, then 1, then
     * 0. A larger count would push index below 0 and throw IndexOutOfBoundsException.
     */
    public void removeMissingFavorites(final double totalCount) {
        index = (favorites.size()) - 1;
        for (int i = 0; i < (int) (totalCount); i++) {
            // An entry is dropped when its file favourite/<n> under the external files path reads
            // as an empty string.
            if (FileUtils.readFile(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/favourite/".concat(favorites.get((int) (index)).get("n").toString()))).equals("")) {
                favorites.remove((int) (index));
            }
            index--;
        }
        // A fresh adapter over the cleaned list; on onCreate's load path this is the only place
        // one is installed.
        favList.setAdapter(new FavListAdapter(favorites));
    }

    public void applySystemBarColors(String statusBarColor, String navBarColor) {
        // The check is strictly greater than LOLLIPOP, so API 21 keeps its default bar colours.
        // The translucent-status flag must be cleared and system bar backgrounds drawn for the
        // colours to take effect; parseColor throws IllegalArgumentException on a malformed colour
        // string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor(statusBarColor));
            w.setNavigationBarColor(Color.parseColor(navBarColor));
        }
    }

    /**
     * Each row shows the entry's "n" value as a marquee and has a delete area (linear3) and an
     * open area (linear1).
     */
    public class FavListAdapter extends BaseAdapter {

        public ArrayList<HashMap<String, Object>> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int _index) {
            return items.get(_index);
        }

        @Override
        public long getItemId(int _index) {
            return _index;
        }

        @Override
        public View getView(final int position, View _v, ViewGroup _container) {

            LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _view = _v;
            // Inflates a row only when no recycled view is passed in; otherwise the old view is
            // rebound, including fresh listeners.
            if (_view == null) {
                _view = _inflater.inflate(R.layout.cus, null);
            }
            LinearLayout linear1 = _view.findViewById(R.id.linear1);
            LinearLayout linear3 = _view.findViewById(R.id.linear3);
            LinearLayout linear4 = _view.findViewById(R.id.linear4);
            LinearLayout linear5 = _view.findViewById(R.id.linear5);
            ImageView imageview4 = _view.findViewById(R.id.imageview4);
            TextView textview1 = _view.findViewById(R.id.textview1);
            ImageView imageview5 = _view.findViewById(R.id.imageview5);

            RippleHelper.applyRipple(linear1, 15, 15, 0, 0, 0xFF1565C0, 2, 0xFFFFFFFF, 0xCCEEEEEE);

            imageview4.setImageResource(R.drawable.ic_favorite_white);

            // Reads the activity's favorites rather than items; every adapter here is built from
            // that list, so both give the same entry.
            textview1.setText(favorites.get(position).get("n").toString());
            textview1.setText(textview1.getText().toString());
            // A marquee scrolls only on a single line and only while the view is selected, hence
            // the three calls.
            textview1.setSingleLine(true);
            textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview1.setSelected(true);

            // Same theme rule as in onCreate: "false" gives blue, anything else grey.
            if (prefs.getString("rip", "").equals("false")) {
                RippleHelper.applyRipple(linear1, 15, 15, 13, 13, 0xFF1565C0, 2, 0xFF2196F3, 0xCCEEEEEE);

            } else {
                RippleHelper.applyRipple(linear1, 15, 15, 13, 13, 0xFF424242, 2, 0xFF9E9E9E, 0xCCEEEEEE);

            }
            linear1.setElevation(15.0f);
            // position is captured at bind time; after a deletion the adapter is rebuilt, so every
            // row is rebound with current positions.
            linear3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    // The stored favourite is deleted before the list entry is removed, so its
                    // name can still be read from the entry.
                    FileUtils.deleteRecursively(FileUtils.getExternalFilesPath(getApplicationContext()).concat("/favourite/".concat(favorites.get(position).get("n").toString())));
                    favorites.remove((int) (position));
                    // A new adapter makes the ListView rebind every row from the shortened list;
                    // this handler does not rewrite the status file.
                    favList.setAdapter(new FavListAdapter(favorites));
                    ((BaseAdapter) favList.getAdapter()).notifyDataSetChanged();
                    ToastHelper.showMessage(getApplicationContext(), "تم الحذف من المفضلة");
                }
            });
            linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    // commit() writes synchronously, so "akram" is stored before the next activity
                    // starts.
                    prefs.edit().putString("akram", favorites.get(position).get("n").toString()).commit();
                    startActivity(new Intent(getApplicationContext(), PartsActivity.class));
                }
            });

            return _view;
        }

        public FavListAdapter(ArrayList<HashMap<String, Object>> _arr) {
            items = _arr;
        }
    }
}
