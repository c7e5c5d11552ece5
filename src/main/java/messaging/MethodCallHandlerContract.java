/*
 * Handles one decoded method call and answers it through the given MethodResult.
 */
package messaging;

import plugins.MethodResult;

public interface MethodCallHandlerContract {
    void onMethodCall(MethodInvocation call, MethodResult result);
}
