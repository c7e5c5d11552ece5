/*
 * Tests the store exposed by a FragmentManagerCore, which keeps three things. The first is an
 * ordered list of added fragments, and the second is a set of active state holders whose lookups
 * can also search child managers. The third is a map of saved-state Bundles keyed by who. Retained
 * fragments are tracked in the store's fourth field, a RetainedFragmentsModel, which deactivation
 * updates.
 */
package app.compat;

import static org.junit.Assert.*;

import android.os.Bundle;

import fragments.BaseFragment;
import fragments.FragmentManagerCore;
import fragments.FragmentStateHolder;
import fragments.RetainedFragmentsModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStoreTest {

    private final PluginHelper store = new FragmentManagerCore().store;

    @Test
    public void addedListKeepsOrderAndRefusesDuplicates() {
        // Before any add, the getter returns the shared empty list itself.
        assertSame(Collections.emptyList(), store.getAddedFragments());
        BaseFragment a = new BaseFragment();
        BaseFragment b = new BaseFragment();
        store.addFragment(a);
        store.addFragment(b);
        assertTrue(a.added);
        assertEquals(Arrays.asList(a, b), store.getAddedFragments());
        // Adding the same fragment a second time throws instead of duplicating it.
        assertThrows(IllegalStateException.class, () -> store.addFragment(a));
    }

    @Test
    public void activeSetFindsThroughChildrenAndKeepsNullSlots() {
        BaseFragment parent = new BaseFragment();
        BaseFragment child = new BaseFragment();
        parent.retainInstance = true;
        ((RetainedFragmentsModel) store.fourth).retained.put(parent.who, parent);
        FragmentStateHolder holder = new FragmentStateHolder(parent);
        store.makeActive(holder);
        // A second holder for the same fragment is made active too, and the checks below still
        // expect the first holder at index 0.
        store.makeActive(new FragmentStateHolder(parent));
        // The child is active only in the parent's child manager.
        parent.childFragmentManager.store.makeActive(new FragmentStateHolder(child));

        assertSame(holder, store.getActiveStateHolders().get(0));
        assertSame(parent, store.findActiveFragment(parent.who));
        // findFragmentByWho searches child managers, while findActiveFragment only looks in this
        // store, so it returns null for the child.
        assertSame(child, store.findFragmentByWho(child.who));
        assertNull(store.findActiveFragment(child.who));

        // Deactivation removes the fragment from the retained model and leaves a null slot among
        // the active fragments.
        store.makeInactive(holder);
        assertTrue(((RetainedFragmentsModel) store.fourth).retained.isEmpty());
        assertNull(store.findFragmentByWho(parent.who));
        assertEquals(Collections.singletonList(null), store.getActiveFragments());
        assertTrue(store.getActiveStateHolders().isEmpty());
        // removeNullActive clears the null slots left by deactivation.
        store.removeNullActive();
        assertTrue(store.getActiveFragments().isEmpty());
    }

    @Test
    public void savedStateIsPutReplacedAndRemoved() {
        Bundle first = new Bundle();
        Bundle second = new Bundle();
        // putSavedState returns the earlier Bundle for that who: nothing, then first, then second,
        // and null removes the entry, so the last call finds nothing.
        assertNull(store.putSavedState(first, "who"));
        assertSame(first, store.putSavedState(second, "who"));
        assertSame(second, store.putSavedState(null, "who"));
        assertNull(store.putSavedState(null, "who"));
    }
}
