/*
 * Serves the files under stubs/content/files from a ContentServer and points Routing at its URL,
 * so the app's requests reach that server. It then builds MainActivity and drives the main looper
 * until the splash starts its next activity. It builds StoriesActivity from that same intent and
 * calls Routing.settle before reading any views. Finally it prints whether the error view is
 * visible and the textview1 text of every row the list adapter yields.
 */
package com.sylenex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import content.ContentServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: MainActivity, its splash timer, then the stories screen the
 * splash opens, with the app's requests sent to the content stand-in. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/content/files"));
        Routing.routeTo(server.url());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = null;
        // There is no upper bound on this loop; it exits only once the splash has called
        // startActivity. Each pass sleeps so the splash timer can fire, then idles the main looper
        // so the work that timer posted actually runs.
        while (next == null) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("splash: " + splash.devLabel.getText() + ", then " + next.getComponent().getShortClassName());
        StoriesActivity stories = Robolectric.buildActivity(StoriesActivity.class, next).setup().get();
        Routing.settle();
        if (stories.errorLayout.getVisibility() == View.VISIBLE) {
            System.out.println("stories: the error view shows (retry, restart, close)");
        }
        ListAdapter rows = stories.storiesList.getAdapter();
        // The adapter is null when nothing was ever set on the list, for example when only the
        // error view was shown, so the loop then prints no rows. Passing null as convertView makes
        // each row a fresh view.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View row = rows.getView(i, null, stories.storiesList);
            System.out.println("story row: " + ((TextView) row.findViewById(R.id.textview1)).getText());
        }
        server.stop();
    }
}
