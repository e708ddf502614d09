/*
 * Forwards each emitted value to the wrapped collector through withContextUndispatched, passing
 * the stored context and a thread state that getThreadState computes once at construction: 0, the
 * single thread context element, or their count.
 */
package flow

import coroutines.internal.getThreadState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class ContextCollector(
    collector: FlowCollector<Any?>,
    private val context: CoroutineContext
) : FlowCollector<Any?> {
    private val threadState = getThreadState(context)
    private val emitValue: suspend (Any?) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: Any?) {
        return withContextUndispatched(context, value, threadState, emitValue)
    }
}
