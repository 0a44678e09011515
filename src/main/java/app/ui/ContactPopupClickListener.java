/*
 * Runs one of two link actions from a popup menu owned by a RatePopupListener, then dismisses that
 * popup. Action 0 opens a mailto link to the support address, and any other value opens the
 * developer's store page. Both branches reuse the activity's shared launchIntent, overwriting its
 * action and data before each launch.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

public final class ContactPopupClickListener implements View.OnClickListener {
    
    public final int action;
    public final RatePopupListener owner;
    public final PopupWindow popup;
    
    public ContactPopupClickListener(RatePopupListener owner, PopupWindow popup, int action) {
        // Only 0 is special: 1 and any other value both select the store page.
        this.action = action;
        this.owner = owner;
        this.popup = popup;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                owner.activity.launchIntent.setAction(Intent.ACTION_VIEW);
                owner.activity.launchIntent.setData(Uri.parse("mailto:support@stories-host.example"));
                owner.activity.startActivity(owner.activity.launchIntent);
                popup.dismiss();
                break;
            }
            default: {
                owner.activity.launchIntent.setAction(Intent.ACTION_VIEW);
                owner.activity.launchIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                owner.activity.startActivity(owner.activity.launchIntent);
                popup.dismiss();
                break;
            }
        }
    }
}
