/*
 * Binds AudioItem rows into RecyclerView cells, reusing AlbumListAdapter's view holder, album-art
 * loader and cast helper, so these rows look and act like that adapter's rows.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapters.AlbumListAdapter
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import ui.AudioItem

/** Rows of one artist's songs: album art, title and folder. */
class PathsAdapter(private val context: Context, private val items: ArrayList<AudioItem>) :
    RecyclerView.Adapter<AlbumListAdapter.AudioViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumListAdapter.AudioViewHolder =
        AlbumListAdapter.AudioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AlbumListAdapter.AudioViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.subtitle.text = item.folderName
        AlbumListAdapter.loadAlbumArt(context, item.albumId, holder.thumbnail)
        // The click passes every item's path in list order together with the tapped position, so
        // tapping row 2 of five casts from the third path; position is the value captured at bind
        // time.
        holder.itemView.setOnClickListener { AlbumListAdapter.castSong(context, items.map { it.path }, position) }
    }
}
