package app.tasks;

import android.content.Context;

/**
 * Stand-in for the ads SDK's module that provides the context it was given.
 */
public class ContextModule implements InstanceProvider<Context> {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context provide() {
        return context;
    }

    @Override
    public Context create() {
        return context;
    }
}
