package app.module

import dagger.internal.Preconditions

/**
 * Module instance handed to AppComponent, with the null check applied to every provided value.
 */
class ViewBindings {
    companion object {
        @JvmStatic
        fun <T> checkNotNull(value: T): T = Preconditions.checkNotNullFromProvides(value)
    }
}
