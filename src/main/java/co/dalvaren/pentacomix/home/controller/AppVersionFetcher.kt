/*
 * Collects the agent's app-version flow, routing each result through AppVersionCollector.
 */
package co.dalvaren.pentacomix.home.controller

suspend fun HomeController.fetchAppVersion() {
    this.homeAgent.getAppVersion().collect(AppVersionCollector(this))
}
