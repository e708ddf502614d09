package drawing

/** Set by the drawing board once it has drawn a circle; the whiteboard editor reads and clears it. */
object CircleFlag {
    @JvmField
    var drawn = false
}
