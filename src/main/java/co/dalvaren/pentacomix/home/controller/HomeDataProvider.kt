package co.dalvaren.pentacomix.home.controller

/**
 * Builds a new HomeRequest on every call, using the current query.
 */
class HomeDataProvider(val controller: HomeController, val query: String) : () -> Any {
    override fun invoke(): Any {
        return HomeRequest(controller.homeAgent.remoteDataSource, query)
    }
}
