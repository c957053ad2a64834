/*
 * Uses the same percent mapping to move a view pager: user drags jump to the computed page without
 * smooth scrolling, and the label always shows the percent.
 */
package app.webtoon.ui

import android.widget.SeekBar

class ScrollSeekListener(
    private val viewerState: ScrollController
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // With 11 pages, 30% gives 30 * 10 / 100 = 3.
            val newPosition = (progress * (viewerState.adapter.itemCount - 1)) / 100
            viewerState.binding.viewPager.setCurrentItem(newPosition, false)
            viewerState.binding.seekbarPercentage.text = "$progress%"
        }
        else {
            viewerState.binding.seekbarPercentage.text = "$progress%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
