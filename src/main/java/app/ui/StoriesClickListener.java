/*
 * Dispatches the stories screen's buttons by action code. 0 toggles between the dark and light
 * theme, 1 opens favourites, 2 retries loading the story list, 3 restarts at MainActivity, and any
 * other code shows a toast and exits the app's task stack. The theme is kept as "true" or "false"
 * under the "rip" preference, which TextOptionsListener also reads to color its popups.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sylenex.FavActivity;
import com.sylenex.MainActivity;
import com.sylenex.R;
import com.sylenex.StoriesActivity;

import util.ToastHelper;

public final class StoriesClickListener implements View.OnClickListener {
    public final int action;
    public final StoriesActivity activity;
    public StoriesClickListener(StoriesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity._Animation(activity.themeButton);
                // Only "true" counts as dark. An unset preference reads as "", so the first tap
                // switches to dark and stores "true".
                if (activity.prefs.getString("rip", "").equals("true")) {
                    activity.prefs.edit().putString("rip", "false").apply();
                    // -15374912 is the ARGB int 0xFF1565C0, the same blue that is passed as
                    // "#1565C0" to setSystemBarColors below.
                    activity.backgroundLayout.setBackgroundColor(-15374912);
                    activity.storiesList.setBackgroundColor(-15374912);
                    RippleHelper.applyRipple(activity.topLayout, 15, 15, 0, 0, -15374912, 1, -14575885, -856756498);
                    activity.themeButton.setImageResource(R.drawable.ic_brightness_2_white);
                    activity.setSystemBarColors("#1565C0", "#1565C0");
                    // Setting a new adapter over the same stories list makes the list rebuild
                    // every row after the theme change.
                    activity.storiesList.setAdapter(activity.new StoryListAdapter(activity.stories));
                    break;
                }
                activity.prefs.edit().putString("rip", "true").apply();
                // -12434878 is 0xFF424242, which matches the "#424242" system bars set below.
                activity.backgroundLayout.setBackgroundColor(-12434878);
                activity.storiesList.setBackgroundColor(-12434878);
                RippleHelper.applyRipple(activity.topLayout, 15, 15, 0, 0, -12434878, 1, -10395295, -856756498);
                activity.themeButton.setImageResource(R.drawable.ic_wb_sunny_white);
                activity.setSystemBarColors("#424242", "#424242");
                activity.storiesList.setAdapter(activity.new StoryListAdapter(activity.stories));
                break;
            }
            case 1: {
                // Favourites is opened without finishing this screen, so back returns here.
                activity.startActivity(new Intent(activity.getApplicationContext(), FavActivity.class));
                activity._Animation(activity.secondaryButton);
                break;
            }
            case 2: {
                // Retries the fixed list request with tag "A". The error view is hidden and the
                // loading bar shown until responseHandler handles the reply.
                activity.requester.startRequest("GET", "https://stories.example/list", "A", activity.responseHandler);
                activity._Animation(activity.retryButton);
                activity.errorLayout.setVisibility(View.GONE);
                activity.loadingBar.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                // MainActivity is started before this screen finishes, so a screen stays open.
                activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                activity._Animation(activity.restartButton);
                activity.finish();
                break;
            }
            default: {
                activity._Animation(activity.closeButton);
                ToastHelper.showMessage(activity.getApplicationContext(), "\u0641\u064A \u0623\u0645\u0627\u0646 \u0627\u0644\u0644\u0647!");
                // finishAffinity closes this activity and all activities below it in its task.
                activity.finishAffinity();
                break;
            }
        }
    }
}
