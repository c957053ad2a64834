package notificationinject;

import co.dalvaren.pentacomix.notification.page.NotificationFragment;

/**
 * Fills the @Inject fields of NotificationFragment from the component's providers.
 */
public interface NotificationFragmentInjector {
  void injectNotificationFragment(NotificationFragment notificationFragment);
}
