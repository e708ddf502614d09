/*
 * Lists picture or video folders from MediaRepository. The type is chosen by
 * GalleryMediaType.currentState() in onCreateView, which inflates the binding, starts the matching
 * folder load and observes its result. Each emission hides the progress bar, shows the bottom row
 * only when the list is empty, and installs a new AlbumFolderAdapter with the vertical scroll bar
 * turned off. The two branches differ only in the load call, the observed list and showPlayIcon.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ListWithProgressBinding
import app.gallery.adapters.AlbumFolderAdapter
import app.media.MediaRepository
import app.gallery.listeners.ImageClickListener
import app.gallery.listeners.VideoClickListener
import state.GalleryMediaType

/**
 * Implements both click listener interfaces so that one instance can be passed to the adapter as
 * both its image and its video listener.
 */
class FolderListFragment : Fragment(), ImageClickListener, VideoClickListener {

    lateinit var binding: ListWithProgressBinding
    lateinit var adapter: AlbumFolderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListWithProgressBinding.inflate(layoutInflater)
        // Scoped to this fragment, so this is a separate repository instance from the one
        // CachedListFragment obtains.
        val viewModel = ViewModelProvider(this).get(MediaRepository::class.java)

        if (GalleryMediaType.currentState() == 0) {
            // Loading picture folders takes a Context, while the video folder load below takes
            // none.
            viewModel.loadPictureFolders(requireContext())
            viewModel.pictureFolders.observe(viewLifecycleOwner) { items ->

                binding.loadingBar.visibility = View.GONE

                if (items.isEmpty())
                    binding.bottomRow.visibility = View.VISIBLE
                else
                    binding.bottomRow.visibility = View.GONE

                // A new adapter replaces the previous one on every emission. The media type is
                // read again here, so it may differ from the value checked above.
                adapter = AlbumFolderAdapter(
                    requireContext(),
                    items,
                    this,
                    this,
                    GalleryMediaType.currentState(),
                    showPlayIcon = false
                )

                binding.itemList.adapter = adapter
                // Set again after every adapter swap, so each emission leaves the scroll bar off.
                binding.itemList.isVerticalScrollBarEnabled = false
            }
        } else {
            viewModel.loadVideoFolders()
            viewModel.videoFolders.observe(viewLifecycleOwner) { items ->

                binding.loadingBar.visibility = View.GONE

                if (items.isEmpty())
                    binding.bottomRow.visibility = View.VISIBLE
                else
                    binding.bottomRow.visibility = View.GONE

                // Same arguments as the picture branch, except that showPlayIcon is true.
                adapter = AlbumFolderAdapter(
                    requireContext(),
                    items,
                    this,
                    this,
                    GalleryMediaType.currentState(),
                    showPlayIcon = true
                )

                binding.itemList.adapter = adapter
                binding.itemList.isVerticalScrollBarEnabled = false
            }
        }
        return binding.root
    }
}
