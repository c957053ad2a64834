/*
 * Shows a three-minute countdown in countdownText as mm:ss, updated about once a second. When it
 * ends, the timer enables resendView and shows 00:00.
 */
package app.signup.listeners

import android.os.CountDownTimer
import android.widget.TextView

import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

import java.util.concurrent.TimeUnit

class OtpCountdownTimer(
    val countdownText: TextView,
    val resendView: TextView,
    val fragment: LoginFragment
) : CountDownTimer(180000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val totalSecond = millisUntilFinished / 1000
        // Minutes and seconds are the remainders after whole hours and whole minutes. For example,
        // 125000 ms left gives totalSecond 125, minute 2 and second 5, which appears as 02:05.
        val minute = TimeUnit.SECONDS.toMinutes(totalSecond) - TimeUnit.SECONDS.toHours(totalSecond) * 60
        val second = TimeUnit.SECONDS.toSeconds(totalSecond) - TimeUnit.SECONDS.toMinutes(totalSecond) * 60
        val minuteStr = if (minute.toString().length == 1) "0$minute" else minute.toString()
        val secondStr = if (second.toString().length == 1) "0$second" else second.toString()

        countdownText.text = "$minuteStr:$secondStr"
    }

    override fun onFinish() {
        resendView.isEnabled = true
        countdownText.text = "00:00"
        // This cancels whatever timer the fragment holds, and does nothing when that field is
        // null.
        fragment.countDownTimer?.cancel()
    }

}
