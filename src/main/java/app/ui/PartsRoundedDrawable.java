/*
 * GradientDrawable subclass whose constructor takes a PartsActivity and has an empty body.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.PartsActivity;

public class PartsRoundedDrawable extends GradientDrawable {
		public PartsRoundedDrawable(PartsActivity activity) {
		}
	}
