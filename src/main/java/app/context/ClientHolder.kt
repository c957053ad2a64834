package app.context

import android.app.Application
import android.content.Context

object ClientHolder {
    /**
     * The application context the database is built with.
     */
    @JvmStatic
    fun provideContext(application: Application): Context = application.applicationContext
}
