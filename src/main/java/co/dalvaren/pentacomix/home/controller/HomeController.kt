/*
 * A Hilt-injected ViewModel that holds the home screen's state in StateFlows and SharedFlows and
 * starts the fetches that fill them. Most fetch methods follow one path: they may first set a
 * Loading or Empty state, then launch a coroutine in viewModelScope that collects a repository
 * flow into a collector object given this controller. Search works differently: search() writes
 * searchQueryState, and searchResultsFlow rebuilds its pager from that value. The string fields
 * categoryType and orderType are shared state. The tab, sub-category and sorting methods read them
 * when called, so setCategoryAndOrder must run first.
 */
package co.dalvaren.pentacomix.home.controller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.webtoon.ui.DateOrViewsComparator
import app.webtoon.ui.LikeOrDateComparator
import co.dalvaren.pentacomix.common.model.FirebaseTokenRequest
import co.dalvaren.pentacomix.common.model.enumeration.CategoryType
import co.dalvaren.pentacomix.common.model.enumeration.OrderType
import co.dalvaren.pentacomix.home.agent.HomeRepository
import co.dalvaren.pentacomix.home.model.AttendanceModel
import co.dalvaren.pentacomix.home.model.GiftData
import co.dalvaren.pentacomix.home.model.SelectGiftObj
import co.dalvaren.pentacomix.library.agent.LibraryRepository
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.home.dc.CategoryMainBannerCollector
import co.dalvaren.pentacomix.home.dc.GiftBoxSelectedCollector
import co.dalvaren.pentacomix.home.dc.GiftEventCollector
import co.dalvaren.pentacomix.home.dc.HomeV3DataCollector
import co.dalvaren.pentacomix.home.dc.RecentCategoryCollector
import co.dalvaren.pentacomix.home.dc.fetchCategoryBySortOption
import co.dalvaren.pentacomix.home.dc.fetchCategoryByWeekDay
import co.dalvaren.pentacomix.home.dc.fetchCategoryByWeekDayForScroll
import co.dalvaren.pentacomix.home.dc.fetchLayerPopupList
import dagger.hilt.android.lifecycle.HiltViewModel
import app.database.dao.SearchHistoryDao
import entity.SearchHistoryEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.session.SessionManager
import sorting.AverageRateComparator

/**
 * Hilt supplies the four constructor dependencies. Work launched in viewModelScope is cancelled
 * when the ViewModel is cleared.
 */
