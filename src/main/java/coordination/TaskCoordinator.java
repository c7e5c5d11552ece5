/*
 * Declares a final class with no fields, methods or behaviour.
 */
package coordination;

public final class TaskCoordinator {
}
