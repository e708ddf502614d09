package coroutines.internal

/**
 * Helpers for a value that holds either a segment or the closed marker.
 */
internal object SegmentUtils {

    fun identity(any: Any?): Any? {
        return any
    }

    /**
     * Throws IllegalStateException for the closed marker; any other value that is not a Segment
     * fails the cast.
     */
    @JvmStatic
    fun asSegment(value: Any?): Segment {
        return if (value == ClosedSegment)
            throw IllegalStateException("Does not contain segment")
        else
            value as Segment
    }

    fun isClosed(value: Any?): Boolean {
        return value == ClosedSegment
    }

}
