// Stand-in for the Flutter engine's semantics actions.
package io.flutter.view;

public enum c_2 {
    TAP,
    LONG_PRESS,
    SCROLL_UP,
    SCROLL_DOWN,
    SHOW_ON_SCREEN
}
