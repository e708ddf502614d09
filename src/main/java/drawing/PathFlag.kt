package drawing

/** Set by the drawing board once it has drawn a freehand pen stroke; the whiteboard editor reads and clears it. */
object PathFlag {
    @JvmField
    var drawn = false
}
