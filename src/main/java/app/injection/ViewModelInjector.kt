/*
 * Implements Hilt's service component builder for one service: service() stores the service and
 * returns this builder, and build() hands the app component and that service to ServiceC.
 */
package app.injection

import android.app.Service
import app.di.AppComponent
import app.di.ServiceC
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder

/**
 * Builds the component of one service.
 */
class ViewModelInjector(val component: AppComponent) : ServiceComponentBuilder {
    private var service: Service? = null

    override fun service(service: Service): ServiceComponentBuilder {
        this.service = service
        return this
    }

    /**
     * checkNotNull throws IllegalStateException if service() was not called before build().
     */
    override fun build(): ServiceComponent = ServiceC(component, checkNotNull(service))
}
