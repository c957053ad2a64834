/*
 * Feeds the controller's read-only popup event stream into a PopupCollector, suspending while it
 * emits.
 */
package co.dalvaren.pentacomix.home.page

class PopupObserver(private val mainActivity: HomeFragment) {
    suspend fun observe() {
        mainActivity.homeController.eventRequestsReadOnly.collect(PopupCollector(mainActivity))
    }
}
