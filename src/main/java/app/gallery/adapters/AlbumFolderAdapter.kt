/*
 * Shows a grid of folder thumbnails, one per FolderItem, and opens AlbumPhoto for the tapped
 * folder after an interstitial. Glide loads each thumbnail from the item's path. mediaType and
 * showPlayIcon are fixed at construction; they decide the type extra passed on and whether the
 * play overlay shows. A single clickState field is shared by all rows: a tap sets it, and it is
 * cleared only inside the ad callback after startActivity, so taps in between are dropped. The
 * context is cast to AppCompatActivity on tap, so the adapter must be built with one.
 */
package app.gallery.adapters

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ads2.InterstitialAdManager
import app.base.PrefsManager
import app.gallery.listeners.ImageClickListener
import app.gallery.listeners.VideoClickListener
import app.gallery.models.FolderItem
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.AlbumPhoto
import com.bumptech.glide.Glide
import java.io.File

class AlbumFolderAdapter(private var context: Context, private var albums: java.util.ArrayList<FolderItem>, private var imageClickListener: ImageClickListener, private var videoClickListener: VideoClickListener, private var mediaType: Int, private var showPlayIcon: Boolean) : RecyclerView.Adapter<AlbumFolderAdapter.FolderViewHolder>() {
    // Non-zero while a click is being handled, so repeated taps are ignored
    private var clickState = 0
    private var prefManager: PrefsManager = PrefsManager.getPrefIns(context)
    inner class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: AppCompatImageView = view.findViewById(R.id.thumbnail)
        val playIcon: AppCompatImageView = view.findViewById(R.id.playIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_album_folder, parent, false)
        return FolderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: FolderViewHolder, position: Int) {
        val folder = albums[position]

        // Glide takes folder.path as its source, and ic_album_placeholder is shown until the load
        // finishes.
        Glide.with(context).load(folder.path).placeholder(R.drawable.ic_album_placeholder).centerCrop().into(holder.thumbnail)


        // showPlayIcon applies to every row alike, so either all thumbnails show the overlay or
        // none do.
        if (showPlayIcon) holder.playIcon.visibility = View.VISIBLE else holder.playIcon.visibility = View.GONE

        holder.itemView.setOnClickListener {

            if (clickState == 0) {
                clickState = 22
                val interstitialAdManager = InterstitialAdManager.getInstance()
                interstitialAdManager.show(context as AppCompatActivity) { adDone: Boolean ->
                    context.logAnalyticsEvent("album_item_clicked")
                    // The analytics event above fires on every completed ad flow, but index is
                    // reset to 0 only when the callback reports true.
                    if (adDone) {
                        prefManager.index = 0
                    }
                    Log.d("TAG", "getPictureFolder: " + File(folder.path).parent)
                    // Both branches build the same intents; only the mediaType 0 path catches
                    // exceptions thrown while starting the activity.
                    if (mediaType == 0) {
                        try {
                            // A folder named exactly "Unknown" sends the literal "Unknown" as
                            // folderRoot instead of its root. For example, a folder named "Camera"
                            // sends its root, while one named "Unknown" sends "Unknown".
                            if (albums[position].name == "Unknown") {
                                context.startActivity(Intent(context, AlbumPhoto::class.java).putExtra("type", mediaType).putExtra("folderRoot", "Unknown").putExtra("folderName", albums[position].name))
                                clickState = 0

                            } else {
                                context.startActivity(Intent(context, AlbumPhoto::class.java).putExtra("type", mediaType).putExtra("folderRoot", albums[position].root).putExtra("folderName", albums[position].name))
                                clickState = 0

                            }
                        } catch (e: java.lang.Exception) { }
                    } else {
                        if (albums[position].name == "Unknown") {
                            context.startActivity(Intent(context, AlbumPhoto::class.java).putExtra("type", mediaType).putExtra("folderRoot", "Unknown").putExtra("folderName", albums[position].name))
                            clickState = 0
                        } else {
                            context.startActivity(Intent(context, AlbumPhoto::class.java).putExtra("type", mediaType).putExtra("folderRoot", albums[position].root).putExtra("folderName", albums[position].name))
                            clickState = 0
                        }
                    }
                }
            }

        }
        // Logs name and count joined with no separator, so name "Camera" with count 5 prints as
        // Camera5.
        Log.d("TAG", "onBindViewHolder: ${albums[position].name}${albums[position].count}")
    }


}
