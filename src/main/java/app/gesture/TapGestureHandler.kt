package app.gesture

/** A view's tap detector: the time of its last tap and whether a second tap counts as a double tap. */
abstract class TapGestureHandler {
    var lastTapTime: Long = 0
    var armed: Boolean = false

    abstract fun onTap()
}
