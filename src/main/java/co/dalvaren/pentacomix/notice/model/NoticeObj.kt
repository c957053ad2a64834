/*
 * Holds one notice record, with its times kept as strings; no field has a default, so each must be
 * given.
 */
package co.dalvaren.pentacomix.notice.model

data class NoticeObj(
    val noticeId: Int,
    val title: String,
    val noticeType: String,
    val status: String,
    val content: String,
    val createTime: String,
    val updateTime: String
)
