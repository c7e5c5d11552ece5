/*
 * Answers method calls for its owner according to kind: one kind refuses every call, and the other
 * lists the activities that can process text, taken from the PackageManager in owner.second.
 */
package plugins;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.compat.PluginHelper;

import java.util.HashMap;

import messaging.MethodCallHandlerContract;
import messaging.MethodInvocation;

// kind tells which channel's calls it answers: 1 deferred components, 7 process text.
public final class PluginMethodHandler implements MethodCallHandlerContract {

    public PluginHelper owner;
    public int kind;

    public PluginMethodHandler(PluginHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onMethodCall(MethodInvocation call, MethodResult result) {
        // Every kind other than 1 takes the process-text path, not only 7.
        switch (kind) {
            case 1:
                // The deferred-component helper is built with no component manager (its second is
                // null), so no call is handled.
                result.notImplemented();
                return;
            default:
                // Every other method is answered with notImplemented, which the binary adapter
                // sends as a null reply.
                if (!call.method.equals("ProcessText.queryTextActions")) {
                    result.notImplemented();
                    return;
                }
                // Activity name to label of each activity that can process plain text.
                PackageManager packageManager = (PackageManager) owner.second;
                Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
                HashMap<String, String> actions = new HashMap<>();
                for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                    // Keys are activity class names, so when two matches share a name the later
                    // label wins; each label is turned into a String, so every value in the map is
                    // a String.
                    actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
                }
                result.success(actions);
        }
    }
}
