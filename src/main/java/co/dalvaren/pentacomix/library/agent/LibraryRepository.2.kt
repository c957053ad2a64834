package co.dalvaren.pentacomix.library.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.WebtoonDetails
import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.webtoon.model.LibraryWebtoonAddRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.network.PentacomixApi

class LibraryRepository(private val libraryApi: PentacomixApi) {

	fun getUserRecentWebtoons(): Flow<DataState<List<RecentResponse>>> = flow {
		val response = libraryApi.loadRecentWebtoons()

		if (response.isSuccessful && response.body() != null) {
			val list: MutableList<RecentResponse> = mutableListOf()

			val webtoonDetails = response.body() as WebtoonDetails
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

	fun getUserRecentWebtoonEpisodeNumber(webtoonId: String): Flow<DataState<String>> = flow {
		val response = libraryApi.loadRecentWebtoons()

		if (response.isSuccessful && response.body() != null) {
			val list: MutableList<RecentResponse> = mutableListOf()
			val webtoonDetails = response.body() as WebtoonDetails
			// webtoonId is compared as a string, so the numeric id is converted first.
			val webtopn = webtoonDetails.data.find { it.webtoonId.toString() == webtoonId }
			if (webtopn != null) {
				emit(DataState.success(webtopn.bookmarkEpisodeNumber))
			} else {
				// A webtoon with no recent record reads as episode "1". Errors below also carry
				// "1", so callers can fall back to the first episode.
				emit(DataState.success("1"))
			}
		} else {
			emit(DataState.error("1"))
		}
	}.catch {
		emit(DataState.error("1"))
	}

	fun getUserSubscription(): Flow<DataState<List<RecentResponse>>> = flow {
		val response = libraryApi.loadLibraryWebtoons()

		if (response.isSuccessful && response.body() != null) {
			val list: MutableList<RecentResponse> = mutableListOf()
			val webtoonDetails = response.body() as WebtoonDetails
			webtoonDetails.data.map { webtoon ->
				webtoon.images.map {
					it.imageFile = webtoonDetails.fileUrlPrefix + it.imageFile
				}

				list.add(webtoon.mapToRecentModel())
			}
			emit(DataState.success(list))
		} else {
			emit(DataState.error(response.message()))
		}
	}.catch { cause ->
		emit(cause.toErrorState(DataState))
	}

	fun isLibraryWebtoon(webtoonId: String): Flow<Boolean> = flow {
		val response = libraryApi.loadLibraryWebtoons()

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
			// A failed or empty response reads as "not in library" rather than an error.
			emit(false)
		}
	}.catch {
		emit(false)
	}

	fun setLibraryWebtoon(requestBody: LibraryWebtoonAddRequest): Flow<Boolean> = flow {
		val response = libraryApi.addLibraryWebtoon(requestBody)
		if (response.isSuccessful && response.body() != null) {
			val result = (response.body() as HashMap<*, *>)
			// The resultCode match is case-sensitive, and a missing resultCode counts as failure.
			// Success emits the requested state; anything else emits its opposite, the state
			// before the request.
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
}
