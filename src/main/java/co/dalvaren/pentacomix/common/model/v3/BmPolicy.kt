/*
 * Groups a language, a policy string, two integers and a list of integers, all defaulted.
 */
package co.dalvaren.pentacomix.common.model.v3

data class BmPolicy(
    val language: String = "",
    val bmPolicy: String = "",
    val waitingTime: Int = 0,
    val exclusionRange: Int = 0,
    val bmEpisodeRange: List<Int> = emptyList()
)
