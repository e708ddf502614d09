/*
 * Shows a list of FolderItem rows, each with a name, its root path and album art looked up by
 * album id, and turns a tap into a navigation to AlbumPhoto. onCreateViewHolder inflates
 * list_category_item, and bindItem fills the row and installs the click listener. That listener
 * goes through InterstitialAdManager before it starts the activity. The clickState field is shared
 * by every row, so while one tap's ad flow is pending, taps on all rows are ignored until its
 * callback resets the field.
 */
package app.gallery.adapters

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ads2.InterstitialAdManager
import app.base.PrefsManager
import app.gallery.listeners.ImageClickListener
import app.gallery.models.FolderItem
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.AlbumPhoto
import com.bumptech.glide.Glide

/**
 * context must be an AppCompatActivity, because the click handler casts it to one to show the ad.
 */
class AlbumAdapter(private var context: Context, private var albums: java.util.ArrayList<FolderItem>, private var click: ImageClickListener) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {
    // Non-zero while a click is being handled, so repeated taps are ignored
    private var clickState = 0
    private var prefManager: PrefsManager = PrefsManager.getPrefIns(context)
    private var selectedItems = java.util.ArrayList<Any>()
    inner class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: AppCompatImageView = view.findViewById(R.id.thumbnail)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)

        init {
            // A TextView with marquee ellipsizing scrolls only while it is selected, so the title
            // is marked selected once per holder.
            title.isSelected = true
        }
    }

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_category_item, parent, false)
        return AlbumViewHolder(view)
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: AlbumViewHolder, position: Int) {

        val audioItem = albums[position]
        Log.d("TAG", "onBindViewHolder: $audioItem")
        holder.title.text = audioItem.name
        holder.subtitle.text = audioItem.root
        try {
            val uri = Uri.parse("content://media/external/audio/albumart")
            val albumArtUri = ContentUris.withAppendedId(uri, audioItem.albumId.toLong())
            Glide.with(context)
                .load(albumArtUri)
                .placeholder(R.drawable.ic_music_placeholder)
                .centerCrop()
                .into(holder.thumbnail)

        } catch (e: Exception) {

        }
        holder.itemView.setOnClickListener {
            if (clickState == 0) {
                // The click state is set before the ad is requested, so a second tap that arrives
                // while the ad is showing fails the check above.
                clickState = 22
                val interstitialAdManager = InterstitialAdManager.getInstance()

                interstitialAdManager.show(context as AppCompatActivity) { adDone: Boolean ->
                    if (adDone) {
                        // index is set back to 0 only when the callback reports true; the activity
                        // is started either way.
                        prefManager.index = 0
                    }
                    // The type extra is always 3 here, followed by the tapped item's root and
                    // name.
                    context.startActivity(
                        Intent(context, AlbumPhoto::class.java)
                            .putExtra("type", 3)
                            .putExtra("folderRoot", albums[position].root)
                            .putExtra("folderName", albums[position].name)
                    )
                    // The click state is cleared only after startActivity returns, which
                    // re-enables taps on every row.
                    clickState = 0
                }
            }
        }
    }
}
