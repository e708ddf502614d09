package app.gallery.models

import android.net.Uri

data class AlbumItem2(
    val id: String,
    val title: String,
    val uri: Uri,
    val artistId: String,
    val albumId: String
)
