// Stand-in for kotlinx.coroutines internals (kotlinx.coroutines.internal: Symbol, LockFreeLinkedListNode,
// Removed), which are internal to kotlinx-coroutines; only what the copies in src/main/java/coroutines name.
package coroutines.internal

internal class Symbol(symbol: String)

open class LockFreeLinkedListNode

internal class Removed(@JvmField val ref: LockFreeLinkedListNode)
