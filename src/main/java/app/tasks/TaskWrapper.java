/*
 * Passes the source and the code to WrapperBase. The third argument is not stored.
 */
package app.tasks;

public final class TaskWrapper extends WrapperBase {
	public TaskWrapper(WrappedSource source, int code, int extra) {
		super(source, code);
	}
}
