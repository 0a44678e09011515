package app.tasks;

import android.content.Context;

/**
 * Stand-in for Play services' API client bound to a context, under an API name.
 */
public class ContextClient {
    public final Context context;
    public final String name;
    public final Object options;

    public ContextClient(Context context, String name, Object options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public static ContextClient create(Context context, String name, Object options) {
        return new ContextClient(context.getApplicationContext(), name, options);
    }
}
