/*
 * Exposes a read-only LiveData view of a private mutable list, which setWhiteboards replaces as a
 * whole.
 */
package app.media2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import model.WhiteboardItem

/** Holds the saved whiteboards that the list screen shows. */
class WhiteboardViewModel : ViewModel() {
    private val whiteboards = MutableLiveData<List<WhiteboardItem>>()

    fun getWhiteboards(): LiveData<List<WhiteboardItem>> = whiteboards

    fun setWhiteboards(items: List<WhiteboardItem>) {
        // setValue must run on the main thread; a call from a background thread throws.
        whiteboards.value = items
    }
}
