/*
 * Asks the home controller to fetch recent category items.
 */
package co.dalvaren.pentacomix.home.page

fun HomeFragment.loadCategoryRecent() {
    homeController.getCategoryRecent()
}
