package co.dalvaren.pentacomix.common.util;

/**
 * Fills the @Inject fields of FirebaseNotificationService from the component's providers.
 */
public interface FirebaseNotificationService_GeneratedInjector {
  void injectFirebaseNotificationService(FirebaseNotificationService firebaseNotificationService);
}
