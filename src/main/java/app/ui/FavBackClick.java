/*
 * Click handler that runs the activity's ripple and animation helpers on favImage, then finishes
 * the favourites activity.
 */
package app.ui;

import android.view.View;

import com.sylenex.FavActivity;

public class FavBackClick implements View.OnClickListener{
public final FavActivity activity;
public FavBackClick(FavActivity activity) {
this.activity = activity;
}

	        @Override
	        public void onClick(View v) {
	        activity._rippleEffect(activity.favImage)
            ;			        activity._Animation(activity.favImage)
            ; activity.finish()
 ;
		}
	
	}
