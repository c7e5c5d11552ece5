/*
 * Bundles an executor with a context map and stores the job under ScopeJobKey.KEY, so code that
 * holds the scope can find it.
 */
package jobs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

// Where an actor's work runs: its executor, and a context that holds its job when it has one.
public final class JobScope {

    public Executor executor;
    private final HashMap<Object, Object> context = new HashMap<>();

    public JobScope(ScopeJob job, Executor executor) {
        this.executor = executor;
        // With a null job the context stays empty.
        if (job != null) {
            context.put(ScopeJobKey.KEY, job);
        }
    }

    public final Map<Object, Object> getContext() {
        return context;
    }
}
