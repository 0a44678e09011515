/*
 * GradientDrawable subclass whose constructor takes a PartsActivity and has an empty body.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.PartsActivity;

public class PartsGradientDrawable extends GradientDrawable {
		public PartsGradientDrawable(PartsActivity activity) {
		}
	}
