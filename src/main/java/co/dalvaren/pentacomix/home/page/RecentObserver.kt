/*
 * Feeds the controller's recent state into a RecentCollector, suspending while it emits.
 */
package co.dalvaren.pentacomix.home.page

class RecentObserver(private val fragment: HomeFragment) {
    suspend fun observe() {
        fragment.homeController.recentCategoryReadOnlyState.collect(RecentCollector(fragment))
    }
}
