// Stand-in for the sign-in SDK's error helper: tells reCAPTCHA errors by the code in their message.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzadg {

    // The call needs a reCAPTCHA token.
    public static boolean zzd(Exception e) {
        return e.getMessage() != null && e.getMessage().contains("MISSING_RECAPTCHA_TOKEN");
    }

    // The reCAPTCHA token was refused.
    public static boolean zzc(Exception e) {
        return e.getMessage() != null && e.getMessage().contains("INVALID_RECAPTCHA_TOKEN");
    }
}
