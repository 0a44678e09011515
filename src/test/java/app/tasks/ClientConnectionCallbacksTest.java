/*
 * Each case installs a package named GassClient.SERVICES_PACKAGE with a chosen version code
 * through the package manager shadow, then builds ClientConnectionCallbacks. The results are read
 * from that client's responses queue. The logger records each event as a (code, elapsed, error)
 * triple. A high version code yields a real payload, while version 1 yields a placeholder, and
 * afterwards the handler thread has ended and the connection is closed.
 */
package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientConnectionCallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because the logger can be called from the client's handler thread
     * while the test thread reads the list.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    private final EventLogger logger = (event, elapsed, error) -> events.add(new Object[]{event, elapsed, error});

    private void installServices(long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = GassClient.SERVICES_PACKAGE;
        info.setLongVersionCode(version);
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void oneRequestIsAnsweredAndLogged() throws Exception {
        installServices(19621000);
        ClientConnectionCallbacks client = new ClientConnectionCallbacks(context, 0, 7, "com.app", "com.client", logger);
        // Polling with a 5 s timeout makes a missing answer come back as null instead of blocking
        // forever. The expected payload joins the package, client name and number from the
        // constructor with slashes.
        GassResponse response = client.responses.poll(5, TimeUnit.SECONDS);
        assertArrayEquals("com.app/com.client/7".getBytes(StandardCharsets.UTF_8), response.payload);
        assertEquals(5011, events.get(0)[0]);
        assertTrue((Long) events.get(0)[1] >= 0);
        assertNull(events.get(0)[2]);
        // Joining the handler thread shows that the client stops it once the single answer is
        // queued, and that it disconnects as well.
        client.handlerThread.join(5000);
        assertTrue(!client.handlerThread.isAlive());
        assertTrue(!client.connection.isConnected());
    }

    @Test
    public void failureAndSuspensionQueueAPlaceholder() throws Exception {
        installServices(1);
        ClientConnectionCallbacks client = new ClientConnectionCallbacks(context, 0, 7, "com.app", "com.client", logger);
        GassResponse placeholder = client.responses.poll(5, TimeUnit.SECONDS);
        assertEquals(1, placeholder.versionCode);
        assertNull(placeholder.payload);
        assertEquals(4012, events.get(0)[0]);
        client.handlerThread.join(5000);
        assertTrue(!client.handlerThread.isAlive());

        // Called directly after the handler thread has ended, a suspension still queues a response
        // with status 1. It is also logged with its own code as the second event.
        client.onConnectionSuspended(1);
        assertEquals(1, client.responses.take().status);
        assertEquals(4011, events.get(1)[0]);

        // Not connected, so there is no service to ask.
        client.onConnected(null);
        // poll does not wait, so the status-1 response must already be queued by the time
        // onConnected returns.
        assertEquals(1, client.responses.poll().status);
    }
}
