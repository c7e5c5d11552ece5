/*
 * Writes measurement errors at error level under the Measurement tag, with an optional value after
 * a colon.
 */
package measurement;

import android.util.Log;

public final class ErrorLogger {

    public final void log(String message) {
        Log.e("Measurement", message);
    }

    public final void logValue(String message, Object value) {
        Log.e("Measurement", message + ": " + value);
    }
}
