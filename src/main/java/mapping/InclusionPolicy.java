/*
 * Declares one constant, EXCLUDE, and no state or behaviour.
 */
package mapping;

public enum InclusionPolicy {
    EXCLUDE
}
