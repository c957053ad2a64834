/*
 * Service-level component that injects FirebaseNotificationService with the session manager and
 * the API service from the app-wide component's providers.
 */
package app.di

import android.app.Service
import co.dalvaren.pentacomix.common.util.FirebaseNotificationService
import co.dalvaren.pentacomix.common.util.FirebaseNotificationService_GeneratedInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent

class ServiceC(val component: AppComponent, val service: Service) : ServiceComponent, GeneratedComponent,
    FirebaseNotificationService_GeneratedInjector {
    override fun injectFirebaseNotificationService(firebaseNotificationService: FirebaseNotificationService) {
        // The session manager is set before the API service, and both are fetched fresh from their
        // providers on each injection.
        firebaseNotificationService.sessionManager = component.sessionManagerProvider.get()
        firebaseNotificationService.apiAgent = component.apiServiceProvider.get()
    }
}
