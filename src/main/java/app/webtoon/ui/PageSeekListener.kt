package app.webtoon.ui

import android.widget.SeekBar

class PageSeekListener(
    private val viewerState: AutoScroller
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val listener = viewerState.listener ?: return
            // Maps 0–100 percent onto positions 0 to count-1 with integer division. For 50 items,
            // 50% gives 50*49/100 = 24.
            val newPosition = (progress * (listener.z() - 1)) / 100
            listener.n0(newPosition)
            viewerState.binding.progressText.text = "$progress%"
        }
        else {
            viewerState.binding.progressText.text = "$progress%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
