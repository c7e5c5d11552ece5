/*
 * Guards that throw at once: a null reference gives a bare NullPointerException, and a null or
 * empty string gives IllegalArgumentException.
 */
package preconditions;

public final class Checks {

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotEmpty(String string) {
        // A string of only spaces passes, because only length zero is refused.
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
