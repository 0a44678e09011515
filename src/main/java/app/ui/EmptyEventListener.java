package app.ui;

/**
 * Ignores every event. It holds no state, so the single shared INSTANCE serves all callers.
 */
public final class EmptyEventListener implements z3.c_2 {
    public static final EmptyEventListener INSTANCE = new EmptyEventListener();

	@Override
	public final void a(z3.b_2 event) {
	}
}
