package com.google.android.gms.internal.ads;

import app.tasks.SeekMap;

/**
 * Stand-in for the media player's progressive media period that TaskRunnable hands a seek map: its
 * fields as the code names them, and its listener.
 */
public class u1_2 {
    /** The period's listener: told the duration, whether it can seek and whether it is live. */
    public interface Listener {
        void p(long durationUs, boolean isSeekable, boolean isLive);
    }

    public final Listener s;
    /** Icy headers of the stream, when it has them. */
    public Object B;
    /** Prepared already. */
    public boolean F;
    public SeekMap I;
    public long J;
    public boolean K;
    public int L;
    /** The stream's length, -1 when unknown. */
    public long P = -1;
    public boolean prepareTried;

    public u1_2(Listener listener) {
        this.s = listener;
    }

    /** Tries to finish preparing now that the seek map is known. */
    public void w() {
        // Only flags the call; the real period builds tracks, becomes prepared and notifies its
        // callback.
        prepareTried = true;
    }
}
