/*
 * Base class that gives the Firebase messaging service its Hilt injection. onCreate injects before
 * the superclass runs, using a component that a ServiceComponentManager creates lazily and that is
 * cast to the service's generated injector.
 */
package co.dalvaren.pentacomix.common.util;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of FirebaseNotificationService: injects the service when it is created.
 */
public abstract class Hilt_FirebaseNotificationService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection comes first so the injected fields are already set for anything super.onCreate
    // triggers.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the lock
    // makes sure only one manager is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes repeated inject() calls do nothing after the first, so fields are injected
    // once.
    if (!injected) {
      injected = true;
      ((FirebaseNotificationService_GeneratedInjector) generatedComponent()).injectFirebaseNotificationService((FirebaseNotificationService) this);
    }
  }
}
