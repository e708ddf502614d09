// Stand-in for kotlinx.coroutines' internal withContextUndispatched (kotlinx.coroutines.flow.internal): runs
// block in newContext without dispatching, with the context's thread elements installed meanwhile.
package flow

import coroutines.internal.restoreThreadContext
import coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Unlike kotlinx, countOrElement has no default taken from newContext, and the continuation passed
 * to block is no CoroutineStackFrame.
 */
internal suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any,
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = updateThreadContext(newContext, countOrElement)
    try {
        block.startCoroutineUninterceptedOrReturn(value, object : Continuation<T> {
            override val context: CoroutineContext = newContext
            override fun resumeWith(result: Result<T>) = uCont.resumeWith(result)
        })
    } finally {
        restoreThreadContext(newContext, oldState)
    }
}
