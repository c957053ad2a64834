package viewer

/**
 * A screen that handles the back key itself: the viewer, which reports reading progress first.
 */
interface ViewerNavigation {
    fun navigateBack()
}
