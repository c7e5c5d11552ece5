/*
 * Builds a SendQueue whose size comes from the capacity argument alone.
 */
package rpc;

import channels.SendQueue;

public final class ChannelFactory {

    /**
     * onUndelivered and defaults stand for the defaults and are not read.
     */
    public static SendQueue create(int capacity, Object onUndelivered, int defaults) {
        return new SendQueue(capacity);
    }
}
