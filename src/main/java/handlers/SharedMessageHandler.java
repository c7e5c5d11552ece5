/*
 * Answers channel messages for its owner, replying to every message at once without reading it.
 */
package handlers;

import app.compat.PluginHelper;

import messaging.MessageHandlerContract;
import messaging.MessageReply;

// kind tells which channel's messages it handles; kind 23 is the accessibility channel.
public final class SharedMessageHandler implements MessageHandlerContract {

    public PluginHelper owner;
    public int kind;

    public SharedMessageHandler(PluginHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The accessibility helper is built with no message handler of its own (its third stays
     * null), so each message is answered with null.
     */
    @Override
    public final void onMessage(Object message, MessageReply reply) {
        // The reply is sent before onMessage returns, so the sender's callback always gets exactly
        // one null.
        reply.reply(null);
    }
}
