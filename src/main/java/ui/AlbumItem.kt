/*
 * Holds one album entry: its ids, display name and content Uri.
 */
package ui

import android.net.Uri

data class AlbumItem(val id: String, val name: String, val uri: Uri, val albumId: String)
