/*
 * Wraps the library endpoints of PentacomixApi in cold flows that each emit a single value per
 * collection. Adding or removing a webtoon reports the resulting membership as a Boolean.
 * Membership and episode lookups search the loaded list by id. The list methods prefix every image
 * path with the response's fileUrlPrefix before mapping each webtoon to a RecentResponse. Every
 * flow ends in catch, so network and cast errors become a fallback value or a DataState error
 * instead of reaching the collector.
 */
package co.dalvaren.pentacomix.library.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.WebtoonDetails
import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.webtoon.model.LibraryWebtoonAddRequest
import app.database.dao.UserDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.network.PentacomixApi
import app.session.SessionManager

class LibraryRepository @Inject constructor(
    private val libraryApi: PentacomixApi,
    sessionManager: SessionManager,
    private val dataStore: UserDao
) {
    /* -------------------
        Method: setLibraryWebtoon
        Description: This method is used to set the library webtoon
        Parameter: LibraryWebtoonAddRequest
    ------------------- */
	fun setLibraryWebtoon(requestBody: LibraryWebtoonAddRequest): Flow<Boolean> = flow {
		// The flow emits isAdd on confirmed success and otherwise its negation, so the collector
		// always gets the membership state after the call. For example, isAdd=false with
		// resultCode "FAILURE" emits true, meaning the webtoon is still in the library.
		val response = libraryApi.addLibraryWebtoon(requestBody)
		if (response.isSuccessful && response.body() != null) {
			// A body that is not a HashMap throws ClassCastException here, which the catch below
			// turns into !isAdd.
			val result = (response.body() as HashMap<*, *>)
			// This is an exact, case-sensitive match; a null or missing resultCode compares as not
			// equal and counts as failure.
			if ((result["resultCode"] as String?).equals("SUCCESS", false)) {
				emit(requestBody.isAdd)
			} else {
				emit(!requestBody.isAdd)
			}
		} else {
			emit(!requestBody.isAdd)
		}
	}.catch {
		// On failure report the library state as unchanged
		emit(!requestBody.isAdd)
	}

    /* -------------------
        Method: isLibraryWebtoon
        Description: This method is used to check if webtoon is in library
        Parameter: String
    ------------------- */
	fun isLibraryWebtoon(webtoonId: String): Flow<Boolean> = flow {
		// Loads the whole library list and compares ids as strings. For example, an id of 42
		// matches "42" but not "042".
		val response = PentacomixApi.ApiDefaults.loadLibraryWebtoons(libraryApi)

		if (response.isSuccessful && response.body() != null) {
			val list: MutableList<RecentResponse> = mutableListOf()
			val webtoonDetails = response.body() as WebtoonDetails
			val webtopn = webtoonDetails.data.find { it.webtoonId.toString() == webtoonId }
			if (webtopn != null) {
				emit(true)
			} else {
				emit(false)
			}
		} else {
			emit(false)
		}
	}.catch {
		emit(false)
	}

    /* -------------------
        Method: getUserSubscription
        Description: This method is used to get user subscription
        Parameter: n/a
    ------------------- */
	fun getUserSubscription(): Flow<DataState<List<RecentResponse>>> = flow {
		val response = PentacomixApi.ApiDefaults.loadLibraryWebtoons(libraryApi)

		if (response.isSuccessful && response.body() != null) {
			val list: MutableList<RecentResponse> = mutableListOf()
			val webtoonDetails = response.body() as WebtoonDetails
			// Each image path is rewritten in place before mapToRecentModel runs. For example,
			// prefix "p/" with imageFile "a.png" gives "p/a.png".
			webtoonDetails.data.map { webtoon ->
				webtoon.images.map {
					it.imageFile = webtoonDetails.fileUrlPrefix + it.imageFile
				}

				list.add(webtoon.mapToRecentModel())
			}
			emit(DataState.success(list))
		} else {
			// The error carries the HTTP response's status message, not a message from the body.
			emit(DataState.error(response.message()))
		}
	}.catch { cause ->
		emit(cause.toErrorState(DataState))
	}

    /* -------------------
        Method: getUserRecentWebtoons
        Description: This method is used to get user recent webtoons
        Parameter: n/a
    ------------------- */
	fun getUserRecentWebtoons(): Flow<DataState<List<RecentResponse>>> = flow {
		// Same mapping as getUserSubscription, but reads the recent-webtoons endpoint.
		val response = PentacomixApi.ApiDefaults.loadRecentWebtoons(libraryApi)

		if (response.isSuccessful && response.body() != null) {
			val list: MutableList<RecentResponse> = mutableListOf()

			val webtoonDetails = response.body() as WebtoonDetails
			// The result of map is not used; the loop only fills list and rewrites image paths.
			webtoonDetails.data.map { webtoon ->
				webtoon.images.forEach { it.imageFile = webtoonDetails.fileUrlPrefix + it.imageFile }
				list.add(webtoon.mapToRecentModel())
			}
			emit(DataState.success(list))
		} else {
			emit(DataState.error(response.message()))
		}
	}.catch { cause ->
		emit(cause.toErrorState(DataState))
	}

    /* -------------------
        Method: getUserRecentWebtoonEpisodeNumber
        Description: This method is used to get user recent webtoon episode number
        Parameter: String
    ------------------- */
	fun getUserRecentWebtoonEpisodeNumber(webtoonId: String): Flow<DataState<String>> = flow {
		// Looks the webtoon up in the recent list to find the episode to resume at.
		val response = PentacomixApi.ApiDefaults.loadRecentWebtoons(libraryApi)

		if (response.isSuccessful && response.body() != null) {
			val list: MutableList<RecentResponse> = mutableListOf()
			val webtoonDetails = response.body() as WebtoonDetails
			val webtopn = webtoonDetails.data.find { it.webtoonId.toString() == webtoonId }
			if (webtopn != null) {
				emit(DataState.success(webtopn.bookmarkEpisodeNumber))
			} else {
				// A webtoon missing from the recent list defaults to episode "1" as a success.
				emit(DataState.success("1"))
			}
		} else {
			// HTTP failures and, below, exceptions emit an error state that carries the same "1"
			// value.
			emit(DataState.error("1"))
		}
	}.catch {
		emit(DataState.error("1"))
	}
}
