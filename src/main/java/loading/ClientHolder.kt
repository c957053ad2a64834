package loading

import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app-wide loading indicator: a screen sets it to View.VISIBLE while a request runs and back to View.GONE
 * when the result (or an error) arrives.
 */
object ClientHolder {
    private val _visibility = MutableStateFlow(View.GONE)
    val visibility: StateFlow<Int> = _visibility.asStateFlow()

    @JvmStatic
    fun setVisibility(visibility: Int) {
        _visibility.value = visibility
    }
}
