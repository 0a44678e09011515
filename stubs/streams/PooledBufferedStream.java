package streams;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import pools.BytePool;

/**
 * Stand-in for the image loader's recyclable buffered stream: adds mark/reset to a stream, with a
 * buffer taken from the pool and given back on close.
 */
public class PooledBufferedStream extends BufferedInputStream {
    public final BytePool pool;

    public PooledBufferedStream(InputStream in, BytePool pool) {
        super(in, 1);
        this.pool = pool;
        buf = pool.get(64 * 1024);
    }

    @Override
    public void close() throws IOException {
        byte[] buffer = buf;
        super.close();
        if (buffer != null) {
            pool.put(buffer);
        }
    }
}
