/*
 * Feeds each emitted V3 home state to HomeStateLogger while collecting.
 */
package co.dalvaren.pentacomix.home.page

internal suspend fun HomeFragment.collectHomeV3State() {
    homeController.homeV3State.collect(HomeStateLogger)
}
