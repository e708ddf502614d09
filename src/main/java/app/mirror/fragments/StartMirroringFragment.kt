/*
 * Shows the start-mirroring screen: a button that opens ActivityStartMirroring and a native ad
 * slot. The ad slot is filled only when the network is up and the user has neither purchased nor
 * subscribed. Taps pass through a click guard. Each accepted tap raises a flag, and a task posted
 * on the main-looper handler lowers it 1300 ms later, so rapid taps open one screen. The handler
 * is made in onCreate and the binding in onCreateView, both before the button listener can fire,
 * and onResume hides the ad views again when MainActivity says ads should be hidden.
 */
package app.mirror.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ads2.NativeAdLoader
import app.binding.StartMirroringBinding
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ActivityStartMirroring
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity
import app.base.PrefsManager

class StartMirroringFragment : Fragment() {

    lateinit var binding: StartMirroringBinding
    lateinit var prefs: PrefsManager
    lateinit var appContext: Context
    /**
     * True from an accepted tap until clickResetTask runs; while it is true, taps are dropped.
     */
    private var clickLocked = false
    private var handler: Handler? = null

    private fun scheduleClickReset() {
        handler?.postDelayed(clickResetTask, 1300)
    }

    private val clickResetTask = Runnable { resetClickGuard() }

    private fun onStartMirroringClick(view: View) {
       // Logged before the guard check, so every tap is counted, including the ones the guard then
       // ignores.
       requireActivity().logAnalyticsEvent("mirror_screen_start_mirroring_clicked")
        // Ignore repeated taps until the reset task runs
        if (clickLocked) return

        clickLocked = true
        scheduleClickReset()

        openStartMirroring()
    }

    private fun resetClickGuard() {
        clickLocked = false
    }


    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, so an ad loaded earlier is hidden once this reports
        // true.
        if (MainActivity.shouldHideAds()) {
            binding.nativeAdPlaceholder.loadingLayout.visibility = View.GONE
            binding.nativeAdContainer.visibility = View.GONE
        }
    }



    fun openStartMirroring() {
            requireActivity().startActivity(Intent(requireActivity(), ActivityStartMirroring::class.java))
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PrefsManager.getPrefIns(requireContext())
        handler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = StartMirroringBinding.inflate(layoutInflater)

       val nativeAdHelper= NativeAdLoader()



        // Purchase and subscription status are read here from a fresh PrefsManager instance rather
        // than from the prefs field.
        if (isNetworkAvailable(requireActivity()) && !PrefsManager.getPrefIns(requireActivity()).isPurchased() && !PrefsManager.getPrefIns(requireActivity()).isSubscribed()) {
                nativeAdHelper.loadNativeAd(requireActivity() as AppCompatActivity,binding.nativeAdContainer,binding.nativeAdPlaceholder.loadingLayout, false, 2)
        } else {
            binding.nativeAdPlaceholder.loadingLayout.visibility = View.GONE
            binding.nativeAdContainer.visibility = View.GONE
        }

        binding.btnStartMirroring.setOnClickListener { view ->
            onStartMirroringClick(view)
        }





        return binding.root
    }



}
