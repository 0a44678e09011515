package app.ui;

import android.graphics.Paint;

public final class PaintFactory {
    // Sets anti-aliasing on the given paint and returns a new paint built from the flags.
    public static Paint newPaint(Paint base, boolean antiAlias, int flags) {
        base.setAntiAlias(antiAlias);
        // The result is configured by flags alone. The base's anti-alias setting does not carry
        // over.
        return new Paint(flags);
    }
}
