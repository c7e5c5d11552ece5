/*
 * Checked exception for the auth errors that AuthResults does not treat as retryable.
 */
package autherrors;

public class AuthErrorException extends Exception {

    public AuthErrorException(String message) {
        super(message);
    }
}
