/*
 * Fetches events from PentacomixApi as flows: one event's details wrapped in DataState, with image
 * names completed by fileUrlPrefix, and a paged list whose loading is handed to PagingSource.
 */
package co.dalvaren.pentacomix.event.agent

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.network.PentacomixApi
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.event.dc.PagingSource
import co.dalvaren.pentacomix.event.model.EventData
import co.dalvaren.pentacomix.event.model.EventResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class EventRepository (val apiAgent: PentacomixApi) {
    /**
     * Emits one DataState per collection: an error on HTTP failure, a null body or an empty
     * eventId, and success otherwise; thrown exceptions become errors through catch.
     */
    fun getEventDetails(eventId: String): Flow<DataState<EventResponse>> = flow {
        val response = apiAgent.getEvent(eventId,300, "ACTIVE")
        val res = response.body()
        if (response.isSuccessful && res != null) {
            if (res.data.eventId.isNullOrEmpty())
                emit(DataState.error(ResultCode.FAILURE.toString()))
            else {
                // Mutates each detail in place, so a prefix p/ and an imageFile a.png give
                // p/a.png.
                res.data.eventDetail.map {
                    it.imageFile = res.fileUrlPrefix + it.imageFile
                }
                emit((DataState.success(res)))
            }
        } else {
            emit(DataState.error(response.message()))
        }
    }.catch { emit(DataState.error(it.message.toString())) }

    private val pageSize = 10
    private val prefetchDistance = 30

    fun getEventList(): Flow<PagingData<EventData>> = Pager (
        PagingConfig(pageSize, prefetchDistance)
    ) { PagingSource(apiAgent) }.flow
}
