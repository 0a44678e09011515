/*
 * GradientDrawable subclass whose constructor takes a PartsActivity and has an empty body.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.PartsActivity;

public class PartsShapeDrawable extends GradientDrawable {
		public PartsShapeDrawable(PartsActivity activity) {
		}
	}
