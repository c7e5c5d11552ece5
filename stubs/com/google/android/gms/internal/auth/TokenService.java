// Stand-in for Play services' auth service: a local binder that issues a token for any account.
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;

public class TokenService extends Binder implements zze {

    @Override
    public Bundle zze(Account account, String scope, Bundle options) {
        Bundle result = new Bundle();
        result.putString("authtoken", account.name + ":" + scope);
        return result;
    }
}
