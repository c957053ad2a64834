package co.dalvaren.pentacomix.common.utils

import android.view.View

// Wraps the click callback so it can be handed to the debounced listener.
internal fun safeClickListener(
    onClick: (View) -> Unit,
): (View) -> Unit = {
    onClick(it)
}
