/*
 * Runs one of eight branches chosen by the final taskId, using the untyped target and payload
 * fields as that branch's inputs. Each branch casts those fields to the types it expects, so a
 * caller must pair a task id with objects of matching types or run() throws ClassCastException.
 * Ids 0 to 6 each have their own branch and every other id goes to the default. The fields are
 * public and mutable, so they can be filled in after the one-argument constructor.
 */
package app.dispatch;

import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.signin.internal.zak;

import access.RuntimeAccess;
import guard.Guard;
import reporting.ReportController;

import java.util.List;
import java.util.Set;

/**
 * Runnable that performs one of several tasks, chosen by {@code taskId}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Fixed at construction; ids 0 to 6 match a case directly and any other value takes the
     * default branch.
     */
    public final int taskId;
    public Object target;
    public Object payload;

    /**
     * Leaves target and payload null, so they must be assigned before run() for any branch that
     * dereferences them.
     */
    public TaskRunnable(int tid) {
        taskId = tid;
    }

    /**
     * Create a new work item.
     *
     * @param payload the object stored as payload
     * @param context the task kind
     * @param target the object stored as target
     */
    public TaskRunnable(Object payload, int context, Object target) {
        // Argument order differs from field order: payload comes first, then the task id, then
        // target.
        this.taskId = context;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Execute the work item.
     */
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                {
                    ((ThreadScope) this.target).prepare();
                    // On the main thread no work is done here: this same runnable is posted to the
                    // target's scheduler, and prepare() runs again when it is picked up there.
                    if (ThreadUtil.isMainThread()) {
                        ((ThreadScope) this.target).getScheduler().post(this);
                    } else {
                        // Reading the timestamp before clearing it makes execute() run at most
                        // once per nonzero scheduledAt; a second run finds zero and does nothing
                        // until scheduledAt is set again.
                        boolean wasScheduled = ((DelayedRunnable) this.payload).scheduledAt != 0L;
                        ((DelayedRunnable) this.payload).scheduledAt = 0L;
                        if (wasScheduled) {
                            ((DelayedRunnable) this.payload).execute();
                        }
                    }
                    return;
                }
            case 1:
                {
                    ServiceStub stub = (ServiceStub) this.payload;
                    stub.service.d0();
                    zzaf property = (zzaf) this.target;
                    Object value = property.d.i();
                    com.google.android.gms.measurement.internal.h_2 service = stub.service;
                    // The result of property.d.i() only chooses between o() and G(); both paths
                    // need a non-null package name and skip the call when no metadata is found for
                    // it.
                    if (value == null) {
                        String packageName = property.b;
                        Guard.checkNotNull(packageName);
                        zzp appMetadata = service.N(packageName);
                        if (appMetadata != null) {
                            service.o(property, appMetadata);
                        }
                    } else {
                        String packageName = property.b;
                        Guard.checkNotNull(packageName);
                        zzp appMetadata = service.N(packageName);
                        if (appMetadata != null) {
                            service.G(property, appMetadata);
                        }
                    }
                    return;
                }
            case 2:
                {
                    RemoteServiceClient client = RuntimeAccess.serviceClient(((AppMeasurementDynamiteService) this.payload).a);
                    // Metadata is built with false and wrapped in a ServiceCall of kind 3 carrying
                    // target; the call is queued on the client, not made here.
                    zzp appMetadata = client.createAppMetadata(false);
                    client.enqueue(new ServiceCall(client, appMetadata, (com.google.android.gms.internal.measurement.d1_2) this.target, 3));
                    return;
                }
            case 3:
                {
                    com.google.android.gms.measurement.internal.e_2 owner = (com.google.android.gms.measurement.internal.e_2) this.target;
                    // e() runs on every SDK level, but the trigger handling below needs API 30 or
                    // higher.
                    owner.e();
                    if (Build.VERSION.SDK_INT >= 30) {
                        SparseArray<Long> latest = owner.c().p();
                        for (zznk trigger : (List<zznk>) this.payload) {
                            // A trigger is skipped when latest already holds a value for its d key
                            // that is at least its c; for example, with latest holding 5 → 100, a
                            // trigger with d 5 and c 90 is skipped, one with c 120 is added, and
                            // one whose d is absent is added.
                            if (latest.contains(trigger.d) && latest.get(trigger.d).longValue() >= trigger.c) {
                                continue;
                            }
                            owner.A().add(trigger);
                        }
                        owner.F();
                    }
                    return;
                }
            case 4:
                {
                    MeasurementRuntime runtime = (MeasurementRuntime) ((com.google.android.gms.measurement.internal.e_2) this.target).b;
                    com.google.android.gms.measurement.internal.c_2 config = runtime.getConfigStore();
                    String previous = config.q;
                    String current = (String) this.payload;
                    // A change counts only when the old value was non-null and differs: "a" to "b"
                    // or "a" to null calls o(), while null to "b" or "a" to "a" does not. The new
                    // value is stored in every case.
                    boolean changed = !(previous == null || previous.equals(current));
                    config.q = current;
                    if (changed) {
                        runtime.getConfigStore().o();
                    }
                    return;
                }
            case 5:
                {
                    RemoteServiceClient client = (RemoteServiceClient) this.payload;
                    RemoteService service = client.remoteService;
                    // With no bound service the screen is dropped after logging; nothing is kept
                    // to send later.
                    if (service == null) {
                        client.getLog().errors.log("Failed to send current screen to service");
                    } else {
                        try {
                            ScreenInfo screen = (ScreenInfo) this.target;
                            // A null screen is sent as id 0 with null name and class name.
                            if (screen == null) {
                                service.setCurrentScreen(0L, null, null, ((MeasurementRuntime) client.runtime).context.getPackageName());
                            } else {
                                service.setCurrentScreen(screen.id, screen.name, screen.className, ((MeasurementRuntime) client.runtime).context.getPackageName());
                            }
                            // Reached only when the remote call did not throw; on RemoteException
                            // the error is logged and this is skipped.
                            client.onRemoteCallDone();
                        } catch (RemoteException err) {
                            client.getLog().errors.logWithValue(err, "Failed to send current screen to the service");
                        }
                    }
                    return;
                }
            case 6:
                {
                    zak response = (zak) this.target;
                    ConnectionResult result = response.c;
                    // A status code of 0 is treated as success; any other code is passed straight
                    // to the callback's b().
                    boolean succeeded = result.c == 0;
                    com.google.android.gms.common.api.internal.i0_2 coordinator = (com.google.android.gms.common.api.internal.i0_2) this.payload;
                    if (succeeded) {
                        zav resolveResponse = response.d;
                        Guard.checkNotNull(resolveResponse);
                        ConnectionResult resolveResult = resolveResponse.d;
                        // Even after sign-in succeeds, a non-zero resolve status is reported
                        // through b() and no accessor is delivered; this path calls j.f() itself
                        // because it returns before the shared call below.
                        if (resolveResult.c != 0) {
                            String description = String.valueOf(resolveResult);
                            Exception trace = new Exception();
                            Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description),
                                    trace);
                            coordinator.k.b(resolveResult);
                            coordinator.j.f();
                            return;
                        }
                        com.google.android.gms.common.api.internal.a0_2 callback = coordinator.k;
                        IBinder binder = resolveResponse.c;
                        com.google.android.gms.common.internal.b_2 accountAccessor;
                        if (binder == null) {
                            accountAccessor = null;
                        } else {
                            // reads a static of the stub class before the local lookup
                            int stubMarker = com.google.android.gms.common.internal.b_2.a_2.a;
                            // queryLocalInterface returns the implementation when the binder lives
                            // in this process; otherwise the binder is wrapped in a proxy for the
                            // same interface name.
                            IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            accountAccessor = local instanceof com.google.android.gms.common.internal.b_2
                                    ? (com.google.android.gms.common.internal.b_2) local
                                    : new com.google.android.gms.common.internal.c_2(binder,
                                    "com.google.android.gms.common.internal.IAccountAccessor");
                        }
                        Set scopes;
                        // Both an accessor and the coordinator's scope set are required; if either
                        // is null, a ConnectionResult with code 4 is reported instead.
                        if (accountAccessor != null && (scopes = coordinator.h) != null) {
                            callback.c = accountAccessor;
                            callback.d = scopes;
                            // The accessor and scopes are stored either way, but forwarded to
                            // a.b() only when the callback's e flag is already set.
                            if (callback.e) {
                                callback.a.b(accountAccessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            callback.b(new ConnectionResult(4));
                        }
                    } else {
                        coordinator.k.b(result);
                    }
                    coordinator.j.f();
                    return;
                }
            default:
                {
                    // Every task id outside 0 to 6 ends here, passing payload as the controller
                    // and target as the settings.
                    ReportController.applySettings((ReportController) this.payload, (com.google.firebase.crashlytics.internal.settings.a_2) this.target);
                    return;
                }
        }
    }

}
