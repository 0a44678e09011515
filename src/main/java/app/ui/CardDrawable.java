/*
 * A GradientDrawable subclass whose constructor does nothing beyond the default superclass setup.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.StoriesActivity;

public class CardDrawable extends GradientDrawable{

    public CardDrawable(final StoriesActivity holder){
		super();

    }
}
