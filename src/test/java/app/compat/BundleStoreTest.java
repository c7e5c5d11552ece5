/*
 * Tests a helper that stores a Bundle under one key in a MeasurementStore and reads it back, with
 * behavior switched by MeasurementFlags. Each test builds a store over the Robolectric application
 * with only the named flags on. Writes go through one helper and reads through a new one, so the
 * values must come from storage and not from a cache. The tests cover array values, a fallback for
 * unreadable text, removal on null, and whether callers share one cached Bundle.
 */
package app.compat;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.EnumSet;

import measurement.MeasurementConfig;
import measurement.MeasurementFlags;
import measurement.MeasurementStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BundleStoreTest {

    private MeasurementStore store(MeasurementFlags... flags) {
        // noneOf followed by addAll lets zero flags give an empty set, where EnumSet.copyOf would
        // throw on an empty collection.
        EnumSet<MeasurementFlags> enabled = EnumSet.noneOf(MeasurementFlags.class);
        enabled.addAll(java.util.Arrays.asList(flags));
        return new MeasurementStore(RuntimeEnvironment.getApplication(), new MeasurementConfig(enabled));
    }

    /**
     * Three scalar keys (s, l, d) and two array keys (ia, la).
     */
    private Bundle sample() {
        Bundle bundle = new Bundle();
        bundle.putString("s", "text");
        bundle.putLong("l", 5L);
        bundle.putDouble("d", 1.5);
        bundle.putIntArray("ia", new int[] {1, 2});
        bundle.putLongArray("la", new long[] {3L});
        return bundle;
    }

    @Test
    public void storedBundleIsReadBackByANewHelper() {
        // With ARRAY_VALUES on, both arrays must survive the round trip.
        MeasurementStore store = store(MeasurementFlags.ARRAY_VALUES);
        new PluginHelper(store, "params").setBundle(sample());
        Bundle read = new PluginHelper(store, "params").getBundle();
        assertEquals("text", read.getString("s"));
        assertEquals(5L, read.getLong("l"));
        assertEquals(1.5, read.getDouble("d"), 0);
        assertArrayEquals(new int[] {1, 2}, read.getIntArray("ia"));
        assertArrayEquals(new long[] {3L}, read.getLongArray("la"));
    }

    @Test
    public void withoutArrayValuesArraysAreLoggedAndDropped() {
        MeasurementStore store = store();
        new PluginHelper(store, "params").setBundle(sample());
        Bundle read = new PluginHelper(store, "params").getBundle();
        // Only s, l and d survive, and each of the two array keys logs one message under the
        // Measurement tag.
        assertEquals(3, read.size());
        assertEquals(2, ShadowLog.getLogsForTag("Measurement").size());
    }

    @Test
    public void unreadableTextGivesTheFallbackAndNullRemovesTheKey() {
        MeasurementStore store = store();
        SharedPreferences preferences = store.getPreferences();
        // Stored text that the helper can't turn into a Bundle.
        preferences.edit().putString("params", "{}").commit();
        PluginHelper helper = new PluginHelper(store, "params");
        // The fallback returned is the helper's second field itself, not a copy of it.
        assertSame(helper.second, helper.getBundle());
        // Setting null removes the key from preferences instead of storing an empty value.
        helper.setBundle(null);
        assertFalse(preferences.contains("params"));
    }

    @Test
    public void copyBundlesDecidesWhetherCallersShareTheCache() {
        PluginHelper copying = new PluginHelper(store(MeasurementFlags.COPY_BUNDLES), "params");
        // With COPY_BUNDLES on, each get returns a new Bundle, while without it both calls return
        // one shared instance.
        assertNotSame(copying.getBundle(), copying.getBundle());
        PluginHelper sharing = new PluginHelper(store(), "params");
        assertSame(sharing.getBundle(), sharing.getBundle());
    }
}
