/*
 * Asks each ImageHeaderParser, in list order, about the same stream and returns the first answer
 * that is not unknown: an orientation in a, an image type in b. The stream is marked once before
 * the loop and reset after every parser, so each parser starts at the same byte. A stream without
 * mark support is first wrapped in a RecyclableBufferedInputStream backed by the array pool. A
 * null stream or an empty parser list gives the unknown value.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class d_2 {

    /**
     * Returns the orientation for the given image data if it can be determined, or {@code -1} if not.
     */
    public static int a(List<ImageHeaderParser> parsers, InputStream is,
                        final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // At most 5mb is read to determine orientation.
        int MARK_POSITION = 5 * 1024 * 1024;
        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; a parser that reads past it may
        // invalidate the mark, and the reset after it can then throw IOException.
        is.mark(MARK_POSITION);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    return orientation;
                }
            } finally {
                // Runs even when a parser throws or a result is returned, so the next parser
                // starts at the mark, and so does the stream after a return.
                is.reset();
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    public static ImageHeaderParser.ImageType b(
            List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // At most 5mb is read to determine headers.
        final int MARK_POSITION = 5 * 1024 * 1024;
        is.mark(MARK_POSITION);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}
