package app.analytics2

import co.dalvaren.pentacomix.common.util.FirebaseNotificationService

/**
 * Wraps the notification service so it can be passed as one value.
 */
class NotificationServiceHolder(val notificationService: FirebaseNotificationService)
