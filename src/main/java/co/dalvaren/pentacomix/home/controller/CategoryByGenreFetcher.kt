/*
 * Requests one genre page sized by bannerCount and hands results to CategoryByGenreCollector.
 */
package co.dalvaren.pentacomix.home.controller

suspend fun HomeController.fetchCategoryByGenre(page: Int,genre:String) {
    this.homeAgent.getCategoryGenre(page, this.bannerCount,genre)
        .collect(CategoryByGenreCollector(this))
}
