/*
 * Maps the seek bar's percent to a list position and scrolls there on user drags; in every case
 * the percentage label shows the progress.
 */
package app.webtoon.ui

import android.widget.SeekBar

class PageSeekListener(
    private val viewerState: ScrollController
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val listener = viewerState.listener ?: return
            // Example: progress 50 with 21 items gives 50 * 20 / 100 = 10; integer division rounds
            // down.
            val newPosition = (progress * (listener.itemCount - 1)) / 100
            listener.scrollToPosition(newPosition)
            viewerState.binding.seekbarPercentage.text = "$progress%"
        }
        else {
            viewerState.binding.seekbarPercentage.text = "$progress%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
