/*
 * Holds a comment's target type, target id, content and status, where status defaults to the
 * string form of Status.ACTIVE.
 */
package co.dalvaren.pentacomix.webtoon.model

import co.dalvaren.pentacomix.common.model.enumeration.Status

data class AddModifyComment(
    val targetType:String,
    val targetId:String,
    val content:String,
    val status:String= Status.ACTIVE.toString()
)
