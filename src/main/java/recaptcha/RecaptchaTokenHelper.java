/*
 * Caches one site key per tenant and builds a new RecaptchaClient from it for each token request.
 * The method is synchronized, so checking and filling the map happen as one step under concurrent
 * calls.
 */
package recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaClient;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;

// Fetches reCAPTCHA tokens with each tenant's site key, asked of auth once and kept.
public final class RecaptchaTokenHelper {

    private final FirebaseAuth auth;
    private final HashMap<String, String> siteKeys = new HashMap<>();

    public RecaptchaTokenHelper(String app, FirebaseAuth auth) {
        this.auth = auth;
    }

    /**
     * forceRefresh TRUE asks auth for the tenant's site key again.
     */
    public final synchronized Task getRecaptchaToken(String tenant, Boolean forceRefresh, RecaptchaAction action) {
        // forceRefresh is unboxed here, so null throws NullPointerException. A null key stored for
        // a tenant still counts as present, so auth is not asked again until a refresh is forced.
        if (forceRefresh || !siteKeys.containsKey(tenant)) {
            siteKeys.put(tenant, auth.getRecaptchaSiteKey(tenant));
        }
        // Each call gets a fresh client built from whatever key is cached, which is null if auth
        // returned null.
        return new RecaptchaClient(siteKeys.get(tenant)).execute(action);
    }
}
