/*
 * Keeps retained fragments keyed by who; removing a fragment that is absent changes nothing.
 */
package fragments;

import java.util.HashMap;

// The retained fragments by who.
public final class RetainedFragmentsModel {

    public HashMap<String, BaseFragment> retained = new HashMap<>();

    public final void removeRetainedFragment(BaseFragment fragment) {
        retained.remove(fragment.who);
    }
}
