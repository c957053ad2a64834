/*
 * Feeds the controller's gift flow into a GiftCollector, suspending while it emits.
 */
package co.dalvaren.pentacomix.home.page

class GiftObserver(private val mMainActivity: HomeFragment) {
    suspend fun observe() {
        mMainActivity.homeController.giftDataFlow.collect(GiftCollector(mMainActivity))
    }
}
