package app.async;

/**
 * Stand-in for Play services' task implementation: completed once, by its setters.
 */
public class PendingTask extends Task {
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    private void complete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }

    public void setResult(Object result) {
        synchronized (lock) {
            complete();
            this.result = result;
        }
    }

    public void setException(Exception exception) {
        synchronized (lock) {
            complete();
            this.exception = exception;
        }
    }

    public void setCanceled() {
        synchronized (lock) {
            complete();
            canceled = true;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // A canceled task returns its null result here, unlike Play services' Task, whose
            // getResult throws CancellationException.
            if (exception != null) {
                throw new TaskExecutionException(exception);
            }
            return result;
        }
    }
}
