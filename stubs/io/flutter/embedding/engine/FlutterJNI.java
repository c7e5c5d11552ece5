// Stand-in for the Flutter engine, which is not rebuilt: it records what the platform sends to Dart.
package io.flutter.embedding.engine;

import io.flutter.view.AccessibilityBridge.Action;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class FlutterJNI {

    // {channel, message, replyId}
    public final ArrayList<Object[]> platformMessages = new ArrayList<>();
    // {replyId, reply}
    public final ArrayList<Object[]> responses = new ArrayList<>();
    // {id, action, args}
    public final ArrayList<Object[]> semanticsActions = new ArrayList<>();

    public void dispatchPlatformMessage(String channel, ByteBuffer message, int replyId) {
        // Only recorded, with no main-thread or attachment check the real engine makes.
        platformMessages.add(new Object[] {channel, message, replyId});
    }

    public void invokePlatformMessageResponseCallback(int replyId, ByteBuffer reply) {
        // Recorded; nothing reaches Dart.
        responses.add(new Object[] {replyId, reply});
    }

    public void dispatchSemanticsAction(int id, Action action) {
        dispatchSemanticsAction(id, action, null);
    }

    public void dispatchSemanticsAction(int id, Action action, Serializable args) {
        semanticsActions.add(new Object[] {id, action, args});
    }
}
