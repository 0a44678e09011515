/*
 * Dispatches the parts screen's buttons by action code. 0 goes back, 1 retries the parts download,
 * 2 restarts at MainActivity, and any other code exits the app's task stack. Each path plays the
 * button animation on the matching view.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sylenex.MainActivity;
import com.sylenex.PartsActivity;

public final class PartsClickListener implements View.OnClickListener {
    public final int action;
    public final PartsActivity activity;
    public PartsClickListener(PartsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity._Animation(activity.iconView);
                activity.finish();
                break;
            }
            case 1: {
                // The URL is the stories base, then the stored "akram" value, then "/list"; with
                // "akram" = "s1" it ends in "stories/s1/list". The same value is passed as the
                // request tag, and the reply goes to responseHandler.
                activity.client.startRequest("GET", "https://content.example/stories/".concat(activity.prefs.getString("akram", "").concat("/list")), activity.prefs.getString("akram", ""), activity.responseHandler);
                activity._Animation(activity.retryView);
                // The error view is hidden and the progress bar shown, so the screen shows loading
                // until the handler reports back.
                activity.errorLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                // MainActivity is started before this screen finishes, so the app is not left
                // without a screen.
                activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                activity._Animation(activity.restartView);
                activity.finish();
                break;
            }
            default: {
                activity._Animation(activity.closeView);
                // finishAffinity closes this activity and all activities below it in the same
                // task.
                activity.finishAffinity();
                break;
            }
        }
    }
}
