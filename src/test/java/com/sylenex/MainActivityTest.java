/*
 * Runs MainActivity under Robolectric and checks its splash screen: the credit string appears a
 * few characters at a time, then StoriesActivity starts and the splash finishes. The activity's
 * java.util.Timer fires on its own thread in real time, so the test polls with sleeps and idles
 * the main looper between them.
 */
package com.sylenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Cancelling a Timer that is already cancelled does nothing, so this is also harmless
        // after the destroy test.
        controller.get().timer.cancel();
    }

    @Test
    public void splashTypesTheCreditThenOpensTheStories() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String credit = activity.getString(R.string.credit);
        // Eight seconds of wall-clock time bound the wait; if nothing starts, started stays null
        // and the assertion after the loop fails.
        long deadline = System.currentTimeMillis() + 8000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            // Whenever the counter reads 2, the label must show exactly the first two characters
            // of the credit.
            if (activity.counter == 2) {
                assertEquals(credit.substring(0, 2), activity.devLabel.getText().toString());
            }
        }
        assertEquals(StoriesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(credit, activity.devLabel.getText().toString());
        assertEquals(credit, activity.status);
        assertEquals(View.VISIBLE, activity.slideImage.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSplashDestroyedEarlyRunsNoMoreTasks() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().destroy();
        TimerTask later = new TimerTask() {
            @Override
            public void run() {
            }
        };
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so destroying
        // the activity must have cancelled it.
        assertThrows(IllegalStateException.class, () -> controller.get().timer.schedule(later, 1));
    }
}
