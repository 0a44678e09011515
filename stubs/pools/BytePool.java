package pools;

import java.util.ArrayList;

/**
 * Stand-in for the image loader's byte array pool: arrays given back are handed out again.
 */
public class BytePool {
    public final ArrayList<byte[]> free = new ArrayList<>();

    public synchronized byte[] get(int size) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        free.add(array);
    }
}
