/*
 * Supplies the single key under which JobScope stores its job.
 */
package jobs;

public final class ScopeJobKey {

    public static final ScopeJobKey KEY = new ScopeJobKey();
}
