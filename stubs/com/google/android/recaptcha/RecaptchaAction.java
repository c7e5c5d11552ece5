// Stand-in for the reCAPTCHA SDK: a named action.
package com.google.android.recaptcha;

public final class RecaptchaAction {

    private final String name;

    public RecaptchaAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
