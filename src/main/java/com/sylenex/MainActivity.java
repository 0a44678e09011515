/*
 * Runs the launch screen. It sets white system bars, animates the logo in, prepares a slide
 * animation for a second image, and schedules three tasks, each built with this activity, on one
 * shared Timer. A repeating task first runs after 150 ms and then every 150 ms, while two one-shot
 * tasks run at 1.5 s and 4.5 s. onDestroy cancels the Timer so that no pending task runs after the
 * activity is gone.
 */
package com.sylenex;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import compat.BaseActivity;

import app.ui.HideOnAnimEnd;
import app.ui.ShowOnAnimStart;
import app.ui.UiPollTask;
import app.ui.UiTickTask;
import app.ui.UiUpdateTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    /**
     * A java.util.Timer runs all its tasks in order on one background thread, not on the UI
     * thread.
     */
    public final Timer timer = new Timer();
    public String status = "";
    public double counter = 0;
    public TimerTask splashTask;
    public CircleImageView logoView;
    public ImageView slideImage;
    public TextView devLabel;
    public final ObjectAnimator slideAnimator = new ObjectAnimator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        logoView = findViewById(R.id.circleimageview1);
        slideImage = findViewById(R.id.imageview1);
        devLabel = findViewById(R.id.dev);

        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

        // The light-status-bar flag, which gives dark icons, needs API 23; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getWindow().setStatusBarColor(0xffffffff);

        Animation showAnim = AnimationUtils.makeInAnimation(getBaseContext(), false);
        showAnim.setAnimationListener(new ShowOnAnimStart(this));

        Animation hideAnim = AnimationUtils.makeOutAnimation(getBaseContext(), true);
        hideAnim.setAnimationListener(new HideOnAnimEnd(this));

        if (logoView.isShown()) logoView.startAnimation(hideAnim);
        if (!logoView.isShown()) logoView.startAnimation(showAnim);

        // Scales the logo from 0 to full size over 1 s with an overshoot; with fill before and
        // after enabled, it stays at 0 before starting and at full size after ending. A view holds
        // one animation at a time, so this replaces the one started just above.
        ScaleAnimation scaleIn = new ScaleAnimation(0, 1, 0, 1);
        scaleIn.setFillBefore(true);
        scaleIn.setFillAfter(true);
        scaleIn.setFillEnabled(true);
        scaleIn.setDuration(1000);
        scaleIn.setInterpolator(new OvershootInterpolator());
        logoView.startAnimation(scaleIn);

        // Reset before the repeating task is built with this activity and scheduled.
        status = "";
        counter = 0;
        splashTask = new UiUpdateTask(this);
        timer.scheduleAtFixedRate(splashTask, 150, 150);
        logoView.setElevation(20.0f);

        slideImage.setVisibility(View.INVISIBLE);

        // Configured to slide slideImage along x from -300 px to its place in 500 ms with a
        // bounce; this method does not start it, and slideImage begins invisible.
        slideAnimator.setTarget(slideImage);
        slideAnimator.setPropertyName("translationX");
        slideAnimator.setFloatValues(-300, 0);
        slideAnimator.setDuration(500);
        slideAnimator.setRepeatMode(ValueAnimator.REVERSE);
        slideAnimator.setInterpolator(new BounceInterpolator());

        timer.schedule(new UiPollTask(this), 1500);

        timer.schedule(new UiTickTask(this), 4500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Discards every scheduled task, including the repeating one; a task that is already
        // running still finishes.
        timer.cancel();
        super.onDestroy();
    }
}
