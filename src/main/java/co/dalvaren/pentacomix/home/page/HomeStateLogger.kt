/*
 * Collector that reports V3 home loading results to Logcat under the HomeFragment tag without
 * touching any view.
 */
package co.dalvaren.pentacomix.home.page

import android.util.Log
import co.dalvaren.pentacomix.home.controller.HomeV3State
import kotlinx.coroutines.flow.FlowCollector

object HomeStateLogger : FlowCollector<HomeV3State> {
    override suspend fun emit(state: HomeV3State) {
        // Loading and Empty produce nothing; only Success and Error are logged.
        when (state) {
            is HomeV3State.Success -> {
                Log.d("HomeFragment", "V3 home data loaded successfully")
            }
            is HomeV3State.Loading -> Unit
            is HomeV3State.Error -> {
                // Only writes state.message into a debug-level line; nothing in this collector
                // switches data sources or changes what is shown.
                Log.d("HomeFragment", "V3 home failed, using v1 fallback: ${state.message}")
            }
            is HomeV3State.Empty -> Unit
        }
    }
}
