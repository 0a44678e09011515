/*
 * A single Runnable whose int kind, fixed by the constructor that was called, selects the work;
 * run switches on kind and casts target back to the type that constructor took. Kinds 0 to 2 reach
 * MainActivity through the timer task they carry and use that activity's counter, status,
 * devLabel, slideImage, slideAnimator and timer. Kind 3 works on an ImageView and kind 4 on a
 * StoriesActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylenex.MainActivity;
import com.sylenex.R;
import com.sylenex.StoriesActivity;

/**
 * The UI-thread work that the timer tasks post. The constructor used picks the work.
 */
public final class UiThreadAction implements Runnable {
    /**
     * Only the constructors set kind and target, and both are final, so kind is always 0 to 4 and
     * always matches the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public UiThreadAction(UiUpdateTask task) { this.kind = 0; this.target = task; }
    public UiThreadAction(UiPollTask task) { this.kind = 1; this.target = task; }
    public UiThreadAction(UiTickTask task) { this.kind = 2; this.target = task; }
    public UiThreadAction(ImageView image) { this.kind = 3; this.target = image; }
    public UiThreadAction(StoriesActivity activity) { this.kind = 4; this.target = activity; }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Types the splash credit one letter further; the task stops once all is shown.
                UiUpdateTask task = (UiUpdateTask) target;
                MainActivity activity = task.activity;
                String credit = activity.getString(R.string.credit);
                // With a credit of length 3 and counter at 0, three runs show 1, 2 and then 3
                // letters, and the fourth run cancels the task. The counter is cast to int before
                // it is used for the substring.
                if (activity.counter < credit.length()) {
                    activity.counter++;
                    activity.status = credit.substring(0, (int) activity.counter);
                    activity.devLabel.setText(activity.status);
                } else {
                    task.cancel();
                }
                break;
            }
            case 1: {
                MainActivity activity = ((UiPollTask) target).activity;
                activity.slideImage.setVisibility(View.VISIBLE);
                activity.slideAnimator.start();
                break;
            }
            case 2: {
                MainActivity activity = ((UiTickTask) target).activity;
                activity.startActivity(new Intent(activity.getApplicationContext(), StoriesActivity.class));
                // The timer is cancelled once StoriesActivity has been started, so no further tick
                // can start it again. finish then closes the splash.
                activity.timer.cancel();
                activity.finish();
                break;
            }
            case 3:
                // the read mark of the part just opened
                ((ImageView) target).setVisibility(View.VISIBLE);
                break;
            default:
                // the 2 s window for a second back press has passed
                ((StoriesActivity) target).backPressCount = 0;
                break;
        }
    }
}