@HiltViewModel
class HomeController @Inject constructor(
   val homeAgent: HomeRepository,
   val libraryAgent: LibraryRepository,
   val sessionManager: SessionManager,
   private val searchHistoryDao: SearchHistoryDao

) : ViewModel() {
   /**
    * These are plain flags with no synchronization. In this class only onClickSubCategory writes
    * any of them, and it resets just the genre and daily loaded/loading pairs.
    */
   var isFirstLoad: Boolean = false
   var isRecentLoaded: Boolean = false
   var isGiftLoaded: Boolean = false
   var isBannerLoaded: Boolean = false
   var isSearching = false
   var isGenreOptionLoaded = false
   var isGenreSubCategoryLoading : Boolean = false
   var isDailySubCategoryLoading: Boolean = false
   var isGenreSubCategoryLoaded: Boolean = false
   var isDailySubCategoryLoaded: Boolean = false

   /**
    * The read-only property on the next line is this same instance typed as StateFlow. It is not a
    * wrapper made by asStateFlow.
    */
   val homeV3State = MutableStateFlow<HomeV3State>(HomeV3State.Loading)
   val homeV3ReadOnlyState: StateFlow<HomeV3State> = homeV3State
   val bannerState = MutableStateFlow<AllWebtoonButtonState>(AllWebtoonButtonState.Loading)
   /**
    * With no replay and no buffer, a value emitted while nothing is collecting is dropped. While
    * collectors exist, emit suspends until each of them takes the value.
    */
   val scrollEvents = MutableSharedFlow<Any>()



   val recentCategoryState = MutableStateFlow<RecentState>(RecentState.Loading)
   val recentCategoryReadOnlyState: StateFlow<RecentState> = recentCategoryState
   val mainBannerState = MutableStateFlow<BannerState>(BannerState.Empty)
   val mainBannerReadOnlyState: StateFlow<BannerState> = mainBannerState
   /**
    * Replays the last popup state, so a collector that subscribes after the fetch still gets it.
    */
   val eventRequests = MutableSharedFlow<LayerPopupState>(replay = 1)
   val eventRequestsReadOnly = eventRequests.asSharedFlow()

   val giftDataState = MutableStateFlow(GiftData("", "", true, "","",""))
   val giftDataFlow = giftDataState.asStateFlow()

   val attendanceState = MutableStateFlow(AttendanceModel(false, true, "", ""))
   val attendanceFlow = attendanceState.asStateFlow()

   val giftBoxNumberState = MutableStateFlow("")
   val giftBoxNumberFlow = giftBoxNumberState.asStateFlow()

   val SUCCESS: String = "Success"
   val ERROR: String = "Error"

   /**
    * "-1" is the starting selection, and clearSelectedGift sets this same value again.
    */
   val selectedGiftState = MutableStateFlow(SelectGiftObj("-1"))
   val selectedGiftFlow = selectedGiftState.asStateFlow()

   val itemListFlow = MutableStateFlow(listOf<Any>()).asStateFlow()


   /**
    * StateFlow skips a value equal to the current one. Searching the same query twice therefore
    * emits once and does not rebuild the pager.
    */
   val searchQueryState = MutableStateFlow("") // query search
   /**
    * Categories and orders are stored as enum toString() text and compared by string equality
    * throughout this class.
    */
   var categoryType: String = CategoryType.NEWRELEASE.toString() // category type
   var orderType: String = OrderType.RECENT.toString() // order type
   var weekday: String = "" // selected weekday
      /**
       * Only setWeekday can change this value from outside the class.
       */
      private set
   var genre: String = "" // when categoryType: GENRE
      /**
       * Only setGenre can change this value from outside the class.
       */
      private set
   var selectedWeekdayText: String = "" // label of the selected weekday tab


   // Load the app version and the layer popups on start
   init {
      // The two fetches are launched separately, so neither waits for the other.
      viewModelScope.launch { fetchAppVersion() }
      viewModelScope.launch { fetchLayerPopupList() }
   }


   // Flow for search history from local db
   val searchHistoryFlow: Flow<List<SearchHistoryEntity>> = searchHistoryDao.observeSearchHistory()

   // Flow for search results
   val searchResultsFlow: Flow<PagingData<RecentResponse>> = searchQueryState
       .flatMapLatest { query ->
           if (query.isBlank()) {
               // A blank query includes whitespace only, e.g. "  ", and gives an empty page list
               // with no Pager built. Any other query makes flatMapLatest cancel the previous
               // query's pager and start a new one with pages of 10. cachedIn then keeps the
               // loaded pages for the life of viewModelScope.
               flowOf(PagingData.from(emptyList<RecentResponse>())) // Empty list when query is blank
           } else {
               // Create a Pager using the HomeDataProvider
               Pager(
                   config = PagingConfig(pageSize = 10),
                   pagingSourceFactory = HomeDataProvider(this@HomeController, query)
               ).flow
           }
       }
       .cachedIn(viewModelScope) // Cache PagingData in the ViewModel scope





   val genreOptionState = MutableStateFlow<SubCategoryState>(SubCategoryState.EmptyState)
   val genreOptionReadOnlyState: StateFlow<SubCategoryState> = genreOptionState
   /**
    * The list is mutable, but changing it in place and assigning the same instance back emits
    * nothing, because the new value equals the old one. A new list must be assigned for collectors
    * to see it.
    */
   val genreItemsState = MutableStateFlow<MutableList<RecentResponse>>(mutableListOf())
   val dailyOptionState = MutableStateFlow<SubCategoryState>(SubCategoryState.EmptyState)
   val dailyOptionReadOnlyState: StateFlow<SubCategoryState> = dailyOptionState
   val dailyItemsState = MutableStateFlow<MutableList<RecentResponse>>(mutableListOf())

   /**
    * Set to true by showSubCategoryTab and to false by hideSubCategoryTab, but only while
    * categoryType is DAILY.
    */
   val dailyTabSelectedState = MutableStateFlow(false)
   val dailyTabSelectedFlow: StateFlow<Boolean> = dailyTabSelectedState

   /* Popularity items and sub items goes here */
   // subCategoryState and items state
   val popularityOptionState = MutableStateFlow<SubCategoryState>(SubCategoryState.EmptyState)
   val popularityOptionReadOnlyState: StateFlow<SubCategoryState> = popularityOptionState
   val popularityItemsState = MutableStateFlow<MutableList<RecentResponse>>(mutableListOf())


   /**
    * Set to true by showSubCategoryTab and to false by hideSubCategoryTab, but only while
    * categoryType is GENRE.
    */
   val genreTabSelectedState = MutableStateFlow(false)
   val genreTabSelectedFlow: StateFlow<Boolean> = genreTabSelectedState


   // rating items and sub items goes here
   // subCategoryState and items state
   val ratingOptionState = MutableStateFlow<SubCategoryState>(SubCategoryState.EmptyState)
   val ratingOptionReadOnlyState: StateFlow<SubCategoryState> = ratingOptionState
   val ratingItemsState = MutableStateFlow<MutableList<RecentResponse>>(mutableListOf())


   // weekday items and sub items goes here
   // subCategoryState and items state
   val weekdayOptionState = MutableStateFlow<SubCategoryState>(SubCategoryState.EmptyState)
   val weekdayOptionReadOnlyState: StateFlow<SubCategoryState> = weekdayOptionState
   val weekdayItemsState = MutableStateFlow<MutableList<RecentResponse>>(mutableListOf())

   // our banner count
   val bannerCount = 9


   // Claim today's reward
   fun claimAttendanceDay() {
      viewModelScope.launch {
         // When no user is logged in, the coroutine ends at once and no state changes.
         if (!sessionManager.isLoggedIn()) return@launch
         homeAgent.claimAttendanceEvent().collect(ClaimAttendanceCollector(this@HomeController))
      }
   }



   // Forget the last selected gift, so the next gift dialog starts at its selection
   fun clearSelectedGift() {
      // The object is equal to the initial value, so if the selection is already cleared nothing
      // is emitted.
      selectedGiftState.value = SelectGiftObj("-1")
   }

   // Clear all query search history
   fun clearSearchQueriesHistory() {
      viewModelScope.launch {
         searchHistoryDao.clearSearchHistory()
      }
   }

   // Delete the query from local db
   fun deleteSearchQueryFromLocal(id: Long) {
      viewModelScope.launch {
         searchHistoryDao.deleteSearchEntry(id)
      }
   }



   // When clicking Daily or Genre category
   fun showSubCategoryTab() {
      // Only the tab matching the current categoryType is set. The other tab's flag keeps its
      // value, and any other category does nothing.
      if (categoryType == CategoryType.GENRE.toString()) {
         genreTabSelectedState.value = true
      } else if (categoryType == CategoryType.DAILY.toString()) {
         dailyTabSelectedState.value = true
      }
   }

   // Get attendance event
   fun getAttendanceEvent() {
      viewModelScope.launch {
         if (!sessionManager.isLoggedIn()) return@launch
         homeAgent.getAttendanceEvent().collect(AttendanceEventCollector(this@HomeController))
      }

   }


   // Set category and ordering type
   fun setCategoryAndOrder(categoryType: String, orderType: String) {
      // No check is made here. sortByOrder and the tab methods read these values when they run,
      // not when they are set.
      this.categoryType = categoryType
      this.orderType = orderType
   }

   // When loadMore is triggered
     fun getCategoryByGenreForScroll(nextPage: Int, genre: String) {
       // Each call starts its own coroutine. Rapid calls can overlap and finish in any order. The
       // same holds for the other get methods below.
       viewModelScope.launch { fetchGenreScroll(nextPage, genre) }
     }

   // Page of the genre list, replacing the shown list
   fun getCategoryByGenre(page: Int, genre: String) {
      viewModelScope.launch { fetchCategoryByGenre(page, genre) }
   }

   // Page of the weekday list, replacing the shown list
   fun getCategoryByWeekDay(page: Int, weekday: String) {
      viewModelScope.launch { fetchCategoryByWeekDay(page, weekday) }
   }

   // When loadMore is triggered
     fun getCategoryBySortOption(nextPage: Int, sortOption: String) {
       viewModelScope.launch { fetchCategoryBySortOption(nextPage, sortOption) }
     }

   // When loadMore is triggered
     fun getCategoryByWeekDayForScroll(nextPage: Int, weekday: String) {
       viewModelScope.launch { fetchCategoryByWeekDayForScroll(nextPage, weekday) }
     }


   // Load All Main Banner
   fun getCategoryMainBanner() {
      // Clearing to Empty before launching drops the old banners at once. An earlier fetch still
      // running is not cancelled.
      mainBannerState.value = BannerState.Empty
      viewModelScope.launch {
         homeAgent.getBannerList().collect(CategoryMainBannerCollector(this@HomeController))
      }
   }

   // Get Recent Category
   fun getCategoryRecent() {
      // The state is set to Loading synchronously, before the fetch starts.
      recentCategoryState.value = RecentState.Loading
      viewModelScope.launch {
         libraryAgent.getUserRecentWebtoons()
             .collect(RecentCategoryCollector(this@HomeController))
      }
   }

   // Get  valentines gift event
    fun getGiftEvent() {
      viewModelScope.launch {
         // When no user is logged in, the coroutine ends at once and no state changes.
         if (!sessionManager.isLoggedIn()) return@launch
         homeAgent.getValentineEvent()
            .collect(GiftEventCollector(this@HomeController))
      }
   }

    fun getHomeV3Data() {
      // This method starts from Empty, not Loading, before the fetch.
      homeV3State.value = HomeV3State.Empty
      viewModelScope.launch {
          homeAgent.getHomeV3().collect(HomeV3DataCollector(this@HomeController))
      }
   }

   // Call this function when gift selected
    fun giftBoxSelected(boxNumber: String) {
      viewModelScope.launch {
         // Unlike the attendance and gift-event methods, this fetch does not check the login state
         // first.
         homeAgent.getSelectedGift(boxNumber).collect(GiftBoxSelectedCollector(this@HomeController))
      }
   }



   // When clicking other than Daily or Genre category
   fun hideSubCategoryTab() {
      // This reads categoryType at call time. Call it before setCategoryAndOrder switches the
      // category, or the old tab's flag stays true.
      if (categoryType == CategoryType.GENRE.toString()) {
         genreTabSelectedState.value = false
      } else if (categoryType == CategoryType.DAILY.toString()) {
         dailyTabSelectedState.value = false
      }
   }
   // Save search query locally
   fun saveToLocal(newQuery: String) {
      viewModelScope.launch {
         // The timestamp is wall-clock milliseconds at save time. Saving the same query twice
         // inserts two entities built the same way.
         searchHistoryDao.insertSearchEntry(
            SearchHistoryEntity(
               id = 0L,
               query = newQuery,
               timestamp = System.currentTimeMillis()
            )
         )
      }
   }

   // Call this function when search btn is pressed
   fun search(newQuery: String) {
      viewModelScope.launch {
         // Assigning a query equal to the current one emits nothing, so no new search starts.
         searchQueryState.value = newQuery
      }
   }



   // Function to send the Firebase token to your backend
   fun sendTokenToServer(token: String, deviceType: String) {
      // A null user id becomes "", so the token is sent only when a non-empty id exists.
      val userId: String = sessionManager.getUserId() ?: ""   //get user id from session manager
      if (userId.isNotEmpty()) {
         val request = FirebaseTokenRequest(token, deviceType)
         viewModelScope.launch {
            homeAgent.saveFirebaseToken(request).collect(DataStateChecker)
         }
      }
   }


   // Select a weekday
   fun setWeekday(weekday: String) {
      this.weekday = weekday
   }


   // Set selected genre
   fun setGenre(genre: String) {
      this.genre = genre
   }


   /**
    * sortedWith returns a new stable-sorted list and leaves the input unchanged. An orderType
    * matching none of the three cases returns the input list itself.
    */
   fun sortByOrder(items: List<RecentResponse>): List<RecentResponse> {
      var sortedList = items   // init with default
      val type = orderType
      if (type == OrderType.RECENT.toString()) {
         sortedList = items.sortedWith(LikeOrDateComparator(1))
      } else if (type == OrderType.POPULARITY.toString()) {
         sortedList = items.sortedWith(DateOrViewsComparator(1))
      } else if (type == OrderType.AVERAGERATE.toString()) {
         sortedList = items.sortedWith(AverageRateComparator(1))
      }
      return sortedList
   }

   /**
    * Both flags of the current category are reset before a click handler is built for page 1. A
    * category other than GENRE or DAILY does nothing.
    */
   fun onClickSubCategory() {
      if (categoryType == CategoryType.GENRE.toString()) {
         isGenreSubCategoryLoaded = false
         isGenreSubCategoryLoading = false // for loading
         SubCategoryGenreClick(this@HomeController, 1).onClick()
      } else if (categoryType == CategoryType.DAILY.toString()) {
         isDailySubCategoryLoaded = false
         isDailySubCategoryLoading = false
         SubCategoryWeekdayClick(this@HomeController, 1).onClick()
      }
   }

}
