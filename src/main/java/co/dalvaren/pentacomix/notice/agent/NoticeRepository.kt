/*
 * Fetches one page of notices from the API as a cold Flow that emits one DataState: success with
 * the body, an error with the HTTP message, or a converted error when the call throws.
 */
package co.dalvaren.pentacomix.notice.agent

import app.network.PentacomixApi
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.notice.model.NoticeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import co.dalvaren.pentacomix.common.model.toErrorState

class NoticeRepository(
    private val apiAgent: PentacomixApi
) {

    fun getNoticeList(
        page: Int,
        pageSize: Int
    ): Flow<DataState<NoticeResponse>> = flow {

        val response = apiAgent.getNotices(
            page = page,
            pageSize = pageSize,
            sortOrder = "DESC",
        )
        val body = response.body()
        // A successful reply whose body is null is reported as an error, not as success.
        if (response.isSuccessful && body != null) {
            emit(DataState.success(body))
        } else {
            emit(DataState.error(response.message()))
        }
    }.catch { throwable ->
        emit(throwable.toErrorState(DataState))
    }

}
