/*
 * Counterpart of the hide listener: it makes logoView visible as soon as the animation starts, so
 * the view shows for the whole animation. End and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.sylenex.MainActivity;

public class ShowOnAnimStart implements Animation.AnimationListener {
    public final MainActivity activity;

    public ShowOnAnimStart(MainActivity activity) {
        this.activity = activity;
    }

	@Override public void onAnimationStart(Animation animation){ activity.logoView.setVisibility(View.VISIBLE); }
	 @Override public void onAnimationRepeat(Animation animation){}
	 @Override public void onAnimationEnd(Animation animation){}
}
