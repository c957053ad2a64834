/*
 * Bundles an optional o_2 and an Executor with a consumer and a SlidingPaneLayout listener, both
 * null until assigned.
 */
package app.windowlayout

import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.window.layout.o_2
import consumers.LayoutConsumer
import java.util.concurrent.Executor

class LayoutCallbackHolder(
    val windowLayout: o_2?,
    val executor: Executor
) {
    var consumer: LayoutConsumer? = null
    var listener: SlidingPaneLayout.a? = null
}
