// Stand-in for a Play services feature flag: on unless a test turns it off.
package com.google.android.gms.internal.measurement;

public final class zzpn {

    public static boolean enabled = true;

    public static boolean zza() {
        return enabled;
    }
}
