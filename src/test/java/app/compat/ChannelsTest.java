/*
 * Exercises method, message, accessibility, deferred-component and process-text channels against a
 * DartRunner wired to a FlutterJNI that records traffic. Each outgoing platform message is kept in
 * jni.platformMessages as an array whose element 1 is the payload and element 2 the reply id. Each
 * response is kept in jni.responses with the reply id first and the payload second. A test answers
 * an outgoing call by passing that reply id back to handlePlatformMessageResponse. It sends an
 * incoming call with handleMessageFromDart and then inspects lastResponse.
 */
package app.compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import embedding.DartRunner;

import engine.ChannelTaskQueue;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge.Action;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import messaging.EnvelopeException;
import messaging.MethodInvocation;
import messaging.StandardMessages;
import messaging.StandardMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugins.MethodResult;

// The test plays Dart: it reads what reached the FlutterJNI stand-in and answers through the DartRunner.
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    private final FlutterJNI jni = new FlutterJNI();
    private final DartRunner runner = new DartRunner(jni);
    private final List<Object> results = new ArrayList<>();
    /**
     * Turns each outcome into one list entry: the value on success, "code: message" on error and a
     * fixed text when not implemented, so a single list assert checks both order and kind.
     */
    private final MethodResult recorder = new MethodResult() {
        public void success(Object result) {
            results.add(result);
        }

        public void error(String code, String message, Object details) {
            results.add(code + ": " + message);
        }

        public void notImplemented() {
            results.add("not implemented");
        }
    };

    private int lastSentReplyId() {
        // Reply id of the newest outgoing message, taken from index 2 of its recorded array; an
        // answer must carry this id.
        return (Integer) jni.platformMessages.get(jni.platformMessages.size() - 1)[2];
    }

    private ByteBuffer lastResponse() {
        // Payload of the newest response, taken from index 1; null there means an empty reply.
        return (ByteBuffer) jni.responses.get(jni.responses.size() - 1)[1];
    }

    private ByteBuffer call(String method, Object arguments) {
        // Encodes a method call with the standard method codec, as the bytes of an incoming call.
        return StandardMethods.INSTANCE.encodeMethodCall(new MethodInvocation(method, 0, arguments));
    }

    @Test
    public void invokeMethodDeliversDartsReplies() {
        PluginHelper channel = new PluginHelper(runner, "calc");
        channel.invokeMethod("add", Arrays.asList(1, 2), recorder);
        // The first recorded message carries the encoded call, and decoding it shows the name and
        // arguments arrived intact.
        MethodInvocation sent = StandardMethods.INSTANCE.decodeMethodCall((ByteBuffer) jni.platformMessages.get(0)[1]);
        assertEquals("add", sent.method);
        assertEquals(Arrays.asList(1, 2), sent.arguments);
        // A success envelope holding 3 reaches recorder.success.
        runner.handlePlatformMessageResponse(lastSentReplyId(), StandardMethods.INSTANCE.encodeSuccessEnvelope(3));
        channel.invokeMethod("div", null, recorder);
        // An error envelope reaches recorder.error and is recorded as "zero: no".
        runner.handlePlatformMessageResponse(lastSentReplyId(), StandardMethods.INSTANCE.encodeErrorEnvelope("zero", "no", null));
        channel.invokeMethod("sqrt", null, recorder);
        // A null reply counts as not implemented.
        runner.handlePlatformMessageResponse(lastSentReplyId(), null);
        // A null result callback is accepted, and its reply adds nothing to results.
        channel.invokeMethod("log", null, null);
        runner.handlePlatformMessageResponse(lastSentReplyId(), StandardMethods.INSTANCE.encodeSuccessEnvelope(1));
        // Four calls but only three entries, because the log call had no recorder.
        assertEquals(Arrays.asList(3, "zero: no", "not implemented"), results);
    }

    @Test
    public void methodCallHandlerAnswersDartDirectlyOrThroughItsQueue() {
        PluginHelper channel = new PluginHelper(runner, "calc");
        // The handler echoes the method name joined with its arguments, and throws for "fail" so
        // that error replies can be checked.
        channel.setMethodCallHandler((call, result) -> {
            if (call.method.equals("fail")) {
                throw new IllegalStateException("broken");
            }
            result.success(call.method + call.arguments);
        });
        runner.handleMessageFromDart("calc", call("twice", 21), 1);
        // "twice" with 21 comes back as a success envelope holding "twice21".
        assertEquals("twice21", StandardMethods.INSTANCE.decodeEnvelope(lastResponse()));
        runner.handleMessageFromDart("calc", call("fail", null), 2);
        ByteBuffer error = lastResponse();
        // An exception thrown by the handler is answered as an error envelope whose message is the
        // exception's message.
        assertEquals("broken", assertThrows(EnvelopeException.class, () -> StandardMethods.INSTANCE.decodeEnvelope(error)).getMessage());
        // With the handler cleared, later calls get an empty reply.
        channel.setMethodCallHandler(null);
        runner.handleMessageFromDart("calc", call("twice", 1), 3);
        assertNull(lastResponse());

        List<Runnable> queued = new ArrayList<>();
        // A queue that only records tasks, so the handler runs only when the test runs the task.
        ChannelTaskQueue queue = queued::add;
        PluginHelper queuedChannel = new PluginHelper(runner, "queued", StandardMethods.INSTANCE, queue, 22);
        queuedChannel.setMethodCallHandler((call, result) -> result.notImplemented());
        runner.handleMessageFromDart("queued", call("any", null), 4);
        // Three responses so far (ids 1, 2 and 3); the queued call has not been answered yet.
        assertEquals(3, jni.responses.size());
        // Running the queued task answers id 4 with an empty reply, the result that notImplemented
        // gives.
        queued.get(0).run();
        assertEquals(4, jni.responses.get(3)[0]);
        assertNull(lastResponse());
    }

    @Test
    public void messageChannelSendsAndHandles() {
        PluginHelper channel = new PluginHelper(runner, "chat", StandardMessages.INSTANCE);
        // send encodes the string with the message codec and passes the decoded reply to
        // results::add.
        channel.send("ping", results::add);
        assertEquals("ping", StandardMessages.INSTANCE.decodeMessage((ByteBuffer) jni.platformMessages.get(0)[1]));
        runner.handlePlatformMessageResponse(lastSentReplyId(), StandardMessages.INSTANCE.encodeMessage("pong"));
        assertEquals(Collections.singletonList("pong"), results);

        // The handler replies with the message plus "!", so "hi" comes back as "hi!".
        channel.setMessageHandler((message, reply) -> reply.reply(message + "!"));
        runner.handleMessageFromDart("chat", StandardMessages.INSTANCE.encodeMessage("hi"), 9);
        assertEquals("hi!", StandardMessages.INSTANCE.decodeMessage(lastResponse()));
    }

    @Test
    public void accessibilityDispatchesActionsAndAnswersMessages() {
        // Semantics actions from this helper go straight to jni, and messages on
        // flutter/accessibility get answered.
        PluginHelper accessibility = new PluginHelper(runner, jni);
        accessibility.dispatchSemanticsAction(1, Action.TAP);
        accessibility.dispatchSemanticsActionWithArgs(2, Action.SCROLL_UP, "far");
        // Without arguments, the recorded third element is null.
        assertArrayEquals(new Object[] {1, Action.TAP, null}, jni.semanticsActions.get(0));
        assertArrayEquals(new Object[] {2, Action.SCROLL_UP, "far"}, jni.semanticsActions.get(1));
        // An empty map message still gets a reply on id 5, and that reply is empty.
        runner.handleMessageFromDart("flutter/accessibility", StandardMessages.INSTANCE.encodeMessage(new HashMap<>()), 5);
        assertEquals(5, jni.responses.get(0)[0]);
        assertNull(lastResponse());
    }

    @Test
    public void deferredComponentCallsAreNotImplemented() {
        // The helper is made only for its effect on the runner; the call below is answered on id 6
        // with an empty reply.
        new PluginHelper(runner);
        runner.handleMessageFromDart("flutter/deferredcomponent", call("installDeferredComponent", null), 6);
        assertEquals(6, jni.responses.get(0)[0]);
        assertNull(lastResponse());
    }

    @Test
    public void processTextListsTheActivitiesThatResolve() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example";
        info.activityInfo.name = "org.example.Translate";
        info.nonLocalizedLabel = "Translate";
        // Robolectric's package manager resolves a plain-text PROCESS_TEXT intent to this one
        // activity.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        new PluginHelper(runner, packageManager);
        // queryTextActions answers with a map from activity name to label.
        runner.handleMessageFromDart("flutter/processtext", call("ProcessText.queryTextActions", null), 7);
        assertEquals(Collections.singletonMap("org.example.Translate", "Translate"),
                StandardMethods.INSTANCE.decodeEnvelope(lastResponse()));
        // processTextAction gets an empty reply.
        runner.handleMessageFromDart("flutter/processtext", call("ProcessText.processTextAction", null), 8);
        assertNull(lastResponse());
    }

    @Test
    public void codecRoundTripsEachSupportedType() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("key", 7L);
        // Covers null, both booleans, int, long, double, non-ASCII text, a nested list and a map.
        // Since Integer 1 never equals Long 1, equals holds only if ints and longs come back as
        // their own types.
        List<Object> values = Arrays.asList(null, true, false, 1, 2L, 3.5, "tëxt", Arrays.asList(1, "a"), map);
        assertEquals(values, StandardMessages.INSTANCE.decodeMessage(StandardMessages.INSTANCE.encodeMessage(values)));
        // A plain Object has no encoding and is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> StandardMessages.INSTANCE.encodeMessage(new Object()));
    }
}
