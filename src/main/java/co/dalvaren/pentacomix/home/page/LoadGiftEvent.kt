/*
 * Asks the home controller to fetch the gift event.
 */
package co.dalvaren.pentacomix.home.page

fun HomeFragment.loadGiftEvent() {
    homeController.getGiftEvent()
}
