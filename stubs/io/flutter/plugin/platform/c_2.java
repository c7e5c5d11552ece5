// Stand-in for a Flutter engine platform class: its string join helper.
package io.flutter.plugin.platform;

public class c_2 {

    public static String i(String a, String b, String c) {
        return a + b + c;
    }
}
