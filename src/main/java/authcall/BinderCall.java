/*
 * One operation run on an IBinder that may fail remotely, on I/O, or with an auth error.
 */
package authcall;

import android.os.IBinder;
import android.os.RemoteException;

import autherrors.AuthErrorException;

import java.io.IOException;

// A call made on a bound service's binder.
public interface BinderCall {
    Object call(IBinder binder) throws RemoteException, IOException, AuthErrorException;
}
