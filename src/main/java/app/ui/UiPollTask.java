/*
 * A TimerTask that runs on the timer's thread and only posts a UiThreadAction built from itself to
 * the activity's UI thread.
 */
package app.ui;

import com.sylenex.MainActivity;

import java.util.TimerTask;

public class UiPollTask extends TimerTask {
    public final MainActivity activity;

    public UiPollTask(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run(){
		activity.runOnUiThread(
		new UiThreadAction(this));
	}
}
