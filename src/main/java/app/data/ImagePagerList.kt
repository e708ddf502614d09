package app.data

/** The image paths handed to the full-screen pager. */
object ImagePagerList {
    private val paths = ArrayList<String>()

    fun getList(): ArrayList<String> = paths
}
