/*
 * Suspends for just under five seconds, then sets the gift-opening GIF to GONE.
 */
package co.dalvaren.pentacomix.home.page.gift.valentine

import android.view.View
import kotlinx.coroutines.delay

internal suspend fun RewardFragment.hideOpenGiftGifAfterDelay() {
    delay(4960) // Delay in milliseconds
    binding.openGiftGif.visibility = View.GONE
}
