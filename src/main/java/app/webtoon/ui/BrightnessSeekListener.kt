/*
 * Applies each seek bar change as a window brightness override of progress / 255 and updates the
 * percent label against the bar's max. For example, progress 51 gives 0.2 and, with max 255, a
 * label of 20%. Changes set in code are applied too, since fromUser is never checked.
 */
package app.webtoon.ui

import android.widget.SeekBar

class BrightnessSeekListener(
    val controller: BrightnessController,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val value = progress.toFloat() / 255f
        val attributes = controller.activity.window?.attributes
        attributes?.screenBrightness = value
        controller.activity.window?.attributes = attributes
        controller.brightnessLabel?.let {
            val max = (controller.brightnessSeekBar?.max ?: 255).toFloat()
            val percent = (progress / max * 100.0).toInt()
            it.text = "$percent%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
