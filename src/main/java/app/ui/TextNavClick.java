/*
 * One click listener handles the reading screen's retry, restart, close and back actions, chosen
 * by the action code passed in. Code 0 re-sends the content request and shows loading. Code 1
 * restarts at MainActivity, code 2 ends the task, and any other value behaves like the back
 * button.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sylenex.MainActivity;
import com.sylenex.TextActivity;

public final class TextNavClick implements View.OnClickListener {
    public final int action;
    public final TextActivity activity;
    public TextNavClick(TextActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				// The URL is base + akram + "/" + akram2, with "" for a missing pref. The request
				// goes out before the error view is hidden and loading is shown.
				activity.fetcher.startRequest("GET","https://content.example/stories/".concat(activity.prefs.getString("akram", "").concat("/".concat(activity.prefs.getString("akram2", "")))), activity.prefs.getString("akram", ""), activity.fetchCallback);
		        activity._Animation(activity.retryButton);
			    activity.errorLayout.setVisibility(View.GONE);
		       activity.loadingBar.setVisibility(View.VISIBLE);
				break;

		case 1: 
			// MainActivity is started before finish, so the new screen is queued before this one
			// closes.
			activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
			 activity._Animation(activity.restartButton)
            ;  activity.finish()
;
				break;

			case 2:
			activity._Animation(activity.closeButton);
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity.
            activity.finishAffinity()
;
				break;

		default: 
	activity.onBackPressed();
				break;
		}
	}
}
