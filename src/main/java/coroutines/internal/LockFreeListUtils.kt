/*
 * Holds a false-condition marker and turns a value into a list node, taking a Removed wrapper's
 * ref when present.
 */
package coroutines.internal

internal object LockFreeListUtils {
    val CONDITION_FALSE = Symbol("CONDITION_FALSE")

    fun asListNode(value: Any?): LockFreeLinkedListNode {
        val ref = (value as? Removed)?.ref
        return ref ?: value as LockFreeLinkedListNode
    }
}
