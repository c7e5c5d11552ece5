/*
 * Single-constant enum with no state or behaviour of its own.
 */
package naming;

public enum NamingDefaults {
    INSTANCE
}
