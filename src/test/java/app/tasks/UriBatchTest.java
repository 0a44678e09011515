/*
 * Checks that UriBatch equality and hashing depend on its Uri, its item list and its entry list
 * together, changing one of them at a time to show that each counts on its own. It runs under
 * Robolectric so Uri.parse has a working implementation in a plain JVM test.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriBatchTest {
    @Test
    public void equalityAndHashFollowUriItemsAndEntries() {
        UriBatch batch = new UriBatch(Uri.parse("content://a/1"), List.of("x"), ImmutableList.of());
        UriBatch same = new UriBatch(Uri.parse("content://a/1"), List.of("x"), ImmutableList.of());
        assertEquals(batch, same);
        assertEquals(batch.hashCode(), same.hashCode());
        assertNotEquals(batch, new UriBatch(Uri.parse("content://a/2"), List.of("x"), ImmutableList.of()));
        assertNotEquals(batch, new UriBatch(Uri.parse("content://a/1"), List.of("y"), ImmutableList.of()));
        assertNotEquals(batch, "content://a/1");
        BatchEntry entry = new BatchEntry();
        // Both batches hold the same BatchEntry instance, so this passes whether or not BatchEntry
        // defines its own equals.
        assertEquals(new UriBatch(Uri.parse("content://a/1"), List.of("x"), ImmutableList.of(entry)),
                new UriBatch(Uri.parse("content://a/1"), List.of("x"), ImmutableList.of(entry)));
        assertNotEquals(batch, new UriBatch(Uri.parse("content://a/1"), List.of("x"), ImmutableList.of(entry)));
    }
}
