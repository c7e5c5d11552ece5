/*
 * Holds a reference to one fragment in a public field that can be reassigned.
 */
package fragments;

public final class FragmentStateHolder {

    public BaseFragment fragment;

    public FragmentStateHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
