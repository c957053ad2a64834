package app.webtoon.ui

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.WebtoonViewerBinding

/**
 * The viewer's page position and auto-scroll: reports the page shown, stops the reader at the
 * middle of an episode that asks for an ad, and moves the pages on by itself while running
 * (the pager page by page, the list by a distance each step).
 */
class ScrollController(
    val binding: WebtoonViewerBinding,
    val adapter: WebtoonImageAdapter,
    val listener: LinearLayoutManager?,
    private val startAction: () -> Any,
    private val stopPredicate: () -> Any,
    private val indexAction: (Int) -> Any,
) {
    val viewer: WebtoonViewerBinding
        get() = binding

    var running = false
    var stopped = false
    var scrollPending = false
    var pendingIndex = -1
    var startIndex = -1
    var speed = 1000f
    var scrollDelay = 0f
    var scrollFactor = 1f
    var lastCheckTime = 0L
    var cachedResult = false
    var onFinished: (() -> Any)? = null
    var handler: Handler? = Handler(Looper.getMainLooper())

    fun onIndexChanged(index: Int) {
        indexAction(index)
    }

    fun onStart() {
        startAction()
    }

    fun stop() {
        running = false
        handler?.removeCallbacksAndMessages(null)
    }

    /** Turns the pager's page every interval; at the last page it stops and calls onFinished. */
    fun startAutoSlide(intervalMs: Double) {
        val pager = binding.viewPager
        val step = object : Runnable {
            override fun run() {
                if (!running) return
                val next = pager.currentItem + 1
                if (next >= adapter.itemCount) {
                    running = false
                    onFinished?.invoke()
                    return
                }
                pager.setCurrentItem(next, true)
                handler?.postDelayed(this, intervalMs.toLong())
            }
        }
        handler?.postDelayed(step, intervalMs.toLong())
    }

    /** Scrolls the list by pxPerStep every step; at the end of the list it stops and calls onFinished. */
    fun startScrolling(pxPerStep: Int) {
        val list = binding.episodeRecyclerview
        val step = object : Runnable {
            override fun run() {
                if (!running) return
                if (!list.canScrollVertically(1)) {
                    running = false
                    onFinished?.invoke()
                    return
                }
                list.smoothScrollBy(0, pxPerStep)
                handler?.postDelayed(this, STEP_MS)
            }
        }
        handler?.post(step)
    }

    companion object {
        // one scrolling step of the list
        private const val STEP_MS = 1000L

        // how long one answer of the stop predicate is reused while scrolling
        private const val CHECK_MS = 1000L

        /** Whether the reader must stop at the middle (watch an ad first), asked at most once a second. */
        fun isStopRequested(ctrl: ScrollController): Boolean {
            val now = SystemClock.uptimeMillis()
            if (ctrl.lastCheckTime == 0L || now - ctrl.lastCheckTime > CHECK_MS) {
                ctrl.cachedResult = ctrl.stopPredicate() as Boolean
                ctrl.lastCheckTime = now
            }
            return ctrl.cachedResult
        }
    }
}
