package co.dalvaren.pentacomix.home.page

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.observeAllSections(
    fragment: HomeFragment,
) {
    // Each collector gets its own child so a collect that never returns cannot block the next one.
    launch { observeSection1(fragment) }
    launch { observeSection2(fragment) }
    launch { observeSection3(fragment) }
    launch { observeSection4(fragment) }
    launch { observeSection5(fragment) }
    launch { observeSection6(fragment) }
    launch { observeSection7(fragment) }
    launch { fragment.collectMoreState() }
    
    // Collect V3 state (log only, no UI change)
    launch { fragment.collectHomeV3State() }
}
