/*
 * Declares the single factory method that makes a balancer from its helper.
 */
package balancing;

import transport.BalancerHelper;

// Builds the load balancer of one policy; the caller's.
public interface BalancerProvider {
    Object newBalancer(BalancerHelper helper);
}
