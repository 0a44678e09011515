/*
 * GradientDrawable subclass whose constructor takes a StoriesActivity and has an empty body.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.StoriesActivity;

public class RoundedDrawable extends GradientDrawable {
    public RoundedDrawable(final StoriesActivity activity) {
    }
}
