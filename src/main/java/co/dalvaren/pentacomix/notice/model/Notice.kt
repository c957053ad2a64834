/*
 * Holds one notice's display text, with every field defaulted so an empty notice can be built
 * without arguments.
 */
package co.dalvaren.pentacomix.notice.model

data class Notice(
    val title: String = "",
    val subTitle: String = "",
    val date: String = "",
    val isTitleDisable: Boolean = false
)
