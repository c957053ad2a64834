/*
 * Immutable record of one FAQ entry, equal when all six fields match.
 */
package co.dalvaren.pentacomix.help.model

data class FaqData(
    val content: String,
    val createTime: String,
    val faqId: Int,
    val status: String,
    val title: String,
    val updateTime: String
)
