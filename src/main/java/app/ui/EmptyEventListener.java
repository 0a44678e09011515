/*
 * An initialization-complete listener that ignores the status; INSTANCE lets callers share one
 * stateless object.
 */
package app.ui;

import ads.InitializationStatus;
import ads.OnInitializationCompleteListener;

public final class EmptyEventListener implements OnInitializationCompleteListener {
    public static final EmptyEventListener INSTANCE = new EmptyEventListener();

	@Override
	public final void onInitializationComplete(InitializationStatus status) {
	}
}
