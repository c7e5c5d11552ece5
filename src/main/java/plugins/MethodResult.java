/*
 * Reports the outcome of a method call as a success value, an error, or notImplemented.
 */
package plugins;

// The answer to one method call; the caller's.
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
