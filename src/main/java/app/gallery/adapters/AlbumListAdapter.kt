/*
 * Binds a list of audio items to rows and lets a tap start casting. Each row shows the item's
 * title and artist and loads album art by albumId through Glide. A tap hands every item's path and
 * the tapped position to castSong, which fills the shared VideoPlaylist and opens the casting
 * screen.
 */
package app.gallery.adapters

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityVideoCastingScreen
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import search.VideoPlaylist
import ui.MediaItem

/** Rows of audio files: album art, title and artist. */
class AlbumListAdapter(private val context: Context, private val items: List<MediaItem>) :
    RecyclerView.Adapter<AlbumListAdapter.AudioViewHolder>() {

    class AudioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: AppCompatImageView = view.findViewById(R.id.thumbnail)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder =
        AudioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.subtitle.text = item.artist
        loadAlbumArt(context, item.albumId, holder.thumbnail)
        // The path list is rebuilt from all items on each tap, so position indexes it in the same
        // order as the adapter.
        holder.itemView.setOnClickListener { castSong(context, items.map { it.path }, position) }
    }

    companion object {
        /** While a TV is connected, a tapped song opens the casting screen with its list. */
        fun castSong(context: Context, paths: List<String>, position: Int) {
            // Without an active cast the tap does nothing, and the playlist is left untouched.
            if (!ScreencastState.castActive) return
            // The playlist is cleared before adding, so afterwards it holds only this list,
            // duplicates included.
            VideoPlaylist.getList().clear()
            VideoPlaylist.getList().addAll(paths)
            context.startActivity(Intent(context, ActivityVideoCastingScreen::class.java).putExtra("picturePath", paths[position]))
        }

        fun loadAlbumArt(context: Context, albumId: String, into: AppCompatImageView) {
            // An albumId such as "12" becomes the album-art URI with 12 appended; a non-numeric id
            // gives null, and Glide then shows the placeholder.
            val art: Any? = albumId.toLongOrNull()?.let {
                ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), it)
            }
            Glide.with(context).load(art).placeholder(R.drawable.ic_music_placeholder).centerCrop().into(into)
        }
    }
}
