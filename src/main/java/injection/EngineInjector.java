/*
 * Keeps one eagerly created instance, which instance() returns on every call.
 */
package injection;

public final class EngineInjector {

    private static final EngineInjector INSTANCE = new EngineInjector();

    public static EngineInjector instance() {
        return INSTANCE;
    }
}
