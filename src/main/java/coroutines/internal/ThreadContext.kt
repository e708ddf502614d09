package coroutines.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

// Folds to 0 for no thread context elements, to the element itself for one, and to their count for more
@JvmField
val countAll: (Any?, CoroutineContext.Element) -> Any? = { value, element ->
    if (element is ThreadContextElement<*>) {
        // A non-Int accumulator is the single element found so far and counts as 1. For elements
        // A, B, C the fold goes 0, A, 2, 3.
        val oldState = value as? Int ?: 1
        // At 0 the element itself is kept, so a lone element needs no count.
        if (oldState != 0) oldState + 1 else element
    } else value
}

/**
 * Keeps the first thread context element and ignores later ones.
 */
@JvmField
val findFirstElement: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found, element ->
        found
            ?: element as? ThreadContextElement<*>
    }

/**
 * Updates each thread context element of the context and records its previous state in the [ThreadState].
 */
@JvmField
internal val updateState: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>)
        state.append(element, element.updateThreadContext(state.context))

    state
}

@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Nothing to restore
    if (oldState === NO_THREAD_ELEMENTS) return
    // A ThreadState comes from the path for several elements and restores them all.
    if (oldState is ThreadState) {
          oldState.restore(context)
    } else {
        // A single element: restore it directly
        val toRestore = context.fold<ThreadContextElement<*>?>(
            null,
            findFirstElement
        ) as ThreadContextElement<Any?>
        // oldState is the previous value of the only element in the context.
        toRestore.restoreThreadContext(context, oldState)
    }
}

// Returns 0, the single thread context element, or the number of thread context elements in the context
internal fun getThreadState(context: CoroutineContext): Any {
    // The fold starts at 0 and every step returns a non-null value, so this check always passes.
    return checkNotNull(context.fold(0, countAll))
}


internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState = oldState
    // With null, the caller has not counted the elements yet, so they are counted here.
    if (oldState == null) {
        oldState = getThreadState(context)
    }

    if (oldState is Int) {
        if(oldState == 0)
            // With no elements, this marker makes restoreThreadContext return at once.
            return NO_THREAD_ELEMENTS
        // The ThreadState is sized to the count, and each element is appended in fold order.
        return context.fold(ThreadState(context, oldState), updateState)
    } else {
        // A non-Int state is the single element, which updates directly with no ThreadState.
        return (oldState as ThreadContextElement<*>).updateThreadContext(context)
    }
}
