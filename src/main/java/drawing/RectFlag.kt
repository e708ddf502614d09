package drawing

/** Set by the drawing board once it has drawn a rectangle; the whiteboard editor reads and clears it. */
object RectFlag {
    @JvmField
    var drawn = false
}
