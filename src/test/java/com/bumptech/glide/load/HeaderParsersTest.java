/*
 * Checks d_2.b and d_2.a, which ask a list of image header parsers in turn for an image type and
 * for an orientation. Parsers are tried in list order, and the first answer that is not UNKNOWN or
 * -1 wins; later parsers are never asked. Each parser that is asked sees the stream from its first
 * byte, even when the given stream cannot be marked. A null stream yields UNKNOWN and -1.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under Robolectric: the image loader's array pool logs through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class HeaderParsersTest {
    /** Reads the first byte; answers only for the byte it knows. */
    static final class ByteParser implements ImageHeaderParser {
        final int known;
        final ImageType type;
        /**
         * Records each first byte read, so tests can see which parsers were asked and what each
         * one read.
         */
        final List<Integer> seen = new ArrayList<>();

        ByteParser(int known, ImageType type) {
            this.known = known;
            this.type = type;
        }

        @Override
        public ImageType getType(InputStream is) throws IOException {
            int first = is.read();
            seen.add(first);
            return first == known ? type : ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool pool) throws IOException {
            // Reports the known byte itself as the orientation when the type matches, and -1
            // otherwise.
            return getType(is) == ImageType.UNKNOWN ? -1 : known;
        }

        @Override
        public ImageType getType(ByteBuffer buffer) {
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(ByteBuffer buffer, ArrayPool pool) {
            return -1;
        }
    }

    private static InputStream noMark(byte[] bytes) {
        // markSupported returns false, so the stream handed in cannot itself be reset between
        // parsers.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void firstDefiniteAnswerWinsAndEachParserReadsFromTheStart() throws IOException {
        ByteParser png = new ByteParser(7, ImageHeaderParser.ImageType.PNG);
        ByteParser jpeg = new ByteParser(9, ImageHeaderParser.ImageType.JPEG);
        // jpeg and gif both claim byte 9, so only list order decides which one answers.
        ByteParser gif = new ByteParser(9, ImageHeaderParser.ImageType.GIF);
        List<ImageHeaderParser> parsers = List.of(png, jpeg, gif);
        ArrayPool pool = new LruArrayPool();

        assertEquals(ImageHeaderParser.ImageType.JPEG, d_2.b(parsers, noMark(new byte[]{9, 1}), pool));
        // png read 9 and answered UNKNOWN, and jpeg then also read 9, so the stream was rewound
        // between them; gif was never asked.
        assertEquals(List.of(9), png.seen);
        assertEquals(List.of(9), jpeg.seen);
        assertEquals(List.of(), gif.seen);
        // png gives -1 for byte 9, then jpeg returns its known byte, 9.
        assertEquals(9, d_2.a(parsers, new ByteArrayInputStream(new byte[]{9}), pool));
        assertEquals(-1, d_2.a(parsers, noMark(new byte[]{3}), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, d_2.b(parsers, new ByteArrayInputStream(new byte[]{3}), pool));
    }

    @Test
    public void aMissingStreamIsUnknown() throws IOException {
        List<ImageHeaderParser> parsers = List.of(new ByteParser(1, ImageHeaderParser.ImageType.GIF));
        assertEquals(-1, d_2.a(parsers, null, new LruArrayPool()));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, d_2.b(parsers, null, new LruArrayPool()));
    }
}
