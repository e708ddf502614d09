package common

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** A fragment that keeps the activity it is attached to. */
open class BaseFragment : Fragment() {
    var hostActivity: FragmentActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = requireActivity()
    }

    override fun onDetach() {
        hostActivity = null
        super.onDetach()
    }
}
