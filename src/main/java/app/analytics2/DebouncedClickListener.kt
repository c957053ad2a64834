/*
 * Wraps a MixedActionHandler so that a click is only passed on if at least 1000 ms have gone by
 * since the last accepted click.
 */
package app.analytics2

import android.os.SystemClock
import android.view.View
import app.webtoon.ui.MixedActionHandler

class DebouncedClickListener(private val clickAction: MixedActionHandler) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val debounceInterval = 1000 // 1 second

    override fun onClick(view: View) {
        // Ignored clicks do not move lastClickTime. For example, clicks at 5000, 5600 and 6100 ms
        // run the action at 5000 and 6100 only.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceInterval) {
            return // Ignore rapid clicks
        }
        lastClickTime = SystemClock.elapsedRealtime()
        clickAction(view)
    }
}
