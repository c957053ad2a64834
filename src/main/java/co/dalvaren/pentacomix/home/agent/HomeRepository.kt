/*
 * Exposes the home screen's data as cold Flows of DataState. Each flow wraps a helper call in flow
 * { } followed by a catch operator, and nothing runs until the flow is collected. The catch
 * handler receives the throwable, and its receiver is the collector, so the handler can still
 * emit. The three category-list entry points first look in a public in-memory map keyed by the
 * requested string. For page 1 with a non-empty cached list, they return a flow that emits from
 * the cache; any other request goes to a paginated fetcher or to getDetailsByCategory.
 */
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
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.v3.HomeV3Response
import co.dalvaren.pentacomix.home.model.AttendanceModel
import co.dalvaren.pentacomix.home.model.BannerResponse
import co.dalvaren.pentacomix.home.model.GiftData
import co.dalvaren.pentacomix.home.model.LayerPopupResponse
import co.dalvaren.pentacomix.home.model.SelectGiftObj
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.main.model.AppVersionResponse
import java.util.Locale

/**
 * Every network call here is wrapped so that a thrown exception reaches the collector as a
 * DataState.Error carrying the exception's message, just like a failed server answer.
 */
class HomeRepository(
    val remoteDataSource: PentacomixApi,
    val localDataSource: HomeDataDao
) {

    // A simple in-memory cache for each category
    val genreCache = mutableMapOf<String, List<RecentResponse>>()
    /**
     * Looked up by the categoryKey given to getCategoryDaily; this class only reads from it, never
     * writes.
     */
    val dailyCache = mutableMapOf<String, List<RecentResponse>>()
    /**
     * Keyed by the raw sort option string and shared by the PV, LAUNCHDATE and EDITORPICK
     * branches, so each option gets its own entry.
     */
    val sortOptionCache = mutableMapOf<String, List<RecentResponse>>()

    /**
     * The default locale is turned into a language tag such as en-US and passed along. Because
     * catch sits before flowOn, both the fetch and the error handler run on the IO dispatcher.
     */
    fun getHomeV3(): Flow<DataState<HomeV3Response>> =
        flow {
            emitHomeV3(this@HomeRepository, Locale.getDefault().toLanguageTag())
        }.catch {
            emitHomeV3Error(it)
        }.flowOn(Dispatchers.IO)

    /**
     * No flowOn is applied here, so the work of this flow runs in the coroutine context of whoever
     * collects it.
     */
    fun getBannerList(): Flow<DataState<BannerResponse>> =
        flow {
            getBannerListCollector(this@HomeRepository, this)
        }.catch {
            getBannerListError(this, it)
        }

    fun getLayerPopupList(): Flow<DataState<LayerPopupResponse>> =
        flow {
            fetchLayerPopupList(this)
        }.catch {
            handleLayerPopupListError(this, it)
        }

    fun getAppVersion(): Flow<DataState<AppVersionResponse>> =
        flow {
            getAppVersionCollector(this@HomeRepository, this)
        }.catch {
            getAppVersionError(this, it)
        }

    fun getValentineEvent(): Flow<DataState<GiftData>> =
        flow {
            fetchValentineEvent(this)
        }.catch {
            handleValentineEventError(this, it)
        }

    fun getAttendanceEvent(): Flow<DataState<AttendanceModel>> =
        flow {
            getAttendanceEventCollector(this@HomeRepository, this)
        }.catch {
            getAttendanceEventError(this, it)
        }

    fun claimAttendanceEvent(): Flow<DataState<Boolean>> =
        flow {
            claimAttendanceEventCollector(this@HomeRepository, this)
        }.catch {
            claimAttendanceEventError(this, it)
        }

    /**
     * selectedGiftId is forwarded unchanged. The collector is passed explicitly to both the fetch
     * helper and the error helper.
     */
    fun getSelectedGift(selectedGiftId: String): Flow<DataState<SelectGiftObj>> {
        return flow {
            fetchSelectedGift(this, selectedGiftId)
        }.catch {
            handleSelectedGiftError(this, it)
        }
    }

    fun saveFirebaseToken(request: FirebaseTokenRequest): Flow<DataState<Boolean>> {
        return flow {
            emitFirebaseTokenSave(this@HomeRepository, request)
        }.catch {
            emitFirebaseTokenError(it)
        }
    }


    fun getCategoryBySortOption(
        page: Int,
        pageSize: Int,
        sortOption: String
    ): Flow<DataState<List<RecentResponse>>> {

        // Cache logic: if the sort option is already loaded and has items,
        // skip the API call if page == 1. Otherwise, fetch.
        return when (sortOption) {
            // PV and LAUNCHDATE share one branch. Matching uses toString(), so the incoming string
            // must equal the enum's string form exactly; any other string falls to the uncached
            // paginated fetch.
            SortOption.PV.toString(),
            SortOption.LAUNCHDATE.toString() -> {
                // This inner return exits getCategoryBySortOption directly. Example: page 1 with
                // 20 cached items serves the cache, while page 2, or page 1 with an empty cached
                // list, calls getWebtoonListWithPagination.
                return if (page == 1 &&
                    sortOptionCache.containsKey(sortOption) &&
                    !sortOptionCache[sortOption].isNullOrEmpty()
                ) {
                    // Emit cached
                    flow {
                        emitCategoryBySortOption(this@HomeRepository, sortOption)
                    }
                } else {
                    getWebtoonListWithPagination(page, pageSize, sortOption)
                }
            }

            // EDITORPICK uses the same page-1 cache test but falls back to getDetailsByCategory,
            // passing the sort option string as its categoryId.
            SortOption.EDITORPICK.toString() -> {
                return if (page == 1 &&
                    sortOptionCache.containsKey(sortOption) &&
                    !sortOptionCache[sortOption].isNullOrEmpty()
                ) {
                    // Emit cached
                    flow {
                        emitCategoryBySortOption(this@HomeRepository, sortOption)
                    }
                } else {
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
    ): Flow<DataState<List<RecentResponse>>> {
        // If the page is 1,
        // we're using cache if it's already loaded:
        return if (page == 1 &&
            dailyCache.containsKey(categoryKey) &&
            !dailyCache[categoryKey].isNullOrEmpty()
        ) {
            // Emit cached
            flow {
                // Only the key is passed along with the repository, whose dailyCache holds the
                // list that passed the check above.
                emitCategoryDaily(this@HomeRepository, categoryKey)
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
    ): Flow<DataState<List<RecentResponse>>> {
        // If the page is 1,
        // we're using cache if it's already loaded:
        return if (page == 1 &&
            genreCache.containsKey(genreKey) &&
            !genreCache[genreKey].isNullOrEmpty()
        ) {
            // Emit cached
            flow {
                emitCategoryGenre(this@HomeRepository, genreKey)
            }
        } else {
            // Pagination
            getWebtoonListWithGenre(page, pageSize, genreKey)
        }
    }


    /**
     * Serves both the PV/LAUNCHDATE misses and every sort option not matched by the when, with the
     * sort option string used as category.
     */
    private fun getWebtoonListWithPagination(
        page: Int,
        pageSize: Int,
        category: String
    ): Flow<DataState<List<RecentResponse>>> = flow {
        // The helper takes category before page and pageSize, which reverses this method's
        // parameter order.
        emitWebtoonPagination(
            this@HomeRepository,
            category,
            page,
            pageSize
        )

    }.catch {
        emitWebtoonPaginationError(it)
    }.flowOn(Dispatchers.IO)

    /**
     * getCategoryDaily feeds its pageSize and categoryKey in as size and dayOfWeek.
     */
    private fun getWebtoonListWithWeekDay(
        page: Int,
        size: Int,
        dayOfWeek: String
    ): Flow<DataState<List<RecentResponse>>> = flow {
        // The arguments go in day, page, size order, not the order of this method's parameters.
        emitWebtoonWeekDay(
            this@HomeRepository,
            dayOfWeek,
            page,
            size
        )

    }.catch {
        emitWebtoonWeekDayError(it)
    }.flowOn(Dispatchers.IO)

    private fun getWebtoonListWithGenre(
        page: Int,
        size: Int,
        genreCode: String
    ): Flow<DataState<List<RecentResponse>>> = flow {
        // Unlike the neighbouring fetchers, this helper gets the collector as an explicit argument
        // rather than the repository.
        fetchWebtoonListWithGenre(this, genreCode, page, size)
    }.catch {
        handleWebtoonListWithGenreError(this, it)
    }.flowOn(Dispatchers.IO)

    /**
     * Public, and also reached from getCategoryBySortOption for EDITORPICK past page 1 or on an
     * empty cache. It never checks or reads sortOptionCache itself.
     */
    fun getDetailsByCategory(
        page: Int,
        pageSize: Int,
        categoryId: String
    ): Flow<DataState<List<RecentResponse>>> {
        return flow {
            emitDetailsByCategory(
                this@HomeRepository,
                categoryId,
                page,
                pageSize
            )
        }.catch {
            // Because flowOn comes after catch, this handler also runs on the IO dispatcher.
            emitDetailsByCategoryError(it)
        }.flowOn(Dispatchers.IO)
    }
}
