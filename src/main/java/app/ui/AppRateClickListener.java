/*
 * Picks one of two click actions by the constructor used: mode 0 opens the app's store page
 * through the activity held by a RatePopupListener, and mode 1 closes the stories screen together
 * with the screens below it in its task. The owner is stored as Object and cast back in onClick to
 * the type its mode implies.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sylenex.StoriesActivity;

public final class AppRateClickListener implements View.OnClickListener {
    /**
     * 0 comes from the RatePopupListener constructor and 1 from the StoriesExitOwner one; onClick
     * treats any value other than 0 as the exit path.
     */
    public final int mode;
    public final Object owner;
    
    public AppRateClickListener(RatePopupListener.StoriesExitOwner owner) {
        this.mode = 1;
        this.owner = owner;
    }
    
    public AppRateClickListener(RatePopupListener owner) {
        this.mode = 0;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                RatePopupListener access = (RatePopupListener) owner;
                // The activity's single launchIntent is reused, so its action and data are
                // overwritten before each launch.
                access.activity.launchIntent.setAction(Intent.ACTION_VIEW);
                access.activity.launchIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sylenex"));
                access.activity.startActivity(access.activity.launchIntent);
                break;
            }
            default: {
                RatePopupListener.StoriesExitOwner access = (RatePopupListener.StoriesExitOwner) owner;
                StoriesActivity activity = access.owner.activity;
                activity.finishAffinity();
                break;
            }
        }
    }
}
