/*
 * Runs all section observers only while the fragment's lifecycle is at least STARTED.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.whenStarted

internal suspend fun HomeFragment.observeWhenStarted() {
    whenStarted {
        observeAllSections(
            fragment = this@observeWhenStarted,
        )
    }
}
