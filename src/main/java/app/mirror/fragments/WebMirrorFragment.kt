/*
 * Drives the web mirroring screen from service status messages held in a ViewModel shared with the
 * host activity. Each message is rendered by type: traffic history feeds the graph, a client list
 * sets the client count, and a service state updates the address and error area and then the
 * start/stop toggle. Starting is gated by purchase or subscription. Without either, it opens the
 * premium screen and sets premiumRequested, and onResume finishes the start once the user returns
 * entitled. A collapsible banner is loaded whenever the connection state reports connected and is
 * hidden otherwise.
 */
package app.mirror.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ads2.CollapsibleBannerLoader
import app.binding.WebMirrorBinding
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.media.WebMirrorViewModel
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service.ServiceStatus
import common.BaseFragment
import app.base.PrefsManager
import app.connection.ConnectionStateRepository
import navigation.MirrorNavigator
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings

class WebMirrorFragment : BaseFragment() {
    lateinit var binding: WebMirrorBinding
    lateinit var model: WebMirrorViewModel
    /**
     * Last service state applied to the toggle; it is compared by equality to skip redrawing the
     * same state.
     */
    private var lastMessage: ServiceStatus.ServiceState? = null

    /**
     * Set when a start was redirected to the premium screen, so onResume knows to retry the start.
     */
    private var premiumRequested = false


    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState : Bundle?): View {
        binding = WebMirrorBinding.inflate(inflater, container, false)
        binding.btnMirrorToggle.isSelected = true

        // The ViewModel is tied to the host activity, so state is shared with it. Its observer
        // follows this fragment's view, so a new view gets one observer and a full first render.
        lastMessage = null
        model = ViewModelProvider(hostActivity!!).get(
            WebMirrorViewModel::class.java
        )
        model.serviceMessages()?.observe(
            viewLifecycleOwner) {
                this.renderServiceMessage(
                    it
                )
            }


        // Each true value loads a new banner into the container; false hides the container.
        ConnectionStateRepository.connectionState().observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                CollapsibleBannerLoader(requireActivity() as AppCompatActivity)
                    .loadBanner(binding.bannerContainer, true)
            } else {
                binding.bannerContainer.visibility = View.GONE
            }
        }


        // Hides the banner up front when there is no network; a later connected value from the
        // observer can still load it.
        if (!isNetworkAvailable(requireActivity())) {
            binding.bannerContainer.visibility = View.GONE
        }


        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun renderServiceMessage(serviceMessage: ServiceStatus) {
        // Data messages are drawn on every delivery. For TrafficHistory, the list cast checks only
        // that the value is a List; its element types are not verified at runtime. ServiceState
        // details go through renderDetails before the duplicate check below, so the address and
        // error area updates even when the state repeats.
        when (serviceMessage) {
            is ServiceStatus.TrafficHistory ->
                @Suppress("UNCHECKED_CAST")
                binding.trafficGraph.setDataPoints(serviceMessage.trafficHistory as List<Pair<Number, Any>>)
            is ServiceStatus.Clients ->
                binding.clientsText.text = getString(AppStrings.mirror_clients, serviceMessage.clients.size)
            is ServiceStatus.ServiceState -> renderDetails(serviceMessage)
        }
        if (serviceMessage is ServiceStatus.ServiceState) {
            // For an unchanged state the toggle already shows it, so its text, enabled flag and
            // listener are left as they are.
            if (lastMessage == serviceMessage) {
                return
            }

            binding.btnMirrorToggle.text =
                if (serviceMessage.isStreaming) getString(AppStrings.stop_mirroring) else getString(AppStrings.start_mirroring)

            binding.btnMirrorToggle.visibility = View.VISIBLE
            // Disabled while the service reports busy, so neither click handler can run then.
            binding.btnMirrorToggle.isEnabled = !serviceMessage.isBusy


            if (serviceMessage.isBusy) {
                binding.btnMirrorToggle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        AppColors.button_text
                    )
                )

                binding.btnMirrorToggle.background = ContextCompat.getDrawable(
                    hostActivity!!,
                    AppDrawables.button_background
                )
            } else {
                binding.btnMirrorToggle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        AppColors.button_text
                    )
                )

                binding.btnMirrorToggle.background = ContextCompat.getDrawable(
                    hostActivity!!,
                    AppDrawables.button_background
                )
            }

            val contentDescription: String?
            if (serviceMessage.isStreaming) {
                // The listener is replaced on each new state, so a tap matches the label just set:
                // stop while streaming, start otherwise.
                binding.btnMirrorToggle.setOnClickListener {
                    onStopClick(
                        binding.btnMirrorToggle,
                        it
                    )
                }
                contentDescription = getString(AppStrings.stop_mirroring)
            } else {
                binding.btnMirrorToggle.setOnClickListener {
                    onStartClick(
                        binding.btnMirrorToggle,
                        it
                    )
                }
                contentDescription = getString(AppStrings.start_mirroring)
            }

            binding.btnMirrorToggle.contentDescription = contentDescription
            // Stored only after the toggle is fully updated, so a later equal state is skipped.
            lastMessage = serviceMessage
        }
    }

    private fun renderDetails(state: ServiceStatus.ServiceState) {
        // While streaming, the address shows one line per network interface entry; for example,
        // two entries give two lines.
        binding.addressText.text = if (state.isStreaming) {
            state.netInterfaces.joinToString("\n")
        } else {
            getString(AppStrings.mirror_address_hint)
        }
        // A null error clears the text and collapses the error layout; any error expands it.
        binding.errorText.text = state.appError?.message
        if (state.appError != null) binding.errorLayout.expand(true) else binding.errorLayout.collapse(true)
    }

    private fun onStartClick(view: View, it: View) {


       view.context.logAnalyticsEvent("webmirroring_start_btn_clicked")

        // Both flags must be false to reach the premium screen; either one lets the start go
        // straight through.
        if (!PrefsManager.getPrefIns(requireActivity()).isPurchased() && !PrefsManager.getPrefIns(requireActivity()).isSubscribed()) {
            premiumRequested = true
            startActivity(Intent(requireActivity(), ActivityPremiumUZ::class.java))
            return
        }

        MirrorNavigator.Start.execute(hostActivity!!)
    }


override fun onResume() {
    super.onResume()

    if (premiumRequested) {
        // Cleared before the check, so the retry happens at most once per premium visit, even if
        // the user returns without buying.
        premiumRequested = false
        val prefs = PrefsManager.getPrefIns(requireActivity())
        if (prefs.isPurchased() || prefs.isSubscribed()) {
            MirrorNavigator.Start.execute(hostActivity!!)
        }
    }
}


    /**
     * Stop has no entitlement gate; it only logs and tells the navigator to stop.
     */
    private fun onStopClick(view: View, it: View) {
        view.context.logAnalyticsEvent("webmirroring_stop_btn_clicked")
        MirrorNavigator.Stop.execute(hostActivity!!)
    }


}
