// Stand-in for kotlinx.coroutines internals (kotlinx.coroutines.internal: Symbol, LockFreeLinkedListNode,
// Removed), which are internal to kotlinx-coroutines; only what the copies in src/main/java/coroutines name.
package coroutines.internal

internal class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

open class LockFreeLinkedListNode

internal class Removed(@JvmField val ref: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$ref]"
}
