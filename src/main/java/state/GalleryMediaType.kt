package state

/** The media kind the photo/video gallery shows: 0 for images, any other value for videos. */
object GalleryMediaType {
    private var state = 0

    fun currentState(): Int = state

    fun setState(value: Int) {
        state = value
    }
}
