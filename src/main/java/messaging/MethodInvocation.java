/*
 * Holds a method name, its arguments and a kind; StandardMethods decodes every call with kind 0.
 */
package messaging;

public final class MethodInvocation {

    public String method;
    public int kind;
    public Object arguments;

    public MethodInvocation(String method, int kind, Object arguments) {
        this.method = method;
        this.kind = kind;
        this.arguments = arguments;
    }
}
