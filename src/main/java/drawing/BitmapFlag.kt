package drawing

/** Set by the drawing board once it has drawn an emoji (bitmap) stamp; the whiteboard editor reads and clears it. */
object BitmapFlag {
    @JvmField
    var drawn = false
}
