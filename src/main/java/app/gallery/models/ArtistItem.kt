/*
 * One artist row: string ids, a title and a content URI.
 */
package app.gallery.models

import android.net.Uri

data class ArtistItem(
    val id: String,
    val title: String,
    val uri: Uri,
    val artistId: String,
    val albumId: String
)
