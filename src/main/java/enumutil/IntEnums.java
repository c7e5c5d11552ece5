/*
 * Compares two int codes for equality; it holds no state.
 */
package enumutil;

public final class IntEnums {

    public static boolean same(int a, int b) {
        return a == b;
    }
}
