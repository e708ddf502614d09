/*
 * Shows a list of pictures or videos from MediaRepository, chosen by
 * GalleryMediaType.currentState() once the view exists. onCreateView inflates the binding, then
 * onViewCreated starts the matching load and observes its result. Each emission hides the progress
 * bar, shows the bottom row only for an empty list, and installs a new ImageAlbumAdapter.
 * onDestroyView cancels the adapter's pending reset if any adapter was built.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.gallery.adapters.ImageAlbumAdapter
import app.binding.ListWithProgress3Binding
import app.media.MediaRepository
import state.GalleryMediaType

class CachedListFragment : Fragment() {

    lateinit var binding: ListWithProgress3Binding
    lateinit var adapter: ImageAlbumAdapter

    companion object {
        /**
         * Lives in the companion, so all instances share it. Each picture emission replaces it
         * with a fresh copy, and video emissions never touch it, so after a video load it can
         * still hold an earlier picture list.
         */
        var cachedItems: ArrayList<String>? = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = ViewModelProvider(this).get(MediaRepository::class.java)

        // State 0 selects pictures with adapter mode 0; any other value selects videos with mode
        // 1.
        if (GalleryMediaType.currentState() == 0) {
            // images
            viewModel.loadPictures()
            viewModel.pictures.observe(viewLifecycleOwner) { items ->
                CachedListFragment.cachedItems = ArrayList()
                CachedListFragment.cachedItems!!.addAll(items)

                binding.loadingBar.visibility = View.GONE

                if (items.isEmpty())
                    binding.bottomRow.visibility = View.VISIBLE
                else
                    binding.bottomRow.visibility = View.GONE

                adapter = ImageAlbumAdapter(
                    requireContext(),
                    items,
                    0
                )

                binding.itemList.adapter = adapter
            }
        } else {
            // videos
            viewModel.loadVideos()
            viewModel.videos.observe(viewLifecycleOwner) { items ->
                binding.loadingBar.visibility = View.GONE

                if (items.isEmpty())
                    binding.bottomRow.visibility = View.VISIBLE
                else
                    binding.bottomRow.visibility = View.GONE

                adapter = ImageAlbumAdapter(
                    requireContext(),
                    items,
                    1
                )

                binding.itemList.adapter = adapter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the supplied
        // inflater and container.
        binding = ListWithProgress3Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter only exists once the first list has arrived
        if (::adapter.isInitialized)
            adapter.cancelPendingReset()
        super.onDestroyView()
    }
}
