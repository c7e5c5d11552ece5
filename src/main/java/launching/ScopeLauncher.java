/*
 * Hands a block to the scope's executor, which decides when the block runs.
 */
package launching;

import jobs.JobScope;

public final class ScopeLauncher {

    public static void launch(JobScope scope, Runnable block) {
        scope.executor.execute(block);
    }
}
