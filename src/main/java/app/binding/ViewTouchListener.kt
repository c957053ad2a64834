/*
 * Forwards touches either to an adapter's onItemTouch or to a tap handler that tracks tap timing;
 * both kinds return false, so the view still processes the event and its click listener fires.
 */
package app.binding

import android.view.MotionEvent
import android.view.View
import app.gesture.TapGestureHandler

class ViewTouchListener(
    val target: Any?,
    val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        0 -> {
            val tracker = target as BindingListAdapter2<*, *>
            tracker.onItemTouch(event!!)
            false
        }
        else -> {
            val detector = target as TapGestureHandler
            if (event!!.action == MotionEvent.ACTION_UP) {
                // A tap 250 ms after the last keeps armed true when onTap runs, while 400 ms, or a
                // negative gap after a clock change, clears it first.
                val dt = System.currentTimeMillis() - detector.lastTapTime
                // taps more than 300 ms apart reset the armed state before the tap is handled
                if (!(dt >= 0 && dt <= 300)) {
                    detector.armed = false
                }
                detector.onTap()
                detector.armed = true
                detector.lastTapTime = System.currentTimeMillis()
            }
            false
        }
    }
}
