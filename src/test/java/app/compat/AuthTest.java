/*
 * Checks two token paths under Robolectric. The first is a binder-style call that reads a token
 * bundle from a TokenService, and the second is a Task continuation that handles reCAPTCHA errors
 * around sign-in. The binder tests swap the service's reply to show how null and error bundles
 * become exceptions. The reCAPTCHA tests feed in failed or successful tasks and record every token
 * handed to sign-in.
 */
package app.compat;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.os.Bundle;

import autherrors.AuthErrorException;

import com.google.android.gms.internal.auth.TokenService;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Builds a fresh helper for one account, the email scope and empty options, then runs call
     * against the given service.
     */
    private Object callWith(TokenService service) throws Exception {
        return new PluginHelper(new Account("ann@example.com", "com.google"), "oauth2:email", new Bundle(),
                RuntimeEnvironment.getApplication(), 1).call(service);
    }

    /**
     * A TokenService whose zze ignores its arguments and returns the given bundle, including null.
     */
    private TokenService replying(Bundle reply) {
        return new TokenService() {
            @Override
            public Bundle zze(Account account, String scope, Bundle options) {
                return reply;
            }
        };
    }

    @Test
    public void binderCallReturnsTheServicesToken() throws Exception {
        // The default TokenService answers with the account name and the scope joined by a colon.
        assertEquals("ann@example.com:oauth2:email", callWith(new TokenService()));
    }

    @Test
    public void binderCallTurnsNullAndErrorsIntoExceptions() {
        // A null reply bundle becomes IOException.
        assertThrows(IOException.class, () -> callWith(replying(null)));
        Bundle error = new Bundle();
        error.putString("Error", "BadAuthentication");
        // A BadAuthentication error surfaces as AuthErrorException, with the error text as its
        // message.
        assertEquals("BadAuthentication", assertThrows(AuthErrorException.class, () -> callWith(replying(error))).getMessage());
        error.putString("Error", "NetworkError");
        // A NetworkError reply gives IOException instead of AuthErrorException.
        assertThrows(IOException.class, () -> callWith(replying(error)));
    }

    @Test
    public void missingRecaptchaTokenFetchesOneAndRetriesAnInvalidOnceWithRefresh() {
        List<Object> tokens = new ArrayList<>();
        // Sign-in records each token it receives; the first attempt fails as invalid and the
        // second succeeds.
        Continuation signIn = task -> {
            tokens.add(task.getResult());
            return tokens.size() == 1 ? Tasks.forException(new Exception("INVALID_RECAPTCHA_TOKEN")) : Tasks.forResult("signed in");
        };
        FirebaseAuth auth = new FirebaseAuth("app");
        // Starting from a missing-token failure, the helper fetches a token, and when sign-in then
        // reports an invalid token it fetches once more with refresh.
        Task result = (Task) new PluginHelper(new RecaptchaAction("signIn"), auth, "tenant", signIn, 9)
                .then(Tasks.forException(new Exception("MISSING_RECAPTCHA_TOKEN")));
        assertEquals("signed in", result.getResult());
        // The two tokens carry different keys, so the retry made auth hand out a new site key.
        assertEquals(Arrays.asList("tenant-key1/signIn", "tenant-key2/signIn"), tokens);
        assertNotNull(auth.o());
    }

    @Test
    public void successAndOtherFailuresPassThrough() {
        PluginHelper wrapper = new PluginHelper(new RecaptchaAction("signIn"), new FirebaseAuth("app"), "tenant", null, 9);
        // A successful task passes through with its result unchanged.
        assertEquals("ok", ((Task) wrapper.then(Tasks.forResult("ok"))).getResult());
        Exception other = new Exception("USER_DISABLED");
        // A failure that is not about reCAPTCHA keeps its own exception.
        assertSame(other, ((Task) wrapper.then(Tasks.forException(other))).getException());
        Task failed = Tasks.forException(other);
        // This helper, built from a tenant alone, hands back the very same failed Task instance.
        assertSame(failed, new PluginHelper("tenant", null, null, null, 10).then(failed));
    }
}
