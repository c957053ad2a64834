/*
 * Asks the home controller to fetch the category main banner.
 */
package co.dalvaren.pentacomix.home.page

fun HomeFragment.loadCategoryMainBanner() {
    homeController.getCategoryMainBanner()
}
