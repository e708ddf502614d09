/*
 * Holds one media file's path with its title, album and artist.
 */
package ui

data class MediaItem(
    val path: String,
    val title: String,
    val album: String,
    val artist: String,
    val albumId: String
)
