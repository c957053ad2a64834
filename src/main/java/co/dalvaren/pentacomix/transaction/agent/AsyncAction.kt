package co.dalvaren.pentacomix.transaction.agent

import kotlinx.coroutines.flow.FlowCollector

/**
 * The two halves of a repository call: the body that emits into the flow and the handler that
 * turns a thrown error into an emission.
 */
internal object AsyncAction {
    interface FlowBody<T> {
        suspend fun invoke(collector: FlowCollector<T>)
    }

    interface ErrorHandler<T> {
        suspend fun invoke(collector: FlowCollector<T>, error: Throwable)
    }
}
