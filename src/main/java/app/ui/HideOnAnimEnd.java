/*
 * An animation listener that hides the activity's logoView when the animation ends. INVISIBLE
 * keeps the view's layout space. Start and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.sylenex.MainActivity;

public class HideOnAnimEnd implements Animation.AnimationListener {
    public final MainActivity activity;

    public HideOnAnimEnd(MainActivity activity) {
        this.activity = activity;
    }

	 @Override public void onAnimationEnd(Animation animation){ activity.logoView.setVisibility(View.INVISIBLE); }
	 @Override public void onAnimationRepeat(Animation animation){}
	@Override public void onAnimationStart(Animation animation){}
}
