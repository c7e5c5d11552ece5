// Stand-in for the Flutter engine's accessibility bridge: its semantics actions.
package io.flutter.view;

public class AccessibilityBridge {

    /**
     * Only five of the real enum's actions.
     */
    public enum Action {
        TAP,
        LONG_PRESS,
        SCROLL_UP,
        SCROLL_DOWN,
        SHOW_ON_SCREEN
    }
}
