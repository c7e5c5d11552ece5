/*
 * Tests two helpers. The first is built over a ManagedChannelCore and passes a shutdown on to its
 * delayed transport, but holds it back while entries are pending. The second builds the default
 * policy's balancer through an AutoBalancerFactory and fails when the policy has no provider.
 */
package app.compat;

import static org.junit.Assert.*;

import java.util.Collection;

import org.junit.Test;

import rpc.BalancerRegistry;
import rpc.CallStatus;

import transport.AutoBalancerFactory;
import transport.BalancerHelper;
import transport.ManagedChannelCore;

public class RpcTest {

    @Test
    public void shutdownKeepsTheFirstStatusAndWaitsForPendingCalls() {
        ManagedChannelCore channel = new ManagedChannelCore();
        PluginHelper registry = new PluginHelper(channel);
        CallStatus first = new CallStatus("shutting down");
        registry.onShutdown(first);
        // A second shutdown keeps the first status, both in the helper's third field and in the
        // transport.
        registry.onShutdown(new CallStatus("again"));
        assertSame(first, registry.third);
        assertSame(first, channel.delayedTransport.shutdownStatus);

        ManagedChannelCore busy = new ManagedChannelCore();
        PluginHelper pending = new PluginHelper(busy);
        ((Collection) pending.second).add(new Object());
        pending.onShutdown(first);
        assertNull(busy.delayedTransport.shutdownStatus);
    }

    @Test
    public void defaultPolicyBuildsItsBalancerOrFails() {
        BalancerRegistry registry = new BalancerRegistry();
        BalancerHelper helper = new BalancerHelper() {
        };
        // The provider returns a balancer only for the exact helper passed in, which proves the
        // helper reaches the provider.
        registry.register("round_robin", given -> given == helper ? "balancer" : null);
        assertEquals("balancer", new PluginHelper(new AutoBalancerFactory(registry, "round_robin"), helper).second);
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new PluginHelper(new AutoBalancerFactory(registry, "pick_first"), helper));
        // An unregistered policy fails, and the message quotes its name.
        assertTrue(e.getMessage().contains("'pick_first'"));
    }
}
