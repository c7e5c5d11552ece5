/*
 * Holds the bound service that a connection leads to.
 */
package services;

public final class ServiceConnectionHolder {

    public BoundService service;

    public ServiceConnectionHolder(BoundService service) {
        this.service = service;
    }
}
