/*
 * Holds one audio track's ids, name, duration, size, folder, path and artist.
 */
package ui

import android.net.Uri

data class AudioItem(
    val id: String,
    val name: String,
    val duration: Long,
    val folderName: String,
    val size: String,
    val path: String,
    val uri: Uri,
    val albumId: String,
    val artistId: String,
    val artistName: String
)
