/*
 * Shows a list of audio folders. Creating the view asks the fragment-scoped MediaRepository to
 * load folders and then observes its audioFolders data. Each update hides the progress bar, sets
 * the empty-state row and swaps in a fresh adapter.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.ListWithProgress3Binding
import app.gallery.adapters.AlbumAdapter
import app.gallery.listeners.ImageClickListener
import app.gallery.models.FolderItem
import app.media.MediaRepository

class AlbumListFragment : Fragment(), ImageClickListener {
    lateinit var binding: ListWithProgress3Binding
    lateinit var adapter: AlbumAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListWithProgress3Binding.inflate(layoutInflater)
        val mDatabaseViewModel = ViewModelProviders.of(this).get(MediaRepository::class.java)
        mDatabaseViewModel.loadAudioFolders()
        // Because the observer is tied to viewLifecycleOwner, updates stop reaching onItemsChanged
        // once this view is destroyed.
        mDatabaseViewModel.audioFolders.observe(viewLifecycleOwner, Observer { onItemsChanged(it) })
        return binding.root
    }

    private fun onItemsChanged(it: ArrayList<FolderItem>) {
        binding.loadingBar.visibility = View.GONE
        // An empty result still clears the loading bar, so the user sees the bottom row instead of
        // a spinner that never stops.
        if (it.isEmpty()) {
            binding.bottomRow.visibility = View.VISIBLE
        } else {
            binding.bottomRow.visibility = View.GONE
        }
        // A new adapter is built on every update rather than refreshed, and this fragment is
        // passed to it as the click listener.
        adapter = AlbumAdapter(this.requireContext(), it, this)
        binding.itemList.adapter = adapter
    }
}
