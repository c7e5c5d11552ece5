// Stand-in for a Flutter engine platform class; only its type is used here.
package io.flutter.plugin.platform;

public class c_2 {
}
