/*
 * Declares one constant, DEFAULT, and no state or behaviour.
 */
package mapping;

public enum DefaultingPolicy {
    DEFAULT
}
