/*
 * Pairs an owner helper with a kind; it holds both and does nothing else.
 */
package listeners;

import app.compat.PluginHelper;

// kind tells which owner it listens for; kind 0 is a service listener PluginHelper.
public final class ServiceListener {

    public PluginHelper owner;
    public int kind;

    public ServiceListener(PluginHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
