/*
 * Holds the ErrorLogger through which measurement errors are written.
 */
package measurement;

public final class MeasurementLog {

    public ErrorLogger errorLog = new ErrorLogger();
}
