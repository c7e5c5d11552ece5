/*
 * Gives each fragment a random unique who, which is the key for retained lookups, and its own
 * child manager.
 */
package fragments;

import java.util.UUID;

public class BaseFragment {

    public String who = UUID.randomUUID().toString();
    public boolean added;
    public boolean retainInstance;
    public FragmentManagerCore childFragmentManager = new FragmentManagerCore();
}
