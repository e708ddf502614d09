package coroutines.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Holds the previous states of several thread context elements so they can be restored together.
 */
internal class ThreadState(
    val context: CoroutineContext,
    size: Int
) {
    /**
     * Advances on each append; more appends than size throw an index error.
     */
    var index = 0
    val values = arrayOfNulls<Any?>(size)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        elements[index++] = element as ThreadContextElement<Any?>
    }

    /**
     * Restores in reverse of update order, so the most recently updated element is undone first.
     */
    fun restore(context: CoroutineContext) {
        // Walk elements in a reversed order
        for (i in elements.indices.reversed()) {
            // The !! assumes append filled every slot, that is, it ran exactly size times.
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
