/*
 * Drives StoriesActivity under Robolectric against a MockWebServer and checks what the user sees
 * and what the activity stores. Each test goes through start. start queues one canned response, or
 * forces a connection failure. It then builds the activity through its lifecycle and waits with
 * Routing.settle until the fetch has finished and its UI updates have run. The assertions then
 * read the activity's package-visible views and fields and the cache files it writes under its
 * external files path. They also read the toasts, dialogs, popups and started intents that
 * Robolectric records. setUp gives each test a fresh server and routes the shared client to it,
 * and tearDown stops both the activity's exitTimer and the server.
 */
package com.sylenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ui.FileUtils;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoriesActivityTest {
    /**
     * Two stories in the form the activity parses: a JSON array of objects whose "n" value is the
     * name shown in a row and matched by search.
     */
    private static final String LIST = "[{\"n\":\"Lighthouse\"},{\"n\":\"Orchard\"}]";

    /**
     * JUnit builds a new test instance for every test, so each test has its own server and its own
     * queue of responses.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the activity most recently built by start so tearDown can cancel its timer. Activities
     * built directly in a test are not stored here.
     */
    private StoriesActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which server.url then reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Routing.routeTo(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        if (activity != null) {
            // Cancelling exitTimer keeps a task it still holds from running after the test has
            // ended.
            activity.exitTimer.cancel();
        }
        server.shutdown();
    }

    private StoriesActivity start(MockResponse response) throws Exception {
        // A null response means the server is left out. The client is routed to port 1 on
        // loopback, where the fetch cannot connect. That route stays until a test routes back to
        // the server, as two of the tests below do.
        if (response == null) {
            Routing.routeTo("http://127.0.0.1:1/");
        } else {
            server.enqueue(response);
        }
        // setup() runs create, start, resume and visible, so the activity's fetch is already under
        // way when settle begins to wait for it.
        activity = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        Routing.settle();
        return activity;
    }

    /**
     * The tests below treat an absent or deleted file as reading "", as in the error and heart
     * tests.
     */
    private String cached(String path) {
        return FileUtils.readFile(FileUtils.getExternalFilesPath(activity).concat(path));
    }

    /**
     * Uses the application rather than an activity because it runs before the next activity
     * exists. What it writes is what that activity reads as its cache.
     */
    private void writeCache(String path, String text) {
        FileUtils.writeFile(FileUtils.getExternalFilesPath(org.robolectric.RuntimeEnvironment.getApplication()).concat(path), text);
    }

    private View row(int position) {
        // Asks the adapter for a fresh row view instead of one on screen, so a click runs the
        // adapter's own listeners without the list being laid out.
        return activity.storiesList.getAdapter().getView(position, null, activity.storiesList);
    }

    private View popupRow(int id) {
        // The menu is reopened on every call and the latest recorded popup is taken, so each row
        // is looked up in a popup that was just shown.
        activity.menuButton.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void listIsFetchedCachedShownAndShownAtOnceOnTheNextStart() throws Exception {
        start(new MockResponse().setBody(LIST));
        // takeRequest gives the first request the server saw. The interceptor kept the /list path
        // the app asked for.
        assertEquals("/list", server.takeRequest().getPath());
        // The response body is stored unchanged as the status cache.
        assertEquals(LIST, cached("/status"));
        assertEquals(View.VISIBLE, activity.storiesList.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(2, activity.storiesList.getAdapter().getCount());
        assertEquals("Orchard", ((android.widget.TextView) row(1).findViewById(R.id.textview1)).getText().toString());

        // The second activity reads the status cache during setup. Its list is therefore full and
        // its loading bar hidden before settle, and the queued response only serves its own fetch.
        server.enqueue(new MockResponse().setBody(LIST));
        StoriesActivity again = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        assertEquals(2, again.storiesList.getAdapter().getCount());
        assertEquals(View.GONE, again.loadingBar.getVisibility());
        // Lets the second activity's call end inside this test.
        Routing.settle();
    }

    @Test
    public void errorViewShowsOnlyWhileNothingIsCached() throws Exception {
        // An HTML body is not a list, so the error view shows and nothing is written to the cache.
        start(new MockResponse().setBody("<!DOCTYPE html><html></html>"));
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.storiesList.getVisibility());
        assertEquals("", cached("/status"));

        // The body is cut off after the connection is made. The call still fails, and the loading
        // bar must not be left showing.
        start(new MockResponse().setBody(LIST).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());

        // A failed connection leads to the same error view.
        start(null);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());

        // Once a list is cached, neither a bad body nor a failed connection brings up the error
        // view, and both cached stories stay listed.
        writeCache("/status", LIST);
        // Routes back to the server because the start(null) above left the client pointed at port
        // 1.
        Routing.routeTo(server.url("/").toString());
        start(new MockResponse().setBody("<!DOCTYPE html>"));
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        start(null);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(2, activity.storiesList.getAdapter().getCount());
    }

    @Test
    public void themeButtonFlipsTheTheme() throws Exception {
        start(new MockResponse().setBody(LIST));
        // The theme is stored under the key rip as the string "false" or "true", and the first
        // start has already stored "false".
        assertEquals("false", activity.prefs.getString("rip", ""));
        activity.themeButton.performClick();
        assertEquals("true", activity.prefs.getString("rip", ""));
        // Each click flips the stored value and repaints backgroundLayout: 0xFF424242 after
        // switching to "true", 0xFF1565C0 after switching back to "false".
        assertEquals(0xFF424242, ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());
        activity.themeButton.performClick();
        assertEquals("false", activity.prefs.getString("rip", ""));
        assertEquals(0xFF1565C0, ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());
    }

    @Test
    public void searchShowsTheFieldAndFiltersByName() throws Exception {
        start(new MockResponse().setBody(LIST));
        // favouriteButton opens the search field here, and a second click hides it again.
        activity.favouriteButton.performClick();
        assertEquals(View.VISIBLE, activity.searchField.getVisibility());
        // The filter runs as the text changes. "Orch" leaves one row, and the stories list itself
        // then holds only Orchard, while empty text brings back both.
        activity.searchField.setText("Orch");
        assertEquals(1, activity.storiesList.getAdapter().getCount());
        assertEquals("Orchard", activity.stories.get(0).get("n"));
        activity.searchField.setText("");
        assertEquals(2, activity.storiesList.getAdapter().getCount());
        activity.favouriteButton.performClick();
        // Only checks that the field is not visible, so either GONE or INVISIBLE passes.
        assertFalse(activity.searchField.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchWithNothingCachedOnlyToasts() throws Exception {
        start(null);
        // With no cache and a failed fetch there is nothing to filter, so the button only shows a
        // toast.
        activity.favouriteButton.performClick();
        assertEquals("لا يوجد شيء للبحث", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.searchField.getVisibility());
    }

    @Test
    public void heartWritesAndDeletesTheFavourite() throws Exception {
        start(new MockResponse().setBody(LIST));
        View row = row(0);
        ImageView heart = row.findViewById(R.id.imageview4);
        // The click goes to linear3, not to the heart image, which only shows the state.
        row.findViewById(R.id.linear3).performClick();
        // Adding writes "1" to favourite/<name> under the external files path, and the second
        // click empties that file again.
        assertEquals("1", cached("/favourite/Lighthouse"));
        // getCreatedFromResId names the resource the drawable was last loaded from, since
        // drawables cannot be compared by content.
        assertEquals(R.drawable.ic_favorite_white, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("تمت الإضافة إلى المفضلة!", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.linear3).performClick();
        assertEquals("", cached("/favourite/Lighthouse"));
        assertEquals(R.drawable.ic_favorite_outline_white, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuRowsDoTheirJobs() throws Exception {
        start(new MockResponse().setBody(LIST));
        // li1 opens a dialog, and its b1 button dismisses it.
        popupRow(R.id.li1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        popupRow(R.id.li2).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // row clicked just before it started.
        assertEquals("mailto:support@stories-host.example", shadowOf(activity).getNextStartedActivity().getDataString());
        popupRow(R.id.log).performClick();
        assertEquals("ما الجديد!", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.t1)).getText().toString());
        popupRow(R.id.li3).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.sylenex", shadowOf(activity).getNextStartedActivity().getDataString());
        popupRow(R.id.li4).performClick();
        // li4 wraps its intent in a chooser, so only the action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        popupRow(R.id.apps).performClick();
        // Only part of the apps row's store URL is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("store/apps/dev"));

        // li5 opens the exit dialog. Its no button only dismisses, while yes finishes the
        // activity.
        popupRow(R.id.li5).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        popupRow(R.id.li5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upgradeDialogOpensTheProPageOrCancels() throws Exception {
        start(new MockResponse().setBody(LIST));
        // thirdButton opens the upgrade dialog.
        activity.thirdButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling starts nothing, so there is no intent to take.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.thirdButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.stories4allpro", shadowOf(activity).getNextStartedActivity().getDataString());
        // The latest dialog is still the one whose yes was clicked, and it is now dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorViewRetriesRestartsAndCloses() throws Exception {
        start(null);
        // start(null) left the error view up. Routing back and queueing a list lets the retry
        // succeed.
        Routing.routeTo(server.url("/").toString());
        server.enqueue(new MockResponse().setBody(LIST));
        activity.retryButton.performClick();
        // Checked before settle: the retry swaps the error view for the loading bar as soon as it
        // is clicked.
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        Routing.settle();
        assertEquals(2, activity.storiesList.getAdapter().getCount());

        // restartButton starts MainActivity and finishes this activity.
        activity.restartButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new activity is needed because the last one is finishing. start also replaces the one
        // tearDown will clean up.
        start(new MockResponse().setBody(LIST));
        // closeButton shows a toast and finishes the activity.
        activity.closeButton.performClick();
        assertEquals("\u0641\u064A \u0623\u0645\u0627\u0646 \u0627\u0644\u0644\u0647!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backHidesSearchThenNeedsASecondPressWithinTwoSeconds() throws Exception {
        start(new MockResponse().setBody(LIST));
        activity.favouriteButton.performClick();
        // While the search field is open, back only hides it and does not count toward exiting.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchField.getVisibility());
        assertEquals(0, activity.backPressCount, 0);
        activity.favouriteButton.performClick();
        assertEquals(View.VISIBLE, activity.searchField.getVisibility());
        // Hides the field again so that the next press is the first that counts.
        activity.onBackPressed();

        // The first counted press shows a toast and sets the count to 1 instead of finishing.
        activity.onBackPressed();
        assertEquals("للخروج إضغط مرة أخرى!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.backPressCount, 0);
        // Waits up to 5 seconds of real time for the count to drop back to 0. The main looper is
        // idled meanwhile so work posted there can run.
        long deadline = System.currentTimeMillis() + 5000;
        while (activity.backPressCount != 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(0, activity.backPressCount, 0);
        // After the reset, the single earlier press has not finished the activity.
        assertFalse(activity.isFinishing());

        // Two presses in a row, with no reset between them, finish it.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDrawablesMoveByLevel() {
        // Plain ints stand in for colours so the test can see which array entry each paint picked
        // up.
        StoriesActivity.FoldingCirclesDrawable folding = new StoriesActivity.FoldingCirclesDrawable(new int[]{1, 2, 3, 4});
        folding.setBounds(new Rect(0, 0, 60, 80));
        folding.setLevel(6000);
        assertEquals(38, folding._currentRotate);
        assertEquals(3, folding._paint1Color);
        assertEquals(4, folding._paint2Color);

        StoriesActivity.FourDotsDrawable dots = new StoriesActivity.FourDotsDrawable(new int[]{1, 2, 3, 4});
        dots.setBounds(new Rect(0, 0, 120, 100));
        // _offsetX is set by the bounds alone, before any level has been set.
        assertEquals(11, dots._offsetX);
        dots.setLevel(625);
        assertEquals(7, dots._currentOffset);
        // Written as a sum so the 11 of _offsetX and the 7 of _currentOffset are visible in the
        // expected x of 37.
        assertEquals(19 + 11 + 7, dots._points[0].x);
        // The last level, 100, is lower than the 3800 before it, and _state must still end at 3.
        for (int level : new int[]{1300, 2600, 3800, 100}) {
            dots.setLevel(level);
        }
        assertEquals(3, dots._state);
    }
}
