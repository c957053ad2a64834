/*
 * Wraps a Context2 so it can be passed around as one value.
 */
package app.analytics2

import app.di.Context2

class ContextHolder(val context: Context2)
