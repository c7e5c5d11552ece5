package plugins;

// The caller's callback.
public interface PluginCallback {
}
