/*
 * GradientDrawable subclass whose constructor takes a TextActivity and has an empty body.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

import com.sylenex.TextActivity;

public class TextShapeDrawable extends GradientDrawable {
		public TextShapeDrawable(TextActivity activity) {
		}
	}
