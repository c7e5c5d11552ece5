// Stand-in for the sign-in service, which is not rebuilt: it hands out rotating reCAPTCHA site keys.
package com.google.firebase.auth;

import recaptcha.RecaptchaTokenHelper;

public class FirebaseAuth {

    public String a;
    public RecaptchaTokenHelper l;
    private int keysIssued;

    public FirebaseAuth(String appName) {
        a = appName;
    }

    public RecaptchaTokenHelper o() {
        return l;
    }

    // A new key each time, as a backend that rotates keys would give.
    public synchronized String getRecaptchaSiteKey(String tenant) {
        return tenant + "-key" + ++keysIssued;
    }
}
