/*
 * Gathers many small helpers into one class: each constructor sets kind and fills the untyped
 * slots first to fourth, and each method casts those slots to the types it needs, so a method
 * works only on an instance built by the matching constructor. The fragment-store methods share
 * the added list in first, the active map keyed by who in second and the saved-state map in third.
 * The channel methods send through the Messenger in first under the name in second, encode with
 * the codec in third and register handlers on the task queue in fourth when there is one. then()
 * chains reCAPTCHA token retries, getBundle and setBundle persist a Bundle as JSON in
 * SharedPreferences, and offer feeds a queue that a launched consumer drains.
 */
package app.compat;

import adapters.MessageHandlerAdapter;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import authcall.AuthResults;
import authcall.BinderCall;

import autherrors.AuthErrorException;

import balancing.BalancerProvider;

import channels.ClosedResult;
import channels.FailedResult;
import channels.SendChannelClosedException;
import channels.SendQueue;

import com.google.android.gms.internal.auth.zze;
import com.google.android.gms.internal.firebase_auth_api.zzadg;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import comparators.IndexedComparator;

import coordination.TaskCoordinator;

import embedding.DartRunner;

import emoji.CodepointNode;
import emoji.EmojiGlyph;

import emojidata.EmojiMetadataTable;

import engine.ChannelTaskQueue;

import enumutil.IntEnums;

import fragments.BaseFragment;
import fragments.FragmentManagerCore;
import fragments.FragmentStateHolder;
import fragments.RetainedFragmentsModel;

import handlers.SharedMessageHandler;

import injection.EngineInjector;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import jobs.JobScope;
import jobs.Requirements;
import jobs.ScopeJob;
import jobs.ScopeJobKey;

import launching.ScopeLauncher;

import listeners.ServiceListener;

import mapping.DefaultingPolicy;
import mapping.InclusionPolicy;

import measurement.ErrorLogger;
import measurement.MeasurementFlags;
import measurement.MeasurementStore;

import messaging.MessageCodecContract;
import messaging.MessageHandlerContract;
import messaging.MessageReply;
import messaging.Messenger;
import messaging.MethodCallHandlerContract;
import messaging.MethodCodecContract;
import messaging.MethodInvocation;
import messaging.ReplyAdapter;
import messaging.StandardMessages;
import messaging.StandardMethods;

import model.IndexSegment;

import naming.NamingDefaults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plugins.MethodHandlerAdapter;
import plugins.MethodResult;
import plugins.PluginCallback;
import plugins.PluginMethodHandler;

import preconditions.Checks;

import query.ConditionOperator;
import query.FieldCondition;
import query.QueryFilter;
import query.QueryTarget;
import query.SortOrder;

import recaptcha.RecaptchaTokenHelper;

import rpc.BalancerRegistry;
import rpc.CallStatus;
import rpc.ChannelFactory;

import services.ServiceConnectionHolder;

import transport.AutoBalancerFactory;
import transport.BalancerHelper;
import transport.ManagedChannelCore;

// Holds the state of several small helpers that share one class; kind tells which one an instance is.
public final class PluginHelper implements BinderCall, Continuation {

    /**
     * then() is the only method that reads kind, telling 9 from every other value; all other
     * methods rely on the caller to use an instance whose slots hold the types they cast to.
     */
    public int kind;
    /**
     * Its meaning changes with kind: for example the added-fragment list, a Messenger, a
     * preference key, a reCAPTCHA action or the shutdown lock.
     */
    public Object first;
    /**
     * Depending on kind, the active map keyed by fragment who, a channel name, a FlutterJNI, a
     * token helper or the default Bundle.
     */
    public Object second;
    /**
     * Holds either long-lived state, such as the saved-state map, a codec or the send queue, or a
     * lazily filled value, such as the loaded Bundle in getBundle or the shutdown status in
     * onShutdown.
     */
    public Object third;
    /**
     * Often the owner the helper works for, such as a MeasurementStore or ManagedChannelCore, or a
     * task queue that may be null.
     */
    public Object fourth;

    /**
     * Expects first to be an Account, second a scope string, third an options Bundle and fourth a
     * Context. The Bundle returned by the binder call is handed to AuthResults.parseResult with
     * that Context, and a null reply becomes an IOException rather than a null result.
     */
    @Override
    public final Object call(IBinder binder) throws RemoteException, IOException, AuthErrorException {
        Account account = (Account) first;
        String scope = (String) second;
        Bundle options = (Bundle) third;
        Context context = (Context) fourth;
        Bundle bundle = zze.zzb(binder).zze(account, scope, options);
        if (bundle == null) {
            throw new IOException("Service call returned null");
        }
        return AuthResults.parseResult(context, bundle);
    }

