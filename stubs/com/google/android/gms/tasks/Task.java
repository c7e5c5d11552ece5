// Stand-in for Play services' Tasks API: a task that is already finished, with a result or an exception.
package com.google.android.gms.tasks;

public class Task {

    private final Object result;
    private final Exception exception;

    Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    // Runs the continuation on this task; a throw gives a failed task.
    public Task continueWithTask(Continuation continuation) {
        try {
            // Runs at once on this thread; the real API uses the main thread.
            return (Task) continuation.then(this);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
