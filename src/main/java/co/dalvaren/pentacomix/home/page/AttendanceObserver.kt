/*
 * Feeds the controller's attendance flow into an AttendanceCollector, and collect suspends for as
 * long as that flow emits.
 */
package co.dalvaren.pentacomix.home.page

class AttendanceObserver(private val mMainActivity: HomeFragment) {
    suspend fun observe() {
        mMainActivity.homeController.attendanceFlow.collect(AttendanceCollector(mMainActivity))
    }
}
