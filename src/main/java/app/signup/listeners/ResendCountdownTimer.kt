/*
 * Counts 30 seconds in one-second ticks, then re-enables textView; ticks change nothing.
 */
package app.signup.listeners

import android.os.CountDownTimer
import android.widget.TextView

class ResendCountdownTimer (
    val textView: TextView
) : CountDownTimer(30000L, 1000L) {

    override fun onFinish() {
        textView.isEnabled = true
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
