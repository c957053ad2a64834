package co.dalvaren.pentacomix.library.agent

import co.dalvaren.pentacomix.webtoon.model.LibraryWebtoonAddRequest
import app.database.dao.UserDao
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import network.ApiService
import app.session.SessionManager

/**
 * sessionManager is a plain constructor parameter, not a property, so no method here can use it.
 */
class LibraryRepository @Inject constructor(
    private val libraryApi: ApiService,
    sessionManager: SessionManager,
    private val dataStore: UserDao
) {
    /* -------------------
        Method: setLibraryWebtoon
        Description: This method is used to set the library webtoon
        Parameter: LibraryWebtoonAddRequest
    ------------------- */
    fun setLibraryWebtoon(request: LibraryWebtoonAddRequest) = flow {
        // The flow's own collector is handed to the load, and whatever that call returns is
        // emitted.
        emit(dataStore.loadSetLibraryWebtoon(this, request))
    }.catch {
        // catch only sees failures from the load above, not from the collector. Here the request
        // is passed to onLibraryError, and the exception itself is dropped.
        onLibraryError(request)
    }

    /* -------------------
        Method: isLibraryWebtoon
        Description: This method is used to check if webtoon is in library
        Parameter: String
    ------------------- */
    fun isLibraryWebtoon(webtoonId: String) = flow {
        // Each of these flows is cold, so the load runs again on every collection.
        emit(dataStore.loadIsLibraryWebtoon(this, webtoonId))
    }.catch {
        // Errors here go to onLibraryError without any argument.
        onLibraryError()
    }

    /* -------------------
        Method: getUserSubscription
        Description: This method is used to get user subscription
        Parameter: n/a
    ------------------- */
    fun getUserSubscription() = flow {
        emit(dataStore.loadUserSubscription(this))
    }.catch {
        onLibraryError()
    }

    /* -------------------
        Method: getUserRecentWebtoons
        Description: This method is used to get user recent webtoons
        Parameter: n/a
    ------------------- */
    fun getUserRecentWebtoons() = flow {
        emit(dataStore.loadUserRecentWebtoons(this))
    }.catch {
        onLibraryError()
    }

    /* -------------------
        Method: getUserRecentWebtoonEpisodeNumber
        Description: This method is used to get user recent webtoon episode number
        Parameter: String
    ------------------- */
    fun getUserRecentWebtoonEpisodeNumber(webtoonId: String) = flow {
        emit(dataStore.loadUserRecentWebtoonEpisodeNumber(this, webtoonId))
    }.catch {
        onLibraryError()
    }
}
