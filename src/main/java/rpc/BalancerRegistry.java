/*
 * Synchronized map from policy name to provider. Registering a name again replaces the earlier
 * provider, and an unknown name looks up as null.
 */
package rpc;

import balancing.BalancerProvider;

import java.util.HashMap;

// The balancer providers by policy name.
public final class BalancerRegistry {

    private final HashMap<String, BalancerProvider> providers = new HashMap<>();

    public final synchronized void register(String policy, BalancerProvider provider) {
        providers.put(policy, provider);
    }

    public final synchronized BalancerProvider getProvider(String policy) {
        return providers.get(policy);
    }
}
