// Stand-in for kotlinx.coroutines internals (kotlinx.coroutines.internal.Segment and the closed-segment marker),
// which are internal to kotlinx-coroutines; only what the copies in src/main/java/coroutines name.
package coroutines.internal

internal abstract class Segment

internal object ClosedSegment
