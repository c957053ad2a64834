package co.dalvaren.pentacomix.webtoon.page

import androidx.lifecycle.x_2

/**
 * The fragment is passed by label because this is rebound inside the block.
 */
internal suspend fun WebtoonViewerFragment.observeWebtoonState() {
    x_2.a(this) {
        launchObservers(this@observeWebtoonState)
    }
}
