/*
 * Drives the reading screens (favourites, stories, parts and chapter text) under Robolectric
 * against a local MockWebServer, and checks what each screen fetches, caches, shows and does on
 * each tap. setUp points Routing at the server and stores the current story and part in the "f"
 * preferences. The open helper either queues one response or reroutes to an unreachable address,
 * which forces the screen onto its cached copy, and then settles the fetch. Cached files are
 * written under the app's external files path, the same place the screens read them from.
 */
package com.sylenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import ads.AdCounter;
import app.ui.FileUtils;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {
    /**
     * Two parts named "1" and "2"; the server returns this list and the cache holds it.
     */
    private static final String PARTS = "[{\"n\":\"1\"},{\"n\":\"2\"}]";

    private final MockWebServer server = new MockWebServer();
    private final Context app = RuntimeEnvironment.getApplication();
    private PartsActivity parts;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks any free port on loopback, so the base URL is known only after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Routing.routeTo(server.url("/").toString());
        // "akram" names the story and "akram2" the part, and the screens build request paths such
        // as /stories/Lighthouse/1 and titles such as "Lighthouse : 1" from them.
        app.getSharedPreferences("f", Context.MODE_PRIVATE).edit()
                .putString("rip", "false").putString("akram", "Lighthouse").putString("akram2", "1").commit();
        // The counter is static, so it is reset to keep the back-press test independent of earlier
        // tests.
        AdCounter.count = 0;
    }

    @After
    public void tearDown() throws Exception {
        if (parts != null) {
            // parts holds the last PartsActivity opened; its timer is cancelled so it stops firing
            // after the test.
            parts.timer.cancel();
        }
        server.shutdown();
    }

    private void cache(String path, String text) {
        FileUtils.writeFile(FileUtils.getExternalFilesPath(app).concat(path), text);
    }

    private String cached(String path) {
        return FileUtils.readFile(FileUtils.getExternalFilesPath(app).concat(path));
    }

    /**
     * With a null response the app is pointed at port 1 on loopback, where the request is expected
     * to fail. That routing stays until routeTo is called again, which is why later tests reroute
     * to the server before retrying.
     */
    private <T extends android.app.Activity> T open(Class<T> type, MockResponse response) throws Exception {
        if (response == null) {
            Routing.routeTo("http://127.0.0.1:1/");
        } else {
            server.enqueue(response);
        }
        T activity = Robolectric.buildActivity(type).setup().get();
        // Settles the fetch started during setup, so callers see the screen after its load has
        // ended.
        Routing.settle();
        return activity;
    }

    private View partRow(int position) {
        return parts.listView.getAdapter().getView(position, null, parts.listView);
    }

    private View popupRow(android.app.Activity activity, int id) {
        // Takes the most recent popup shown anywhere in the application, so it must be called
        // right after the click that opened it.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void favouritesListOpensDeletesAndCloses() throws Exception {
        // Three stories are listed but only two have favourite files, and the list keeps the
        // status order, so Harbour sits at index 1.
        cache("/status", "[{\"n\":\"Lighthouse\"},{\"n\":\"Orchard\"},{\"n\":\"Harbour\"}]");
        cache("/favourite/Lighthouse", "1");
        cache("/favourite/Harbour", "1");
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        assertEquals(2, fav.favList.getAdapter().getCount());
        assertEquals("Harbour", fav.favorites.get(1).get("n"));
        assertTrue(fav.favList.getOnItemLongClickListener().onItemLongClick(fav.favList, null, 0, 0));

        View row = fav.favList.getAdapter().getView(1, null, fav.favList);
        // Tapping the row stores its name as the current story and opens its parts.
        row.findViewById(R.id.linear1).performClick();
        assertEquals("Harbour", fav.prefs.getString("akram", ""));
        assertEquals(PartsActivity.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());
        // Deleting leaves the favourite file reading as empty, shrinks the list to one row and
        // shows a toast.
        row.findViewById(R.id.linear3).performClick();
        assertEquals("", cached("/favourite/Harbour"));
        assertEquals(1, fav.favList.getAdapter().getCount());
        assertEquals("تم الحذف من المفضلة", ShadowToast.getTextOfLatestToast());

        fav.favImage.performClick();
        assertTrue(fav.isFinishing());
        // A second screen is built because the first is already finishing, and back must finish it
        // too.
        FavActivity again = Robolectric.buildActivity(FavActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyFavouritesToastAndClose() {
        // With no favourite files the screen shows a toast and finishes during setup itself.
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        assertEquals("المفضلة فارغة!", ShadowToast.getTextOfLatestToast());
        assertTrue(fav.isFinishing());
    }

    @Test
    public void storyRowOpensItsParts() throws Exception {
        cache("/status", "[{\"n\":\"Orchard\"}]");
        // Offline, the stories list comes from the cached status file alone.
        StoriesActivity stories = open(StoriesActivity.class, null);
        View row = stories.storiesList.getAdapter().getView(0, null, stories.storiesList);
        row.findViewById(R.id.linear1).performClick();
        assertEquals("Orchard", stories.prefs.getString("akram", ""));
        assertEquals(PartsActivity.class.getName(), shadowOf(stories).getNextStartedActivity().getComponent().getClassName());
        // The stories screen has its own exit timer, which is cancelled here so it does not run
        // past the test.
        stories.exitTimer.cancel();
    }

    @Test
    public void partsAreFetchedCachedAndMarkedRead() throws Exception {
        cache("/Lighthouse/1", "text");
        // The story's preference value lists read parts as markers such as "_1_" after a newline;
        // here only part 1 is marked.
        app.getSharedPreferences("f", Context.MODE_PRIVATE).edit().putString("Lighthouse", "\n_1_").commit();
        parts = open(PartsActivity.class, new MockResponse().setBody(PARTS));
        // The list request uses the story name from "akram".
        assertEquals("/stories/Lighthouse/list", server.takeRequest().getPath());
        // The response body is cached verbatim under the story's list path.
        assertEquals(PARTS, cached("/Lighthouse/list"));
        assertEquals("Lighthouse", parts.titleView.getText().toString());
        assertEquals(2, parts.listView.getAdapter().getCount());
        // Part 1 has both a cached text and a read marker while part 2 has neither, so only row 0
        // shows the mark.
        assertEquals(View.VISIBLE, partRow(0).findViewById(R.id.imageview4).getVisibility());
        assertEquals(View.INVISIBLE, partRow(1).findViewById(R.id.imageview4).getVisibility());
    }

    @Test
    public void partsErrorViewShowsOnlyWhileNothingIsCachedAndItsButtonsWork() throws Exception {
        // An HTML page counts as a failed load, so with nothing cached the error view shows.
        parts = open(PartsActivity.class, new MockResponse().setBody("<!DOCTYPE html>"));
        assertEquals(View.VISIBLE, parts.errorLayout.getVisibility());
        parts = open(PartsActivity.class, null);
        assertEquals(View.VISIBLE, parts.errorLayout.getVisibility());

        Routing.routeTo(server.url("/").toString());
        server.enqueue(new MockResponse().setBody(PARTS));
        parts.retryView.performClick();
        // Retry hides the error and shows the progress bar at once, before the fetch is settled.
        assertEquals(View.GONE, parts.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, parts.progressBar.getVisibility());
        Routing.settle();
        assertEquals(2, parts.listView.getAdapter().getCount());

        // The retry cached the list, so this offline open loads from the cache and the error view
        // stays hidden.
        parts = open(PartsActivity.class, null);
        assertEquals(View.GONE, parts.errorLayout.getVisibility());
        // Restart opens MainActivity and finishes the parts screen; close, icon and back each
        // finish it as well.
        parts.restartView.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());
        assertTrue(parts.isFinishing());
        parts = open(PartsActivity.class, null);
        parts.closeView.performClick();
        assertTrue(parts.isFinishing());
        parts = open(PartsActivity.class, null);
        parts.iconView.performClick();
        assertTrue(parts.isFinishing());
        parts = open(PartsActivity.class, null);
        parts.onBackPressed();
        assertTrue(parts.isFinishing());
    }

    @Test
    public void partRowOpensTheTextAndShowsItsMarkLater() throws Exception {
        cache("/Lighthouse/list", PARTS);
        cache("/Lighthouse/2", "text");
        parts = open(PartsActivity.class, null);
        View row = partRow(1);
        View mark = row.findViewById(R.id.imageview4);
        // Two taps on the same row must leave a single "_2_" marker, so a repeated tap adds no
        // duplicate.
        row.findViewById(R.id.linear1).performClick();
        row.findViewById(R.id.linear1).performClick();
        assertEquals(TextActivity.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", parts.prefs.getString("akram2", ""));
        assertEquals("\n_2_", parts.prefs.getString("Lighthouse", ""));
        long deadline = System.currentTimeMillis() + 3000;
        // The mark appears some time after the tap, so the loop waits up to three seconds of real
        // time and idles the main looper so that posted updates run.
        while (mark.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void textIsFetchedCachedAndShownWithTheSavedSize() throws Exception {
        // "size" holds the text size as a string; here it must come out as a 30 px text size,
        // within half a pixel.
        app.getSharedPreferences("f", Context.MODE_PRIVATE).edit().putString("size", "30").commit();
        TextActivity text = open(TextActivity.class, new MockResponse().setBody("Once upon a time"));
        assertEquals("/stories/Lighthouse/1", server.takeRequest().getPath());
        assertEquals("Once upon a time", cached("/Lighthouse/1"));
        assertEquals("Once upon a time", text.contentText.getText().toString());
        // The title joins story and part with " : ".
        assertEquals("Lighthouse : 1", text.titleView.getText().toString());
        assertEquals(30f, text.contentText.getTextSize(), 0.5f);

        // Reopening offline shows the copy cached by the first open, with no error view.
        TextActivity again = open(TextActivity.class, null);
        assertEquals("Once upon a time", again.contentText.getText().toString());
        assertEquals(View.GONE, again.errorLayout.getVisibility());
    }

    @Test
    public void textErrorViewAndNavigation() throws Exception {
        TextActivity text = open(TextActivity.class, new MockResponse().setBody("<!DOCTYPE html>"));
        assertEquals(View.VISIBLE, text.errorLayout.getVisibility());
        text = open(TextActivity.class, null);
        assertEquals(View.VISIBLE, text.errorLayout.getVisibility());

        Routing.routeTo(server.url("/").toString());
        server.enqueue(new MockResponse().setBody("Chapter"));
        text.retryButton.performClick();
        // The loading bar shows at once, before the retried fetch is settled.
        assertEquals(View.VISIBLE, text.loadingBar.getVisibility());
        Routing.settle();
        assertEquals("/stories/Lighthouse/1", server.takeRequest().getPath());
        assertEquals("Chapter", text.contentText.getText().toString());
        assertEquals(View.GONE, text.errorLayout.getVisibility());

        text.restartButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
        assertTrue(text.isFinishing());
        text = open(TextActivity.class, null);
        text.closeButton.performClick();
        assertTrue(text.isFinishing());
        text = open(TextActivity.class, null);
        text.refreshIcon.performClick();
        assertTrue(text.isFinishing());
    }

    @Test
    public void chapterOptionsCopyShareAndResize() throws Exception {
        TextActivity text = open(TextActivity.class, null);
        // The back icon opens an options popup whose rows are li1 for copy, li2 for share and li3
        // for text size.
        text.backIcon.performClick();
        popupRow(text, R.id.li1).performClick();
        // With no cached chapter, copying only shows a toast.
        assertEquals("الفصل لم يتحمل بعد", ShadowToast.getTextOfLatestToast());

        cache("/Lighthouse/1", "Chapter");
        text = open(TextActivity.class, null);
        text.backIcon.performClick();
        popupRow(text, R.id.li1).performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Chapter", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        text.backIcon.performClick();
        popupRow(text, R.id.li2).performClick();
        // Share goes through a chooser whose wrapped intent carries the chapter text as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Chapter", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        int[] rows = {R.id.li1, R.id.li2, R.id.li3};
        String[] sizes = {"16", "20", "30"};
        // li3 opens a size submenu whose li1, li2 and li3 rows set 16, 20 and 30; each choice is
        // saved to "size" and applied to the text at once.
        for (int i = 0; i < 3; i++) {
            text.backIcon.performClick();
            popupRow(text, R.id.li3).performClick();
            popupRow(text, rows[i]).performClick();
            assertEquals(sizes[i], text.prefs.getString("size", ""));
            assertEquals(Float.parseFloat(sizes[i]), text.contentText.getTextSize(), 0.5f);
        }
    }

    @Test
    public void backShowsTheInterstitialOnEveryThirdPress() throws Exception {
        int[] shown = new int[3];
        // Each press opens a fresh text screen and backs out of it; the ad shows on the first
        // press only, and the static counter is back to 0 after three presses.
        for (int press = 0; press < 3; press++) {
            TextActivity text = open(TextActivity.class, null);
            text.onBackPressed();
            shown[press] = text.interstitial.shown;
            assertTrue(text.isFinishing());
        }
        assertEquals(1, shown[0]);
        assertEquals(0, shown[1]);
        assertEquals(0, shown[2]);
        assertEquals(0, AdCounter.count);
    }

    @Test
    public void partsAndTextLoadingDrawablesMoveByLevel() {
        PartsActivity.DotsDrawable dots = new PartsActivity.DotsDrawable(new int[]{1, 2, 3, 4});
        dots.setBounds(new Rect(0, 0, 120, 100));
        // After level 625 the first dot's x must be 37, and the later levels, ending with the drop
        // to 100, must leave the state at 3.
        dots.setLevel(625);
        assertEquals(19 + 11 + 7, dots.points[0].x);
        for (int level : new int[]{1300, 2600, 3800, 100}) {
            dots.setLevel(level);
        }
        assertEquals(3, dots.state);

        TextActivity.CirclesLoadingDrawable circles = new TextActivity.CirclesLoadingDrawable(new int[]{1, 2, 3, 4});
        // The circles drawable gets bounds taller than wide, the reverse of the dots; at level 625
        // its offset must be 7, a term that also appears in both coordinates of its first point.
        circles.setBounds(new Rect(0, 0, 100, 120));
        circles.setLevel(625);
        assertEquals(7, circles.offset);
        assertEquals(1 + 7 + 19, circles.points[0].x);
        assertEquals(11 + 7 + 19, circles.points[0].y);
        for (int level : new int[]{1300, 2600, 3800, 100}) {
            circles.setLevel(level);
        }
        assertEquals(3, circles.state);
    }
}
