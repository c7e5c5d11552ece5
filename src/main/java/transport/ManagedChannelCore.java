/*
 * Channel core that owns one delayed transport, created together with the core.
 */
package transport;

public final class ManagedChannelCore {

    public DelayedTransport delayedTransport = new DelayedTransport();
}
