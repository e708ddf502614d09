/*
 * Lists songs for a fixed path key. It follows the same load, observe and swap-adapter flow as the
 * other list fragments. Unlike them, it passes no click listener.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.ListWithProgress2Binding
import app.gallery.adapters.AlbumListAdapter
import app.media.MediaRepository
import ui.MediaItem

class SongListFragment : Fragment() {
    lateinit var binding: ListWithProgress2Binding
    lateinit var adapter: AlbumListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListWithProgress2Binding.inflate(layoutInflater)
        val mDatabaseViewModel = ViewModelProviders.of(this).get(MediaRepository::class.java)
        // Loading takes a key string and a number here, while the other lists call a loader with
        // no arguments.
        mDatabaseViewModel.loadAudioPaths("folderRoot", 0)
        mDatabaseViewModel.audioPaths
            .observe(viewLifecycleOwner, Observer { onItemsChanged(it) })
        return binding.root
    }

    private fun onItemsChanged(it: List<MediaItem>) {
        binding.loadingBar.visibility = View.GONE
        // An empty list shows the bottom row, and the list still gets an adapter with no items.
        if (it.isEmpty()) {
            binding.bottomRow.visibility = View.VISIBLE
        } else {
            binding.bottomRow.visibility = View.GONE
        }
        // No listener argument is given, since this class does not implement ImageClickListener.
        adapter = AlbumListAdapter(this.requireContext(), it)
        binding.itemList.adapter = adapter
    }
}
