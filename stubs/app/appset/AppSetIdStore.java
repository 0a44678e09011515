package app.appset;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Play services' app set id store: the id and its expiry, kept in the context's
 * preferences; each use pushes the expiry 13 months forward.
 */
public class AppSetIdStore {
    public static final long LIFETIME_MS = 13L * 30 * 24 * 60 * 60 * 1000;

    public final Context context;

    public AppSetIdStore(Context context) {
        this.context = context;
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /** When the stored id stops being used; -1 when none is stored. */
    public long expiryTime() {
        return preferences(context).getLong("app_set_id_expiry_time", -1L);
    }

    public static void refreshExpiry(Context context) throws AppSetIdException {
        long expiry = System.currentTimeMillis() + LIFETIME_MS;
        if (!preferences(context).edit().putLong("app_set_id_expiry_time", expiry).commit()) {
            throw new AppSetIdException("Failed to store the app set ID expiry time.");
        }
    }
}
