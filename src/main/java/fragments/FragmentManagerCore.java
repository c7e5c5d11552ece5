/*
 * Holds a fragment store whose fourth is set to a fresh RetainedFragmentsModel at construction,
 * and checks whether logging is enabled for the FragmentManager tag.
 */
package fragments;

import android.util.Log;

import app.compat.PluginHelper;

public final class FragmentManagerCore {

    // Kind 3 is the fragment store: added list, active holders, saved states, retained model.
    public PluginHelper store = new PluginHelper(3);

    public FragmentManagerCore() {
        store.fourth = new RetainedFragmentsModel();
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
