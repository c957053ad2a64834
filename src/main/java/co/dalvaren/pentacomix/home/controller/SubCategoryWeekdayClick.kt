package co.dalvaren.pentacomix.home.controller

class SubCategoryWeekdayClick(
    private val controller: HomeController,
    private val categoryId: Int
) {
    // Shows the loading state, then reloads the sub category for the current weekday.
    fun onClick() {
        // This sets dailyOptionState, not subCategoryState, before the weekday request starts.
        controller.dailyOptionState.value =
            SubCategoryState.NewSubCategoryLoading
        controller.getCategoryByWeekDay(categoryId, controller.weekday)
    }
}
