// Stand-in for Play services' Tasks API: finished tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    public static Task forResult(Object result) {
        return new Task(result, null);
    }

    public static Task forException(Exception exception) {
        return new Task(null, exception);
    }
}
