package drawing

/** Set by the drawing board once it has drawn a text stamp; the whiteboard editor reads and clears it. */
object TextFlag {
    @JvmField
    var drawn = false
}
