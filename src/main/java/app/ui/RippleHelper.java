/*
 * Gives a view a ripple background drawn over a rounded, stroked shape.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public class RippleHelper {

    public static void applyRipple(View target, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int fillColor, final int strokeWidth, final int strokeColor, final int color) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // setCornerRadii takes x,y radius pairs clockwise from top-left, so each corner value
        // appears twice; for example 8,0,0,0 becomes {8,8,0,0,0,0,0,0}.
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        drawable.setStroke(strokeWidth, strokeColor);

        // A ColorStateList with one empty state set matches every state, so the ripple always uses
        // color. The null mask leaves the content drawable to bound the ripple.
        target.setBackgroundDrawable(new RippleDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{color}), drawable, null));
    }
}
