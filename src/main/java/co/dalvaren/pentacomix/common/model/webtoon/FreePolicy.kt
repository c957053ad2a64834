/*
 * A plain data holder for a webtoon's free-viewing policy settings.
 */
package co.dalvaren.pentacomix.common.model.webtoon

data class FreePolicy(
    val isActive: Boolean = true,
    val waitingTime: String? = "",
    val exclusionRange: String? = "",
    val rechargesDateTime: String? = ""
)
