// Stand-in for Play services' auth service binder interface, which no registry here serves.
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface zze {
    Bundle zze(Account account, String scope, Bundle options) throws RemoteException;

    // Returns the service behind a binder of this process.
    static zze zzb(IBinder binder) {
        return (zze) binder;
    }
}
