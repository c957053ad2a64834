/*
 * UI states for the notice list: Idle before any request, Loading, then Success or Error.
 */
package co.dalvaren.pentacomix.notice.dc

import co.dalvaren.pentacomix.notice.model.NoticeResponse

sealed class NoticeState {
    object Idle : NoticeState()
    object Loading : NoticeState()
    data class Success(val data: NoticeResponse) : NoticeState()
    data class Error(val message: String) : NoticeState()
}
