package com.sylenex;

import android.app.Activity;
import android.widget.ImageView;

import app.ui.UiThreadAction;

import java.util.TimerTask;

/**
 * Runs an action for the image view on the UI thread of the adapter's activity
 */
public class ImageRefreshTask extends TimerTask {

    public final PartsActivity.PartsItemAdapter adapter;
    public final ImageView imageView;
    
    public ImageRefreshTask(PartsActivity.PartsItemAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }
    
    @Override
    public void run() {
        // run() comes on the Timer's thread, so the view is handed to the owner's UI thread.
        Activity activity = adapter.activity;
        activity.runOnUiThread(
                new UiThreadAction(imageView));
    }
    
}
