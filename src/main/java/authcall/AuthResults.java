/*
 * Turns the auth service's result bundle into a token or a thrown error, separating retryable
 * failures from final ones.
 */
package authcall;

import android.content.Context;
import android.os.Bundle;

import autherrors.AuthErrorException;

import java.io.IOException;

// Reads the token, or the error, from the auth service's result bundle.
public final class AuthResults {

    /**
     * Network errors and an unavailable service are IOExceptions, which a caller may retry; any
     * other error is an AuthErrorException.
     */
    public static String parseResult(Context context, Bundle result) throws IOException, AuthErrorException {
        String token = result.getString("authtoken");
        // The token is checked first, so a bundle that holds both a token and an error yields the
        // token.
        if (token != null) {
            return token;
        }
        String error = result.getString("Error");
        if ("NetworkError".equals(error) || "ServiceUnavailable".equals(error)) {
            throw new IOException(error);
        }
        // A bundle with neither key reaches this line with a null error and throws an
        // AuthErrorException whose message is null.
        throw new AuthErrorException(error);
    }
}
