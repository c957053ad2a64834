package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.FirebaseTokenRequest
import co.dalvaren.pentacomix.common.model.enumeration.SortOption
import app.database.dao.HomeDataDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.network.PentacomixApi

/**
 * Every network call here is wrapped so that a thrown exception reaches the collector as a failed
 * ResultResponse with code 0, not as an error. Callers can therefore tell a local failure (code 0)
 * from a server answer by the code alone.
 */
class HomeRepository(
    private val remoteDataSource: PentacomixApi,
    private val localDataSource: HomeDataDao
) {

    // A simple in-memory cache for each category
    private val genreCache = mutableMapOf<String, MutableList<BaseVO?>>()
    /**
     * The three caches are keyed by the raw category, weekday or sort string. They are read only
     * for page 1, and an empty list counts as a miss.
     */
    private val dailyCache = mutableMapOf<String, MutableList<BaseVO?>>()
    private val sortOptionCache = mutableMapOf<String, MutableList<BaseVO?>>()

    /**
     * A getter, not a stored flow: each access builds a new cold flow, so every collection issues
     * a fresh request.
     */
    val homeV3: Flow<ResultResponse<List<HomeComponentVO>?>?>
        get() = flow {
            val response = remoteDataSource.getHomeV3()
            emit(response)
        }.catch {
            // The catch sits upstream of flowOn, so it runs on IO too. It only sees exceptions
            // from the flow block above it, not from the collector. An exception without a message
            // falls back to the fixed text.
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }.flowOn(Dispatchers.IO)

    /**
     * This flow has no flowOn, so the request runs in the collector's own context.
     */
    val bannerList: Flow<ResultResponse<List<BannerVO?>?>?>
        get() = flow {
            val response = remoteDataSource.getBannerList()
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }

    val layerPopupList: Flow<ResultResponse<List<LayerPopupVO?>?>?>
        get() = flow {
            val response = remoteDataSource.getLayerPopupList()
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }

    val appVersion: Flow<ResultResponse<AppVersionVO?>?>
        get() = flow {
            val response = remoteDataSource.getAppVersion()
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }

    val valentineEvent: Flow<ResultResponse<ValentineEventVO?>?>
        get() = flow {
            val response = remoteDataSource.getValentineEvent()
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }

    val attendanceEvent: Flow<ResultResponse<AttendanceEventVO?>?>
        get() = flow {
            val response = remoteDataSource.getAttendanceEvent()
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }

    val claimAttendanceEvent: Flow<ResultResponse<String?>?>
        get() = flow {
            val response = remoteDataSource.claimAttendanceEvent()
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }

    fun getSelectedGift(selectedGiftId: String): Flow<ResultResponse<SelectedGiftVO?>?> {
        return flow {
            val response = remoteDataSource.getSelectedGift(selectedGiftId)
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }
    }

    fun saveFirebaseToken(request: FirebaseTokenRequest): Flow<ResultResponse<String?>?> {
        return flow {
            val response = remoteDataSource.saveFirebaseToken(request)
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }
    }


    /**
     * The sort option is matched against the enum's toString(). PV and LAUNCHDATE use the
     * paginated list endpoint, and EDITORPICK uses the category-details endpoint. Any other string
     * goes to the paginated endpoint with no cache check.
     */
    fun getCategoryBySortOption(
        page: Int,
        pageSize: Int,
        sortOption: String
    ): Flow<ResultResponse<List<BaseVO?>?>?> {

        // Cache logic: if the sort option is already loaded and has items,
        // skip the API call if page == 1. Otherwise, fetch.
        return when (sortOption) {
            SortOption.PV.toString(),
            SortOption.LAUNCHDATE.toString() -> {
                // A cache hit needs page 1 and a non-empty cached list. Later pages always hit the
                // network, so only the first page can come from the cache. For example, page 1
                // with 20 cached items is served locally, but page 2 goes to the network.
                return if (page == 1 &&
                    sortOptionCache.containsKey(sortOption) &&
                    !sortOptionCache[sortOption].isNullOrEmpty()
                ) {
                    // Emit cached
                    flow {
                        // A cache hit reports success with code 200 and a distinct message, so
                        // callers cannot tell it apart by code from a network success. This flow
                        // has no catch or flowOn because it does no I/O.
                        emit(
                            ResultResponse(
                                isSuccess = true,
                                code = 200,
                                message = "Fetched from cache",
                                data = sortOptionCache[sortOption]
                            )
                        )
                    }
                } else {
                    getWebtoonListWithPagination(page, pageSize, sortOption)
                }
            }

            // EDITORPICK shares the same sortOptionCache map and the same page-1 rule as the
            // branch above.
            SortOption.EDITORPICK.toString() -> {
                return if (page == 1 &&
                    sortOptionCache.containsKey(sortOption) &&
                    !sortOptionCache[sortOption].isNullOrEmpty()
                ) {
                    // Emit cached
                    flow {
                        emit(
                            ResultResponse(
                                isSuccess = true,
                                code = 200,
                                message = "Fetched from cache",
                                data = sortOptionCache[sortOption]
                            )
                        )
                    }
                } else {
                    // This branch goes through the public getDetailsByCategory, with the sort
                    // option string as the category id.
                    getDetailsByCategory(page, pageSize, sortOption)
                }
            }

            else -> {
                // Pagination
                getWebtoonListWithPagination(page, pageSize, sortOption)
            }
        }
    }


    // Webtoon list of a weekday category, with pagination
    fun getCategoryDaily(
        page: Int,
        pageSize: Int,
        categoryKey: String
    ): Flow<ResultResponse<List<BaseVO?>?>?> {
        // If the page is 1,
        // we're using cache if it's already loaded:
        return if (page == 1 &&
            dailyCache.containsKey(categoryKey) &&
            !dailyCache[categoryKey].isNullOrEmpty()
        ) {
            // Emit cached
            flow {
                // The cached entry for this weekday key is returned as is for page 1.
                emit(
                    ResultResponse(
                        isSuccess = true,
                        code = 200,
                        message = "Fetched from cache",
                        data = dailyCache[categoryKey]
                    )
                )
            }
        } else {
            // Pagination
            getWebtoonListWithWeekDay(page, pageSize, categoryKey)
        }
    }


    // Webtoon list of a genre category, with pagination
    fun getCategoryGenre(
        page: Int,
        pageSize: Int,
        genreKey: String,
    ): Flow<ResultResponse<List<BaseVO?>?>?> {
        // If the page is 1,
        // we're using cache if it's already loaded:
        return if (page == 1 &&
            genreCache.containsKey(genreKey) &&
            !genreCache[genreKey].isNullOrEmpty()
        ) {
            // Emit cached
            flow {
                emit(
                    ResultResponse(
                        isSuccess = true,
                        code = 200,
                        message = "Fetched from cache",
                        data = genreCache[genreKey]
                    )
                )
            }
        } else {
            // Pagination
            getWebtoonListWithGenre(page, pageSize, genreKey)
        }
    }


    private fun getWebtoonListWithPagination(
        page: Int,
        pageSize: Int,
        category: String
    ): Flow<ResultResponse<List<BaseVO?>?>?> = flow {
        // The API takes the category first, then page and size, which is a different order from
        // this method's own parameters.
        remoteDataSource.getWebtoonListWithPagination(
            category,
            page,
            pageSize
        ).also { emit(it) }

    }.catch {
        emit(
            ResultResponse(
                isSuccess = false,
                code = 0,
                message = it.message ?: "unknown error found",
                data = null
            )
        )
    }.flowOn(Dispatchers.IO)

    private fun getWebtoonListWithWeekDay(
        page: Int,
        size: Int,
        dayOfWeek: String
    ): Flow<ResultResponse<List<BaseVO?>?>?> = flow {
        // The weekday string is passed unchanged as the first API argument.
        remoteDataSource.getWebtoonListWithWeekDay(
            dayOfWeek,
            page,
            size
        ).also { emit(it) }

    }.catch {
        emit(
            ResultResponse(
                isSuccess = false,
                code = 0,
                message = it.message ?: "unknown error found",
                data = null
            )
        )
    }.flowOn(Dispatchers.IO)

    private fun getWebtoonListWithGenre(
        page: Int,
        size: Int,
        genreCode: String
    ): Flow<ResultResponse<List<BaseVO?>?>?> = flow {
        // The genre code goes first, then page and size, matching the other list endpoints.
        remoteDataSource.getWebtoonListWithGenre(genreCode, page, size).also {
            emit(it)

        }
    }.catch {
        emit(
            ResultResponse(
                isSuccess = false,
                code = 0,
                message = it.message ?: "unknown error found",
                data = null
            )
        )
    }.flowOn(Dispatchers.IO)

    /**
     * This method is public, so it can be called directly and bypass the page-1 cache check in
     * getCategoryBySortOption.
     */
    fun getDetailsByCategory(
        page: Int,
        pageSize: Int,
        categoryId: String
    ): Flow<ResultResponse<List<BaseVO?>?>?> {
        return flow {
            val response = remoteDataSource.getDetailsByCategory(
                categoryId,
                page,
                pageSize
            )
            emit(response)
        }.catch {
            emit(
                ResultResponse(
                    isSuccess = false,
                    code = 0,
                    message = it.message ?: "unknown error found",
                    data = null
                )
            )
        }.flowOn(Dispatchers.IO)
    }
}
