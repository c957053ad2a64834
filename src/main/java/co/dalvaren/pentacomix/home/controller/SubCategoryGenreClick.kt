package co.dalvaren.pentacomix.home.controller

class SubCategoryGenreClick(
    private val controller: HomeController,
    private val categoryId: Int
) {
    // Shows the loading state, then reloads the sub category for the current genre.
    fun onClick() {
        // This is set before the request so loading shows while getCategoryByGenre runs.
        controller.popularityOptionState.value =
            SubCategoryState.NewSubCategoryLoading
        controller.getCategoryByGenre(categoryId, controller.genre)
    }
}
