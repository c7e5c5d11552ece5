/*
 * Routes binary channel messages both ways through the engine's JNI object. Each outgoing send
 * gets a fresh reply id, and its callback waits in pendingReplies until Dart answers. Each
 * incoming message is matched to the channel's handler and its optional task queue. All three maps
 * are touched only under this object's lock, while handlers and callbacks run outside it.
 */
package embedding;

import engine.ChannelTaskQueue;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.HashMap;

import messaging.MessageHandlerContract;
import messaging.MessageReply;
import messaging.Messenger;

// Carries binary messages between the platform's channels and Dart through the engine.
public final class DartRunner implements Messenger {

    private final FlutterJNI flutterJNI;
    /**
     * Maps each reply id to the callback that awaits Dart's answer; an entry is removed when its
     * answer arrives.
     */
    private final HashMap<Integer, MessageReply> pendingReplies = new HashMap<>();
    private final HashMap<String, MessageHandlerContract> handlers = new HashMap<>();
    private final HashMap<String, ChannelTaskQueue> queues = new HashMap<>();
    /**
     * Starts at 1 and is advanced only under the lock, so concurrent sends get distinct ids.
     */
    private int nextReplyId = 1;

    public DartRunner(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }

    @Override
    public final synchronized void send(String channel, ByteBuffer message, MessageReply callback) {
        int replyId = nextReplyId++;
        // The callback is stored before dispatch, so a reply that comes back at once finds it.
        pendingReplies.put(replyId, callback);
        flutterJNI.dispatchPlatformMessage(channel, message, replyId);
    }

    @Override
    public final void setHandler(String channel, MessageHandlerContract handler) {
        setHandlerWithQueue(channel, handler, null);
    }

    /**
     * A null handler removes the channel's handler and its queue.
     */
    @Override
    public final synchronized void setHandlerWithQueue(String channel, MessageHandlerContract handler, ChannelTaskQueue queue) {
        if (handler == null) {
            handlers.remove(channel);
            queues.remove(channel);
            return;
        }
        handlers.put(channel, handler);
        // A null queue is stored as well, which makes incoming messages for the channel run on the
        // thread that delivers them.
        queues.put(channel, queue);
    }

    /**
     * Runs the channel's handler, through its queue when it has one, and sends its reply back to
     * Dart. A channel with no handler is answered with null.
     */
    public final void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
        MessageHandlerContract handler;
        ChannelTaskQueue queue;
        // Only the lookup holds the lock; running the handler outside it keeps a slow handler from
        // blocking sends and handler changes.
        synchronized (this) {
            handler = handlers.get(channel);
            queue = queues.get(channel);
        }
        if (handler == null) {
            flutterJNI.invokePlatformMessageResponseCallback(replyId, null);
            return;
        }
        Runnable task = () -> handler.onMessage(message,
                reply -> flutterJNI.invokePlatformMessageResponseCallback(replyId, (ByteBuffer) reply));
        if (queue != null) {
            queue.dispatch(task);
        } else {
            task.run();
        }
    }

    /**
     * Hands Dart's reply to the callback kept for replyId; a reply id is answered once.
     */
    public final void handlePlatformMessageResponse(int replyId, ByteBuffer reply) {
        MessageReply callback;
        synchronized (this) {
            callback = pendingReplies.remove(replyId);
        }
        if (callback != null) {
            callback.reply(reply);
        }
    }
}
