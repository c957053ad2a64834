/*
 * Asks the home controller to fetch the attendance event.
 */
package co.dalvaren.pentacomix.home.page

fun HomeFragment.loadAttendanceEvent() {
    homeController.getAttendanceEvent()
}
