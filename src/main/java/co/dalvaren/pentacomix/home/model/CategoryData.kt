/*
 * A category's type, order and sort settings with its webtoons, every field possibly null.
 */
package co.dalvaren.pentacomix.home.model

import co.dalvaren.pentacomix.common.model.webtoon.Webtoon

data class CategoryData(
    val categoryType: String? = null,
    val orderType: String? = null,
    val sortOrder: String? = null,
    val webtoons: List<Webtoon>?
)
