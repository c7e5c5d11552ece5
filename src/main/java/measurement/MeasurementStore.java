/*
 * Opens the private measurement preferences file once at construction and hands it out along with
 * the config and a log that is created for each store.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

// The measurement settings: its preferences file, its flags and its log.
public final class MeasurementStore {

    private final SharedPreferences preferences;
    private final MeasurementConfig config;
    private final MeasurementLog log = new MeasurementLog();

    public MeasurementStore(Context context, MeasurementConfig config) {
        // MODE_PRIVATE restricts the file to this app.
        this.preferences = context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
        this.config = config;
    }

    public final SharedPreferences getPreferences() {
        return preferences;
    }

    public final MeasurementConfig getConfig() {
        return config;
    }

    public final MeasurementLog getLog() {
        return log;
    }
}
