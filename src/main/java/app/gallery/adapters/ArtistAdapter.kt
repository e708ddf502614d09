/*
 * Lists ArtistItem rows with a title and album art, and on a tap shows an interstitial and then
 * opens ByArtistPaths for that item. bindItem sets the title and hides the subtitle that the
 * list_category_item layout provides. It then loads art from the media album-art URI for the
 * item's albumId. One clickState field guards all rows, so once a tap starts the ad flow, later
 * taps are ignored until the callback resets the field after launching the activity.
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
import app.gallery.models.ArtistItem
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ByArtistPaths
import com.bumptech.glide.Glide

class ArtistAdapter(private var context: Context, private var albums: java.util.ArrayList<ArtistItem>, private var click: ImageClickListener) : RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder>() {
    // Non-zero while a click is being handled, so repeated taps are ignored
    private var clickState = 0
    private var prefManager: PrefsManager = PrefsManager.getPrefIns(context)
    private var selectedItems = java.util.ArrayList<Any>()
    inner class ArtistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: AppCompatImageView = view.findViewById(R.id.thumbnail)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)

        init {
            // The title is selected so that it can marquee-scroll if its layout enables that.
            title.isSelected = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_category_item, parent, false)
        return ArtistViewHolder(view)
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: ArtistViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: ArtistViewHolder, position: Int) {
        Log.d("TAG", "onBindViewHolder: ${albums[position]}")
        holder.title.text = albums[position].title
        // The same row layout is used by AlbumAdapter, but this adapter has no subtitle, so it is
        // hidden on every bind.
        holder.subtitle.visibility=View.GONE

        try {
            val albumArtUri = Uri.parse("content://media/external/audio/albumart")
            val albumArtBitmap = ContentUris.withAppendedId(
                albumArtUri,
                albums[position].albumId.toLong()
            )
            Glide.with(context)
                .load(albumArtBitmap)
                .placeholder(R.drawable.ic_music_placeholder)
                .centerCrop()
                .into(holder.thumbnail)
        } catch (e: Exception) {
        }

        holder.itemView.setOnClickListener {
            if (clickState == 0) {
                clickState = 22
                try {

                    val interstitialAdManager = InterstitialAdManager.getInstance()
                    // The cast requires the adapter's context to be an AppCompatActivity; the
                    // surrounding try catches a failed cast or a failure to show the ad.
                    interstitialAdManager.show(context as AppCompatActivity) { adDone: Boolean ->
                        if (adDone) {
                            prefManager.index = 0
                        }
                        // The "albumId" extra carries the item's id field, not its albumId, and
                        // "artist" is always 1.
                        context.startActivity(
                            Intent(context, ByArtistPaths::class.java)
                                .putExtra("albumId", albums[position].id)
                                .putExtra("artist", 1)
                        )
                        // Taps are re-enabled only here, after the activity has been started from
                        // the ad callback.
                        clickState = 0
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }


}
