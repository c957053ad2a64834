/*
 * Sets Loading, then fetches a genre page that GenreScrollCollector appends.
 */
package co.dalvaren.pentacomix.home.controller

suspend fun HomeController.fetchGenreScroll(page: Int,genre:String) {
    this.popularityOptionState.value = SubCategoryState.Loading
    // Copied before the request; the collector appends to this snapshot.
    val sharedItemsState = this.popularityItemsState.value.toMutableList()
    this.homeAgent.getCategoryGenre(page, this.bannerCount,genre)
        .collect(GenreScrollCollector(this,sharedItemsState,genre))
}
