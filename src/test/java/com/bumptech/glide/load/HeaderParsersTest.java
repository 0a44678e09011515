package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pools.BytePool;

public class HeaderParsersTest {
    /** Reads the first byte; answers only for the byte it knows. */
    static final class ByteParser implements ImageHeaderParser {
        final int known;
        final ImageType type;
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
        public int getOrientation(InputStream is, BytePool pool) throws IOException {
            return getType(is) == ImageType.UNKNOWN ? -1 : known;
        }
    }

    private static InputStream noMark(byte[] bytes) {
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
        ByteParser gif = new ByteParser(9, ImageHeaderParser.ImageType.GIF);
        List<ImageHeaderParser> parsers = List.of(png, jpeg, gif);
        BytePool pool = new BytePool();

        assertEquals(ImageHeaderParser.ImageType.JPEG, d_2.b(parsers, noMark(new byte[]{9, 1}), pool));
        assertEquals(List.of(9), png.seen);
        assertEquals(List.of(9), jpeg.seen);
        assertEquals(List.of(), gif.seen);
        assertEquals(9, d_2.a(parsers, new ByteArrayInputStream(new byte[]{9}), pool));
        assertEquals(-1, d_2.a(parsers, noMark(new byte[]{3}), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, d_2.b(parsers, new ByteArrayInputStream(new byte[]{3}), pool));
    }

    @Test
    public void aMissingStreamIsUnknown() throws IOException {
        List<ImageHeaderParser> parsers = List.of(new ByteParser(1, ImageHeaderParser.ImageType.GIF));
        assertEquals(-1, d_2.a(parsers, null, new BytePool()));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, d_2.b(parsers, null, new BytePool()));
    }
}
