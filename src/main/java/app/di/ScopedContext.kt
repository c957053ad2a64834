package app.di

import android.content.Context

/**
 * The context the session store reads its preferences from: the application.
 */
typealias ScopedContext = Context
