/*
 * Shows a list of artists. onCreateView inflates the layout, triggers loadArtists on the shared
 * MediaRepository and observes its artists data. When data arrives, onItemsChanged replaces the
 * spinner with either the empty-state row or the list. A new ArtistAdapter is built from each
 * delivered list.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.ListWithProgress4Binding
import app.gallery.adapters.ArtistAdapter
import app.gallery.listeners.ImageClickListener
import app.gallery.models.ArtistItem
import app.media.MediaRepository

class ArtistListFragment : Fragment(), ImageClickListener {
    lateinit var binding: ListWithProgress4Binding
    lateinit var adapter: ArtistAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListWithProgress4Binding.inflate(layoutInflater)
        // The ViewModel is scoped to the fragment, not its view, so it survives view recreation;
        // loadArtists still runs each time a view is created.
        val mDatabaseViewModel = ViewModelProviders.of(this).get(MediaRepository::class.java)
        mDatabaseViewModel.loadArtists()
        // Only this view's lifecycle receives updates, so an observer left from an earlier view
        // does not keep writing into it.
        mDatabaseViewModel.artists.observe(viewLifecycleOwner, Observer { onItemsChanged(it) })
        return binding.root
    }

    private fun onItemsChanged(it: ArrayList<ArtistItem>) {
        binding.loadingBar.visibility = View.GONE
        // The bottom row is shown only when the artist list is empty. Any non-empty result hides
        // it again.
        if (it.isEmpty()) {
            binding.bottomRow.visibility = View.VISIBLE
        } else {
            binding.bottomRow.visibility = View.GONE
        }
        // requireContext throws if the fragment is detached. Here the observer delivers only while
        // the view exists, and the fragment is attached during that time.
        adapter = ArtistAdapter(this.requireContext(), it, this)
        binding.itemList.adapter = adapter
    }
}
