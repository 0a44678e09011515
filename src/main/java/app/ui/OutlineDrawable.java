/*
 * A GradientDrawable subclass whose constructor only runs the default superclass constructor.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.StoriesActivity;

public class OutlineDrawable extends GradientDrawable{

    public OutlineDrawable(final StoriesActivity holder){
		super();

    }
}
