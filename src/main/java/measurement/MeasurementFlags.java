/*
 * Names the measurement features that MeasurementConfig can turn on.
 */
package measurement;

public enum MeasurementFlags {
    ARRAY_VALUES,
    COPY_BUNDLES
}
