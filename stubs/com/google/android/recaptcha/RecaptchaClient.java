// Stand-in for the reCAPTCHA SDK's client: its token is made from the site key and the action.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RecaptchaClient {

    private final String siteKey;

    public RecaptchaClient(String siteKey) {
        this.siteKey = siteKey;
    }

    public Task execute(RecaptchaAction action) {
        // No network call: the token is siteKey/action.
        return Tasks.forResult(siteKey + "/" + action);
    }
}
