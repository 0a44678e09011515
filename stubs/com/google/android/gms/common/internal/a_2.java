package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' argument checks.
 */
public final class a_2 {
    /** Returns the string when it is neither null nor empty; throws otherwise. */
    public static String e(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
