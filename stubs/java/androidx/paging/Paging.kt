// Stand-in for androidx.paging:paging-runtime (not served): keyed pages loaded on demand into a RecyclerView adapter.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

enum class LoadType { REFRESH, PREPEND, APPEND }

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    object Loading : LoadState(false) {
        override fun toString() = "Loading"
    }

    class Error(val error: Throwable) : LoadState(false) {
        override fun toString() = "Error($error)"
    }
}

data class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

data class CombinedLoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
    val source: LoadStates,
    val mediator: LoadStates? = null
)

class PagingConfig @JvmOverloads constructor(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val enablePlaceholders: Boolean = true,
    @JvmField val initialLoadSize: Int = pageSize * 3,
    @JvmField val maxSize: Int = Int.MAX_VALUE
)

abstract class PagingSource<Key : Any, Value : Any> {
    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Prepend<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?
        ) : LoadResult<Key, Value>()
    }

    @Volatile
    var invalid: Boolean = false
        private set

    /**
     * This only sets the flag; there are no invalidation callbacks to run, unlike the library's
     * PagingSource.
     */
    fun invalidate() {
        invalid = true
    }

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
}

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig
) {
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        if (pages.isEmpty()) return null
        var remaining = anchorPosition
        for (page in pages) {
            if (remaining < page.data.size) return page
            remaining -= page.data.size
        }
        return pages.last()
    }

    fun closestItemToPosition(anchorPosition: Int): Value? {
        var remaining = anchorPosition
        for (page in pages) {
            if (remaining < page.data.size) return page.data[remaining]
            remaining -= page.data.size
        }
        return pages.lastOrNull()?.data?.lastOrNull()
    }
}

/** One stream of pages: a source factory with its config, or a fixed list. */
class PagingData<T : Any> internal constructor(
    internal val config: PagingConfig?,
    internal val initialKey: Any?,
    internal val sourceFactory: (() -> PagingSource<Any, T>)?,
    internal val staticList: List<T>?
) {
    companion object {
        @JvmStatic
        fun <T : Any> empty(): PagingData<T> = PagingData(null, null, null, emptyList())

        @JvmStatic
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(null, null, null, data)
    }
}

class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    /**
     * A single PagingData is emitted; the library emits a fresh one after each invalidation,
     * whereas here a refresh is handled inside the adapter by building a new source.
     */
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = flowOf(
        PagingData(config, initialKey, pagingSourceFactory as () -> PagingSource<Any, Value>, null)
    )
}

fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

