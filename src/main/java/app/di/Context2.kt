package app.di

import android.app.Application
import app.data.DataModule
import app.module.ViewBindings
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt application base: builds the app-wide AppComponent once, on first use, through
 * ApplicationComponentManager.
 */
abstract class Context2 : Application(), GeneratedComponentManagerHolder {
    private var injected = false

    private val componentManager = ApplicationComponentManager(ComponentSupplier {
        AppComponent(ApplicationContextModule(this), DataModule(), ViewBindings())
    })

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate() {
        // The application has no @Inject members; resolving the component is all injection does.
        if (!injected) {
            injected = true
            generatedComponent()
        }
        super.onCreate()
    }
}
