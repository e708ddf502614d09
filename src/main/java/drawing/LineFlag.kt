package drawing

/** Set by the drawing board once it has drawn a straight line; the whiteboard editor reads and clears it. */
object LineFlag {
    @JvmField
    var drawn = false
}
