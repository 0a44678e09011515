/*
 * A GradientDrawable subclass whose constructor only calls the default superclass constructor.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.StoriesActivity;

public class ActivityDrawable extends GradientDrawable{

    public ActivityDrawable(final StoriesActivity holder){
		super();

    }
}
