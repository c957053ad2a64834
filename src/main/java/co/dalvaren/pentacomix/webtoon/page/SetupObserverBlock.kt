/*
 * Launches the observers once the lifecycle is at least started.
 */
package co.dalvaren.pentacomix.webtoon.page

import androidx.lifecycle.whenStarted

internal suspend fun WebtoonViewerFragment.observeWebtoonState() {
    whenStarted {
        launchObservers(this@observeWebtoonState)
    }
}