/**
 * Shows the items of the PagingData last submitted. Binding an item within prefetchDistance of the
 * loaded end asks the source for the next page.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    val diffCallback: DiffUtil.ItemCallback<T>,
    @Suppress("UNUSED_PARAMETER") mainDispatcher: kotlin.coroutines.CoroutineContext? = null,
    @Suppress("UNUSED_PARAMETER") workerDispatcher: kotlin.coroutines.CoroutineContext? = null
) : RecyclerView.Adapter<VH>() {
    // Only loaded items are held, so enablePlaceholders never adds placeholder positions to the
    // count, and maxSize is ignored, so pages are never dropped as the library would drop them.
    private val items = ArrayList<T>()
    private val pages = ArrayList<PagingSource.LoadResult.Page<Any, T>>()
    private var nextKey: Any? = null
    private var appending = false
    private var hints: Channel<Unit>? = null
    private var lastFailed: (() -> Unit)? = null
    private var config: PagingConfig? = null
    private var source: PagingSource<Any, T>? = null
    private var lastAccessed = 0

    private val idle = LoadState.NotLoading(false)
    private val _loadStateFlow = MutableStateFlow(CombinedLoadStates(idle, idle, idle, LoadStates(idle, idle, idle)))
    val loadStateFlow: StateFlow<CombinedLoadStates> get() = _loadStateFlow
    private val listeners = ArrayList<(CombinedLoadStates) -> Unit>()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
        listener(_loadStateFlow.value)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.remove(listener)
    }

    private fun setStates(refresh: LoadState, prepend: LoadState, append: LoadState) {
        val states = CombinedLoadStates(refresh, prepend, append, LoadStates(refresh, prepend, append))
        _loadStateFlow.value = states
        for (listener in listeners.toList()) listener(states)
    }

    override fun getItemCount(): Int = items.size

    fun peek(index: Int): T? = items[index]

    fun snapshot(): List<T> = ArrayList(items)

    protected fun getItem(position: Int): T? {
        lastAccessed = position
        val prefetch = config?.prefetchDistance ?: 0
        // Binding sends only append hints: no PREPEND load is ever made, even when a page has a
        // prevKey, unlike the library.
        if (nextKey != null && !appending && lastFailed == null && position >= items.size - 1 - prefetch) {
            hints?.trySend(Unit)
        }
        return items[position]
    }

    fun retry() {
        lastFailed?.let {
            lastFailed = null
            it()
        }
    }

    fun refresh() {
        source?.invalidate()
        val h = hints
        if (h != null) {
            refreshRequested = true
            h.trySend(Unit)
        }
    }

    private var refreshRequested = false

    /** Shows [pagingData] and keeps loading its pages until another PagingData is submitted. */
    suspend fun submitData(pagingData: PagingData<T>) {
        hints?.close()
        val channel = Channel<Unit>(Channel.CONFLATED)
        hints = channel
        lastFailed = null
        items.clear()
        pages.clear()
        nextKey = null
        appending = false
        // Every change is announced with notifyDataSetChanged, and diffCallback is never used,
        // whereas the library diffs the old and new lists with DiffUtil.
        notifyDataSetChanged()
        if (pagingData.staticList != null) {
            items.addAll(pagingData.staticList)
            notifyDataSetChanged()
            val done = LoadState.NotLoading(true)
            setStates(done, done, done)
            return
        }
        val cfg = pagingData.config!!
        config = cfg
        coroutineScope {
            loadRefresh(pagingData, cfg, pagingData.initialKey)
            for (hint in channel) {
                if (refreshRequested) {
                    refreshRequested = false
                    val state = PagingState(ArrayList(pages), lastAccessed, cfg)
                    val key = source?.getRefreshKey(state)
                    loadRefresh(pagingData, cfg, key)
                    continue
                }
                val key = nextKey ?: continue
                appending = true
                setStates(_loadStateFlow.value.refresh, _loadStateFlow.value.prepend, LoadState.Loading)
                val result = source!!.load(PagingSource.LoadParams.Append(key, cfg.pageSize, cfg.enablePlaceholders))
                appending = false
                when (result) {
                    is PagingSource.LoadResult.Page -> {
                        val start = items.size
                        pages.add(result)
                        items.addAll(result.data)
                        nextKey = result.nextKey
                        notifyItemRangeInserted(start, result.data.size)
                        setStates(_loadStateFlow.value.refresh, _loadStateFlow.value.prepend,
                            LoadState.NotLoading(result.nextKey == null))
                    }
                    is PagingSource.LoadResult.Error -> {
                        lastFailed = { channel.trySend(Unit) }
                        setStates(_loadStateFlow.value.refresh, _loadStateFlow.value.prepend,
                            LoadState.Error(result.throwable))
                    }
                }
            }
        }
    }

    private suspend fun loadRefresh(pagingData: PagingData<T>, cfg: PagingConfig, key: Any?) {
        val pagingSource = pagingData.sourceFactory!!()
        source = pagingSource
        setStates(LoadState.Loading, idle, idle)
        when (val result = pagingSource.load(PagingSource.LoadParams.Refresh(key, cfg.initialLoadSize, cfg.enablePlaceholders))) {
            is PagingSource.LoadResult.Page -> {
                pages.clear()
                pages.add(result)
                items.clear()
                items.addAll(result.data)
                nextKey = result.nextKey
                notifyDataSetChanged()
                // The prepend state only reports whether prevKey is null, because pages before the
                // first are never loaded.
                setStates(LoadState.NotLoading(false), LoadState.NotLoading(result.prevKey == null),
                    LoadState.NotLoading(result.nextKey == null))
            }
            is PagingSource.LoadResult.Error -> {
                lastFailed = { refreshRequested = true; hints?.trySend(Unit) }
                setStates(LoadState.Error(result.throwable), idle, idle)
            }
        }
    }
}
