/*
 * Shows two uses end to end and prints each result. In the first, a method call to Dart is sent
 * and then answered by hand through the DartRunner. In the second, a Bundle is written to a
 * MeasurementStore through one helper and read back through another.
 */
package app.compat;

import android.os.Bundle;

import embedding.DartRunner;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.EnumSet;

import measurement.MeasurementConfig;
import measurement.MeasurementFlags;
import measurement.MeasurementStore;

import messaging.StandardMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugins.MethodResult;

// The library's example, run with `mvn -B test -Dtest=Example`; Robolectric is its Android host.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        FlutterJNI flutterJNI = new FlutterJNI();
        DartRunner runner = new DartRunner(flutterJNI);
        // The callback fires only after the reply below arrives, and on success it prints the
        // greeting.
        new PluginHelper(runner, "example/greeter").invokeMethod("greet", "world", new MethodResult() {
            public void success(Object result) {
                System.out.println("Dart replied: " + result);
            }

            public void error(String code, String message, Object details) {
                System.out.println("Dart failed: " + code + " " + message);
            }

            public void notImplemented() {
                System.out.println("Dart has no such method");
            }
        });
        // Plays Dart: answers the call that reached the engine.
        int replyId = (Integer) flutterJNI.platformMessages.get(0)[2];
        // Answering that id with a success envelope runs the success callback above, which prints
        // "Hello, world".
        runner.handlePlatformMessageResponse(replyId, StandardMethods.INSTANCE.encodeSuccessEnvelope("Hello, world"));

        // No flags are on, so only scalar values are kept, and both entries here are scalars.
        MeasurementStore store = new MeasurementStore(RuntimeEnvironment.getApplication(),
                new MeasurementConfig(EnumSet.noneOf(MeasurementFlags.class)));
        Bundle bundle = new Bundle();
        bundle.putString("screen", "home");
        bundle.putLong("visits", 3L);
        new PluginHelper(store, "example").setBundle(bundle);
        // A new helper on the same key reads from the store, which shows the bundle was persisted.
        Bundle read = new PluginHelper(store, "example").getBundle();
        System.out.println("Bundle read back: screen=" + read.getString("screen") + ", visits=" + read.getLong("visits"));
    }
}
