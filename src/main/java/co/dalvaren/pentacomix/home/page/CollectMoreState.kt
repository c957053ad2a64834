/*
 * Sends each mission result to a MissionCollector bound to this fragment.
 */
package co.dalvaren.pentacomix.home.page

internal suspend fun HomeFragment.collectMoreState() {
    moreViewModel.missionResult.collect(MissionCollector(this))
}