    /**
     * Rejects a fragment already in the added list with IllegalStateException; otherwise it
     * appends the fragment and marks it added.
     */
    public final void addFragment(BaseFragment fragment) {
        if (((ArrayList) first).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        // Locking on the list itself lets getAddedFragments copy it without seeing a half-finished
        // add.
        synchronized ((ArrayList) first) {
            ((ArrayList) first).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * makeInactive leaves keys mapped to null rather than removing them; this drops all such null
     * slots from the active map at once.
     */
    public final void removeNullActive() {
        ((HashMap) second).values().removeAll(Collections.singleton(null));
    }

    /**
     * Forwards to the FlutterJNI that the accessibility constructor (kind 17) keeps in second.
     */
    public final void dispatchSemanticsAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action) {
        ((FlutterJNI) second).dispatchSemanticsAction(nodeId, action);
    }

    /**
     * Same as dispatchSemanticsAction, with an argument payload passed through.
     */
    public final void dispatchSemanticsActionWithArgs(int nodeId, io.flutter.view.AccessibilityBridge.Action action, Serializable args) {
        ((FlutterJNI) second).dispatchSemanticsAction(nodeId, action, args);
    }

    /**
     * Direct lookup in the active map; it returns null both when who is unknown and when
     * makeInactive has nulled its slot.
     */
    public final BaseFragment findActiveFragment(String who) {
        FragmentStateHolder holder = (FragmentStateHolder) ((HashMap) second).get(who);
        if (holder != null) {
            return holder.fragment;
        }
        return null;
    }

    /**
     * Searches the whole fragment tree. Each active fragment is checked by who, and on a mismatch
     * the search recurses into that fragment's child manager store, so a match nested at any depth
     * is found. Null slots are skipped, and the first match in map iteration order wins.
     */
    public final BaseFragment findFragmentByWho(String who) {
        Iterator<FragmentStateHolder> holderIter = ((HashMap) second).values().iterator();
        while (holderIter.hasNext()) {
            FragmentStateHolder holder = holderIter.next();
            if (holder != null) {
                BaseFragment fragment = holder.fragment;
                // Example: when looking for "b", active fragment "a" fails this check, its child
                // store returns its child "b", and that fragment is returned.
                if (!who.equals(fragment.who)) {
                    fragment = fragment.childFragmentManager.store.findFragmentByWho(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Copies only live holders and skips slots nulled by makeInactive; the caller gets a new list
     * it may change.
     */
    public final ArrayList getActiveStateHolders() {
        ArrayList arrayList = new ArrayList();
        Iterator<FragmentStateHolder> it = ((HashMap) second).values().iterator();
        while (it.hasNext()) {
            FragmentStateHolder holder = it.next();
            if (holder != null) {
                arrayList.add(holder);
            }
        }
        return arrayList;
    }

    /**
     * Unlike getActiveStateHolders, keeps one entry per map key and adds null for each inactive
     * slot, so the list size equals the map size.
     */
    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        Iterator<FragmentStateHolder> it = ((HashMap) second).values().iterator();
        while (it.hasNext()) {
            FragmentStateHolder holder = it.next();
            arrayList.add(holder != null ? holder.fragment : null);
        }
        return arrayList;
    }

    /**
     * Returns a shared immutable empty list when nothing has been added. Otherwise it returns a
     * snapshot taken under the lock addFragment uses, so later adds don't show up in it.
     */
    public final List getAddedFragments() {
        if (((ArrayList) first).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized ((ArrayList) first) {
            return new ArrayList((ArrayList) first);
        }
    }

    /**
     * Accepts a condition only when it targets the segment's field and whether it is an array
     * operator agrees with the segment: ARRAY_CONTAINS or ARRAY_CONTAINS_ANY needs a segment whose
     * kind IntEnums.same matches with 3, and any other operator needs one that does not. Example:
     * ARRAY_CONTAINS on "tags" with a kind-3 "tags" segment gives true, and an equality on "tags"
     * with the same segment gives false. A null condition gives false.
     */
    public static boolean matchesArrayFilter(FieldCondition condition, IndexSegment segment) {
        boolean isArrayOperator = false;
        if (condition != null && condition.field.equals(segment.fieldPath)) {
            ConditionOperator op = condition.operator;
            if (op.equals(ConditionOperator.ARRAY_CONTAINS) || op.equals(ConditionOperator.ARRAY_CONTAINS_ANY)) {
                isArrayOperator = true;
            }
            if (IntEnums.same(segment.kind, 3) == isArrayOperator) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the non-inequality conditions that the QueryTarget constructor collected into third,
     * and reports whether any of them passes matchesArrayFilter for the segment.
     */
    public final boolean hasArrayFilterFor(IndexSegment segment) {
        Iterator<FieldCondition> it = ((List<FieldCondition>) third).iterator();

        while (it.hasNext()) {
            if (matchesArrayFilter(it.next(), segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field must match the segment's path, and then segment kind and order direction must pair
     * as 1 with 1 or as 2 with 2; any other pairing gives false.
     */
    public static boolean matchesOrderBy(SortOrder order, IndexSegment segment) {
        if (!order.field.equals(segment.fieldPath)) {
            return false;
        } else {
            return
            IntEnums.same(segment.kind, 1) && IntEnums.same(order.direction, 1) ||
            IntEnums.same(segment.kind, 2) && IntEnums.same(order.direction, 2);
        }
    }

    /**
     * Wraps the call in a MethodInvocation, encodes it with the method codec in third and sends it
     * under the channel name in second. A null callback sends null in place of a ReplyAdapter.
     */
    public final void invokeMethod(String method, Object arguments, MethodResult callback) {
        ((Messenger) first).send((String) second, ((MethodCodecContract) third).encodeMethodCall(
        new MethodInvocation(method, 0, arguments)
        ), callback == null ? null : new ReplyAdapter(1, this, callback));
    }

    /**
     * Registers the holder under its fragment's who only when that slot is missing or null. A
     * holder already active for the same who is kept, and the new one is ignored without logging.
     */
    public final void makeActive(FragmentStateHolder holder) {
        BaseFragment fragment = holder.fragment;
        if (((HashMap) second).get(fragment.who) != null) {
            return;
        }
        ((HashMap) second).put(fragment.who, holder);
        if (FragmentManagerCore.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * A retained fragment is dropped from the retained model in fourth first, even if it turns out
     * not to be active.
     */
    public final void makeInactive(FragmentStateHolder holder) {
        BaseFragment fragment = holder.fragment;
        if (fragment.retainInstance) {
            ((RetainedFragmentsModel) fourth).removeRetainedFragment(fragment);
        }

        // Only the holder currently stored for this who may clear the slot, so a stale holder
        // cannot deactivate a newer one.
        Object current = ((HashMap) second).get(fragment.who);
        if (current != holder) {
            return;
        }
        // The key stays with a null value, which getActiveFragments reports as null and
        // removeNullActive later prunes. The log line is written only when a holder was actually
        // replaced.
        Object previous = ((HashMap) second).put(fragment.who, null);
        if (previous == null) {
            return;
        }

        if (FragmentManagerCore.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Pushes the message into the send queue in third without waiting. A closed queue rethrows its
     * close cause, or SendChannelClosedException when it closed normally, and a failed send raises
     * IllegalStateException. Every exception escapes unwrapped through sneakyThrow, checked or
     * not.
     */
    public final void offer(ActorMessage message) {
        try {
            Object result = ((SendQueue) third).trySend(message);
            if (result instanceof ClosedResult) {
                Throwable cause = ((ClosedResult) result).cause;
                throw cause == null ? new SendChannelClosedException("Channel was closed normally") : cause;
            }
            if (result instanceof FailedResult) {
                throw new IllegalStateException("Check failed.");
            }
            // Only the first queued message starts the consumer.
            if (((AtomicInteger) fourth).getAndIncrement() == 0) {
                // The consumer block is launched in the JobScope held in first and is given this
                // helper.
                ScopeLauncher.launch((JobScope) first, new ConsumeMessageBlock(this, null));
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally, so this throw is never reached and exists only
            // to end the method.
            throw sneakyThrow(t);
        }
    }

    /**
     * The first shutdown wins: under the lock in first, a status already stored in third makes
     * later calls return at once. The delayed transport in fourth is shut down only if the
     * collection in second was empty when the status was recorded. That shutdown call is made
     * after leaving the lock.
     */
    public final void onShutdown(CallStatus status) {
        boolean shutdownTransport = false;
        synchronized (first) {
            if (third != null) {
                return;
            }

            third = status;
            shutdownTransport = ((Collection) second).isEmpty();
        }

        if (shutdownTransport) {
            ((ManagedChannelCore) fourth).delayedTransport.shutdown(status);
        }
    }

    /**
     * Encodes the message with the message codec in third and sends it under the channel name in
     * second; a non-null reply is wrapped in a ReplyAdapter bound to this helper.
     */
    public final void send(Object message, MessageReply reply) {
        ((Messenger) first).send((String) second, ((MessageCodecContract) third).encodeMessage(
        message), reply == null ? null : new ReplyAdapter(this, reply));
    }

    /**
     * With a task queue in fourth, the handler is registered through setHandlerWithQueue, and
     * otherwise through setHandler. A null handler is passed on as null rather than wrapped in a
     * MessageHandlerAdapter.
     */
    public final void setMessageHandler(MessageHandlerContract handler) {
        ChannelTaskQueue taskQueue = (ChannelTaskQueue) fourth;

        if (taskQueue != null) {
            ((Messenger) first).setHandlerWithQueue((String) second,
            handler == null ? null : new MessageHandlerAdapter(this, handler), taskQueue);
        } else {
            ((Messenger) first).setHandler((String) second,
            handler == null ? null : new MessageHandlerAdapter(this, handler));
        }
    }

    /**
     * Makes the same registration choice as setMessageHandler, but wraps a non-null handler in a
     * MethodHandlerAdapter.
     */
    public final void setMethodCallHandler(MethodCallHandlerContract handler) {
        ChannelTaskQueue taskQueue = (ChannelTaskQueue) fourth;

        if (taskQueue != null) {
            ((Messenger) first).setHandlerWithQueue((String) second,
            handler == null ? null : new MethodHandlerAdapter(this, handler), taskQueue);
        } else {
            ((Messenger) first).setHandler((String) second,
            handler == null ? null : new MethodHandlerAdapter(this, handler));
        }
    }

    /**
     * Kind 9 wraps the first attempt of a call that needs a reCAPTCHA token, and kind 10 wraps the
     * retry; every kind other than 9 runs the retry logic.
     */
    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 9: {
                RecaptchaAction action = (RecaptchaAction) this.first;
                FirebaseAuth auth = (FirebaseAuth) this.second;
                String tenant = (String) this.third;
                Continuation continuation = (Continuation) this.fourth;
                Task result;
                // A success is rewrapped as an already completed task with the same result.
                if (task.isSuccessful()) {
                    result = Tasks.forResult(task.getResult());
                } else {
                    Exception exception = task.getException();
                    Checks.checkNotNull(exception);
                    // When zzadg.zzd accepts the failure, the call is redone through a token: auth
                    // is given a RecaptchaTokenHelper if needed, a token is fetched with
                    // Boolean.FALSE, the caller's continuation runs on it, and a kind-10 helper is
                    // chained on that result.
                    if (zzadg.zzd(exception)) {
                        if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                            Log.i("RecaptchaCallWrapper",
                                    "Falling back to recaptcha enterprise flow for action "
                                    .concat(String.valueOf(action)));
                        }
                        // A helper is created only when auth.o() returns null, and it is stored
                        // under auth's lock; the value is then read back through auth.o().
                        if (auth.o() == null) {
                            RecaptchaTokenHelper created = new RecaptchaTokenHelper(auth.a, auth);
                            synchronized (auth) {
                                auth.l = created;
                            }
                        }
                        RecaptchaTokenHelper helper = auth.o();
                        Task tokenTask = helper.getRecaptchaToken(tenant, Boolean.FALSE, action);
                        // The slot order for kind 10 is tenant, helper, action, continuation, and
                        // the default branch reads the slots back in that order.
                        PluginHelper retry = new PluginHelper(tenant, helper, action, continuation, 10);
                        result = tokenTask.continueWithTask(continuation).continueWithTask(retry);
                    } else {
                        // Any other failure is logged and passed on as a failed task carrying the
                        // same exception.
                        Log.e("RecaptchaCallWrapper",
                                "Initial task failed for action " + action + "with exception - " + exception.getMessage());
                        result = Tasks.forException(exception);
                    }
                }
                return result;
            }
            default:
                // Successful tasks, and failures that zzadg.zzc rejects, are returned unchanged.
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    Checks.checkNotNull(exception);
                    if (zzadg.zzc(exception)) {
                        if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                            Log.i("RecaptchaCallWrapper",
                                    "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant "
                                    + this.first);
                        }
                        // Asks for a new token with Boolean.TRUE this time and reruns the same
                        // continuation, so the returned task is the result of this second attempt.
                        task = ((RecaptchaTokenHelper) this.second).getRecaptchaToken((String) this.first, Boolean.TRUE, (RecaptchaAction) this.third)
                                .continueWithTask((Continuation) this.fourth);
                    }
                }
                return task;
        }
    }

    /**
     * Stores the bundle for who and returns the previous one; a null bundle removes the entry
     * instead and still returns what was stored.
     */
    public final Bundle putSavedState(Bundle bundle, String who) {
        if (bundle != null) {
            return (Bundle) ((HashMap) third).put(who, bundle);
        }
        return (Bundle) ((HashMap) third).remove(who);
    }

    /**
     * Loads once: while third is null, the JSON array stored under the key in first is parsed into
     * a new Bundle. If nothing is stored, or the text is not a JSON array, the default Bundle in
     * second is used instead. Later calls reuse third until setBundle replaces it.
     */
    public final Bundle getBundle() {
        if (this.third == null) {
            String serialized = ((MeasurementStore) this.fourth).getPreferences().getString((String) this.first, null);
            if (serialized != null) {
                try {
                    Bundle bundle = new Bundle();
                    // Text that is not a JSON array throws here and is caught by the outer
                    // handler, so third stays null and the default is used.
                    JSONArray jSONArray = new JSONArray(serialized);
                    int i = 0;

                    while (true) {
                        // Reaching the end stores the bundle even if every entry was dropped, so a
                        // stored "[]" yields an empty Bundle rather than the default.
                        if (i >= jSONArray.length()) {
                            this.third = bundle;
                            break;
                        }
                        try {
                            // Each entry holds a name (n), a type code (t) and a value (v).
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String name = jSONObject.getString("n");
                            String type = jSONObject.getString("t");
                            int typeIndex = -1;
                            // Any other code leaves typeIndex at -1 and is logged.
                            switch (type) {
                                case "d":
                                    typeIndex = 1;
                                    break;
                                case "l":
                                    typeIndex = 2;
                                    break;
                                case "s":
                                    typeIndex = 0;
                                    break;
                                case "ia":
                                    typeIndex = 3;
                                    break;
                                case "la":
                                    typeIndex = 4;
                                    break;
                            }

                            // Example: {"n":"count","t":"l","v":"5"} maps "l" to index 2 and puts
                            // the long 5 under "count". A "v" of "five" throws
                            // NumberFormatException, and only that entry is dropped.
                            switch (typeIndex) {
                                case 0:
                                    bundle.putString(name, jSONObject.getString("v"));
                                    break;
                                case 1:
                                    bundle.putDouble(name, Double.parseDouble(jSONObject.getString("v")));
                                    break;
                                case 2:
                                    bundle.putLong(name, Long.parseLong(jSONObject.getString("v")));
                                    break;
                                case 3:
                                    // Array entries are read only when zzpn.zza() and the
                                    // ARRAY_VALUES flag both hold; otherwise the entry is skipped
                                    // without any log line.
                                    if (zzpn.zza() && ((MeasurementStore) this.fourth).getConfig().isEnabled(null, MeasurementFlags.ARRAY_VALUES)) {
                                        String values = jSONObject.getString("v");
                                        // The value is the text setBundle wrote with
                                        // Arrays.toString, such as "[1, 2]", which also parses as
                                        // a JSON array; optInt yields 0 for an element that is not
                                        // a number.
                                        JSONArray jSONArray2 = new JSONArray(values);
                                        int length = jSONArray2.length();
                                        int[] iArray = new int[length];
                                        for (int k = 0; k < length; ++k) {
                                            iArray[k] = jSONArray2.optInt(k);
                                        }
                                        bundle.putIntArray(name, iArray);
                                        break;
                                    }
                                    break;
                                case 4:
                                    if (zzpn.zza() && ((MeasurementStore) this.fourth).getConfig().isEnabled(null, MeasurementFlags.ARRAY_VALUES)) {
                                        String values = jSONObject.getString("v");
                                        JSONArray jSONArray2 = new JSONArray(values);
                                        int length = jSONArray2.length();
                                        long[] longArray = new long[length];
                                        for (int k = 0; k < length; ++k) {
                                            longArray[k] = jSONArray2.optLong(k);
                                        }
                                        bundle.putLongArray(name, longArray);
                                        break;
                                    }
                                    break;
                                default:
                                    ErrorLogger logger = ((MeasurementStore) this.fourth).getLog().errorLog;
                                    logger.logValue("Unrecognized persisted bundle type. Type", type);
                                    break;
                            }
                        } catch (JSONException | NumberFormatException ignored) {
                            ((MeasurementStore) this.fourth).getLog().errorLog.log("Error reading value from SharedPreferences. Value dropped");
                        }
                        ++i;
                    }
                } catch (JSONException e) {
                    ((MeasurementStore) this.fourth).getLog().errorLog.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }

            if (this.third == null) {
                this.third = this.second;
            }
        }

        // With COPY_BUNDLES on, callers get a copy, so editing it leaves the cached bundle
        // untouched; otherwise they share the cached instance.
        if (((MeasurementStore) this.fourth).getConfig().isEnabled(null, MeasurementFlags.COPY_BUNDLES)) {
            Bundle bundle = (Bundle) this.third;
            Checks.checkNotNull(bundle);
            return new Bundle(bundle);
        } else {
            Bundle bundle = (Bundle) this.third;
            Checks.checkNotNull(bundle);
            return bundle;
        }
    }

    /**
     * Persists the bundle under the key in first and makes it the cached value in third. A null
     * bundle is treated as empty, and an empty bundle removes the stored key instead of writing
     * "[]".
     */
    public final void setBundle(Bundle bundle) {
        Bundle bundle2;
        if (bundle == null) {
            bundle2 = new Bundle();
        } else {
            // With COPY_BUNDLES on, the caller's bundle is copied, so later edits to it don't
            // change what is cached.
            if (((MeasurementStore) this.fourth).getConfig().isEnabled(null, MeasurementFlags.COPY_BUNDLES)) {
                bundle2 = new Bundle(bundle);
            } else {
                bundle2 = bundle;
            }
        }

        SharedPreferences.Editor edit = ((MeasurementStore) this.fourth).getPreferences().edit();
        if (bundle2.size() == 0) {
            edit.remove((String) this.first);
        } else {
            String key = (String) this.first;
            JSONArray jSONArray = new JSONArray();
            Iterator<String> it = bundle2.keySet().iterator();

            while (it.hasNext()) {
                String name = it.next();
                Object obj = bundle2.get(name);
                // Null values are skipped, so their keys are neither stored nor logged.
                if (obj != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("n", name);
                        // Without array support, only String, Long and Double values are kept,
                        // tagged "s", "l" and "d"; any other type is logged and left out. Example:
                        // a Double 1.5 becomes an entry with n set to its name, v set to "1.5" and
                        // t set to "d".
                        if (!zzpn.zza() || !((MeasurementStore) this.fourth).getConfig().isEnabled(null, MeasurementFlags.ARRAY_VALUES)) {
                            jSONObject.put("v", String.valueOf(obj));
                            if (obj instanceof String) {
                                jSONObject.put("t", "s");
                            } else {
                                if (obj instanceof Long) {
                                    jSONObject.put("t", "l");
                                    jSONArray.put(jSONObject);
                                    continue;
                                }

                                if (!(obj instanceof Double)) {
                                    ErrorLogger logger = ((MeasurementStore) this.fourth).getLog().errorLog;
                                    logger.logValue("Cannot serialize bundle value to SharedPreferences. Type", obj.getClass());
                                    continue;
                                }

                                jSONObject.put("t", "d");
                            }
                        } else {
                            if (obj instanceof String) {
                                jSONObject.put("v", String.valueOf(obj));
                                jSONObject.put("t", "s");
                            } else if (obj instanceof Long) {
                                jSONObject.put("v", String.valueOf(obj));
                                jSONObject.put("t", "l");
                            } else {
                                // Arrays are written as Arrays.toString text; for example int[]{1,
                                // 2} becomes "[1, 2]" tagged "ia", which getBundle parses back
                                // with a JSONArray.
                                if (obj instanceof int[]) {
                                    jSONObject.put("v", Arrays.toString((int[]) obj));
                                    jSONObject.put("t", "ia");
                                    jSONArray.put(jSONObject);
                                    continue;
                                }

                                if (obj instanceof long[]) {
                                    jSONObject.put("v", Arrays.toString((long[]) obj));
                                    jSONObject.put("t", "la");
                                } else {
                                    if (!(obj instanceof Double)) {
                                        ErrorLogger logger = ((MeasurementStore) this.fourth).getLog().errorLog;
                                        logger.logValue("Cannot serialize bundle value to SharedPreferences. Type", obj.getClass());
                                        continue;
                                    }

                                    jSONObject.put("v", String.valueOf(obj));
                                    jSONObject.put("t", "d");
                                }
                            }
                        }

                        jSONArray.put(jSONObject);
                    } catch (JSONException e) {
                        ((MeasurementStore) this.fourth).getLog().errorLog.logValue("Cannot serialize bundle value to SharedPreferences", e);
                    }
                }
            }

            // The whole bundle is stored as one JSON array string under the key.
            edit.putString(key, jSONArray.toString());
        }

        // apply writes to disk in the background. The cache is updated right after, so getBundle
        // sees the new value at once without reading the preferences again.
        edit.apply();
        this.third = bundle2;
    }

    /**
     * Throws th unchecked by casting it to the type parameter T, so a checked throwable needs no
     * declaration or wrapping. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public PluginHelper(int i) {
        kind = i;
        // Kinds 4 and 13 start with their own state; every other kind starts with empty collections.
        if (i != 4) {
            if (i != 13) {
                // This is the layout the fragment-store methods expect: the added list in first,
                // the active map in second and the saved-state map in third.
                first = new ArrayList<>();
                second = new HashMap<>();
                third = new HashMap<>();
                return;
            }
            first = InclusionPolicy.EXCLUDE;
            second = DefaultingPolicy.DEFAULT;
            third = NamingDefaults.INSTANCE;
            fourth = null;
            return;
        }
        // Kind 4 starts with an empty list in second and an empty string in fourth.
        first = null;
        second = new ArrayList<>();
        third = null;
        fourth = "";
    }

    /**
     * Sets only kind and leaves all four slots null; i2 is not stored.
     */
    public PluginHelper(int i, int i2) {
        this.kind = i;
    }

    /**
     * Indexes emoji metadata. Each glyph's id is written into the char array in second as UTF-16
     * at offset i*2, with two chars reserved per glyph, and each glyph is inserted into the
     * codepoint tree in third over its codepoints 0 to length-1. Example: 3 glyphs give a 6-char
     * array.
     */
    public PluginHelper(Typeface typeface, EmojiMetadataTable metadata) {
        kind = 2;
        this.fourth = typeface;
        this.first = metadata;
        third = new CodepointNode(1024);
        second = new char[metadata.size() * 2];
        int count = metadata.size();
        for (int i = 0; i < count; i++) {
            EmojiGlyph glyph = new EmojiGlyph(this, i);
            Character.toChars(glyph.getId(), (char[]) second, i * 2);
            // A glyph with no codepoints fails this check before put could be given an end index
            // of -1.
            Requirements.check("invalid metadata codepoint length", glyph.getCodepointsLength() > 0);
            ((CodepointNode) third).put(glyph, 0, glyph.getCodepointsLength() - 1);
        }
    }

    /**
     * Delegates to the (int, int) constructor, so the result is a kind-28 instance with all slots
     * null.
     */
    public PluginHelper(io.flutter.plugin.platform.c_2 owner) {
        this(28, 0);
    }

    /**
     * Prepares index matching for a query. first holds the collection group, or the last path
     * segment when there is no group. Inequality conditions go into the sorted set in second and
     * all other conditions into the list in third that hasArrayFilterFor scans. Every filter must
     * be a FieldCondition, or the cast throws ClassCastException.
     */
    public PluginHelper(QueryTarget target) {
        kind = 14;
        String collectionGroup = target.collectionGroup;
        first = collectionGroup == null ? target.path.getLastSegment() : collectionGroup;
        this.fourth = target.orderBys;
        second = new TreeSet<>(new IndexedComparator(14));
        third = new ArrayList<>();
        for (QueryFilter filter : target.filters) {
            FieldCondition condition = (FieldCondition) filter;
            if (condition.isInequality()) {
                ((SortedSet) second).add(condition);
                continue;
            }
            ((List) third).add(condition);
        }
    }

    /**
     * Stores the four slots in the order given; the Messenger constructors and the kind-10 retry
     * in then() use this form.
     */
    public PluginHelper(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The callback goes into third and str2 into fourth, which differs from the parameter order.
     */
    public PluginHelper(String str, String[] strArr, String str2, PluginCallback callback) {
        this.kind = 20;
        this.first = str;
        this.second = strArr;
        this.fourth = str2;
        this.third = callback;
    }

    /**
     * The ServiceListener kept in fourth is added to the holder's service immediately, and first
     * starts as an empty HashSet.
     */
    public PluginHelper(ServiceConnectionHolder holder, MessageHandlerAdapter adapter) {
        kind = 7;
        this.second = adapter;
        this.third = holder;
        ServiceListener listener = new ServiceListener(this, 0);
        fourth = listener;
        holder.service.addListener(listener);
        first = new HashSet<>();
    }

    /**
     * The key must be non-empty, as Checks.checkNotEmpty requires, and second starts as an empty
     * Bundle that getBundle returns when nothing is stored.
     */
    public PluginHelper(MeasurementStore store, String key) {
        kind = 6;
        fourth = store;
        Checks.checkNotEmpty(key);
        this.first = key;
        second = store.getConfig().isEnabled(null, MeasurementFlags.COPY_BUNDLES) ? new Bundle() : new Bundle();
    }

    /**
     * Kind 15 keeps the coordinator in fourth, the two lists in first and second, and the
     * completion source in third.
     */
    public PluginHelper(TaskCoordinator coordinator, ArrayList arrayList, List list, TaskCompletionSource taskCompletionSource) {
        this.kind = 15;
        this.fourth = coordinator;
        this.first = arrayList;
        this.second = list;
        this.third = taskCompletionSource;
    }

    /**
     * Resolves the balancer provider for the factory's default policy and throws
     * IllegalStateException when none is registered; otherwise the balancer the provider creates
     * for helper goes into second.
     */
    public PluginHelper(AutoBalancerFactory factory, BalancerHelper helper) {
        this.kind = 27;
        fourth = factory;
        this.first = helper;
        BalancerRegistry registry = factory.registry;
        String policy = factory.defaultPolicy;
        BalancerProvider provider = registry.getProvider(policy);
        third = provider;
        if (provider == null) {
            throw new IllegalStateException("Could not find policy '" + policy
                    + "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files.");
        }
        second = provider.newBalancer(helper);
    }

    /**
     * first is the lock that onShutdown synchronizes on, and second is the set whose emptiness
     * decides whether the delayed transport is shut down.
     */
    public PluginHelper(ManagedChannelCore channel) {
        this.kind = 29;
        this.fourth = channel;
        this.first = new Object();
        this.second = new HashSet();
    }

    /**
     * Builds the same kind-29 state as the one-argument form.
     */
    public PluginHelper(ManagedChannelCore channel, int i) {
        this(channel);
    }

    /**
     * Sets up an actor. third is a channel with capacity Integer.MAX_VALUE that offer writes to,
     * and fourth is the counter that lets only the first offer launch the consumer. When the
     * scope's context has a ScopeJob, an ActorCompletionHandler built from onComplete and
     * UndeliveredAction.INSTANCE is attached to it; without a job nothing is attached.
     */
    public PluginHelper(JobScope scope, CompletionAction onComplete, MessageConsumer consumer) {
        UndeliveredAction onUndelivered = UndeliveredAction.INSTANCE;
        kind = 0;
        this.first = scope;
        this.second = consumer;
        third = ChannelFactory.create(Integer.MAX_VALUE, null, 6);
        fourth = new AtomicInteger(0);
        ScopeJob job = (ScopeJob) scope.getContext().get(ScopeJobKey.KEY);
        if (job != null) {
            job.invokeOnCompletion(new ActorCompletionHandler(onComplete, this, onUndelivered, 0));
        }
    }

    /**
     * Creates the "flutter/deferredcomponent" channel with the StandardMethods codec, keeps it in
     * first and installs the PluginMethodHandler from fourth on it; third starts as an empty
     * HashMap.
     */
    public PluginHelper(DartRunner runner) {
        kind = 18;
        PluginMethodHandler handler = new PluginMethodHandler(this, 1);
        fourth = handler;
        PluginHelper channel = new PluginHelper(runner, "flutter/deferredcomponent", StandardMethods.INSTANCE);
        first = channel;
        channel.setMethodCallHandler(handler);
        EngineInjector.instance().getClass();
        this.second = null;
        third = new HashMap<>();
    }

    /**
     * Creates the "flutter/processtext" channel in first with the handler from fourth installed,
     * and keeps the PackageManager in second.
     */
    public PluginHelper(DartRunner runner, PackageManager packageManager) {
        kind = 19;
        PluginMethodHandler handler = new PluginMethodHandler(this, 7);
        fourth = handler;
        this.second = packageManager;
        PluginHelper channel = new PluginHelper(runner, "flutter/processtext", StandardMethods.INSTANCE);
        first = channel;
        channel.setMethodCallHandler(handler);
    }

    /**
     * Creates the "flutter/accessibility" message channel in first with the SharedMessageHandler
     * from fourth installed, and keeps the FlutterJNI in second for the dispatchSemanticsAction
     * methods.
     */
    public PluginHelper(DartRunner runner, FlutterJNI flutterJNI) {
        kind = 17;
        SharedMessageHandler handler = new SharedMessageHandler(this, 23);
        fourth = handler;
        PluginHelper channel = new PluginHelper(runner, "flutter/accessibility", StandardMessages.INSTANCE);
        first = channel;
        channel.setMessageHandler(handler);
        this.second = flutterJNI;
    }

    /**
     * Uses StandardMethods.INSTANCE as the codec.
     */
    public PluginHelper(Messenger messenger, String name) {
        this(messenger, name, StandardMethods.INSTANCE);
    }

    /**
     * Kind 21 is a message channel with no task queue, so fourth is null and setMessageHandler
     * uses setHandler.
     */
    public PluginHelper(Messenger messenger, String name, MessageCodecContract codec) {
        this(messenger, name, codec, null, 21);
    }

    /**
     * Kind 22 is a method channel, likewise with no task queue in fourth.
     */
    public PluginHelper(Messenger messenger, String name, MethodCodecContract codec) {
        this(messenger, name, codec, null, 22);
    }
}
