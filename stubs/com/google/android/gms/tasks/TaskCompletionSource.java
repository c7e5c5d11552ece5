// Stand-in for Play services' Tasks API; only its type is used here.
package com.google.android.gms.tasks;

/**
 * Has none of the real class's methods.
 */
public class TaskCompletionSource {
}
