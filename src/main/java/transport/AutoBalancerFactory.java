/*
 * Pairs a balancer registry with the default policy name whose provider is looked up in it.
 */
package transport;

import rpc.BalancerRegistry;

public final class AutoBalancerFactory {

    public BalancerRegistry registry;
    public String defaultPolicy;

    public AutoBalancerFactory(BalancerRegistry registry, String defaultPolicy) {
        this.registry = registry;
        this.defaultPolicy = defaultPolicy;
    }
}
