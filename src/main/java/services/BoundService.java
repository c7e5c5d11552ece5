/*
 * Service that keeps listeners in registration order, and the same listener can be added more than
 * once.
 */
package services;

import java.util.ArrayList;

import listeners.ServiceListener;

public final class BoundService {

    public ArrayList<ServiceListener> listeners = new ArrayList<>();

    public final void addListener(ServiceListener listener) {
        listeners.add(listener);
    }
}
