package search

import app.launcher.cachedList

/** The video paths the player steps through with next/previous. */
object VideoPlaylist {
    fun getList(): ArrayList<String> = cachedList
}
