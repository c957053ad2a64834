/*
 * Counts down three minutes in one-second ticks and writes the remaining time into textView as
 * two-digit minutes and seconds. When it finishes, it shows 00:00 and cancels the fragment's
 * resendTimer.
 */
package app.signup.listeners

import android.os.CountDownTimer
import android.widget.TextView
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment
import java.util.concurrent.TimeUnit

class VerifyCountdownTimer(
    val textView: TextView,
    val fragment: SignupFragment
) : CountDownTimer(180000L, 1000L) {

    override fun onFinish() {
        textView.text = "00:00"
        fragment.resendTimer?.cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        val units = TimeUnit.SECONDS
        val minutes = units.toMinutes(seconds)
        val hours = units.toHours(seconds)
        val formattedMinutes = (minutes - hours * 60).toString()
        // Pads the minutes to two digits. For example, at 125000 ms left, seconds is 125, minutes
        // 2 and hours 0, so this gives "02". remainingSeconds is 125 - 120 = 5, which becomes
        // "05", so the display shows "02:05".
        val formattedHours = if (formattedMinutes.length == 1) "0$formattedMinutes" else formattedMinutes
        val remainingSeconds = (units.toSeconds(seconds) - units.toMinutes(seconds) * 60).toString()
        val time = formattedHours + ":" + if (remainingSeconds.length == 1) "0$remainingSeconds" else remainingSeconds
        textView.text = time
    }
}
