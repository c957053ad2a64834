/*
 * Wraps a list of CommentData in a single data field that can be reassigned.
 */
package co.dalvaren.pentacomix.webtoon.model

data class CommentResponse(
    var data: List<CommentData>
){

}
