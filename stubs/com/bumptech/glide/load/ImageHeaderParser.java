package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;

import pools.BytePool;

/**
 * Stand-in for the image loader's header parser: reads an image's type or orientation from its
 * first bytes, -1 or UNKNOWN when it can't tell.
 */
public interface ImageHeaderParser {
    enum ImageType {
        GIF, JPEG, PNG, WEBP, UNKNOWN
    }

    ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, BytePool byteArrayPool) throws IOException;
}
