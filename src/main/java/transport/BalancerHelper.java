package transport;

// The caller's helper, handed to the balancer that a provider builds.
public interface BalancerHelper {
}
