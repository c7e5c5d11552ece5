/*
 * Tells whether a flag is on by checking its membership in the set given at construction, which is
 * kept by reference.
 */
package measurement;

import java.util.Set;

public final class MeasurementConfig {

    private final Set<MeasurementFlags> enabled;

    public MeasurementConfig(Set<MeasurementFlags> enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled(String appId, MeasurementFlags flag) {
        return enabled.contains(flag);
    }
}
