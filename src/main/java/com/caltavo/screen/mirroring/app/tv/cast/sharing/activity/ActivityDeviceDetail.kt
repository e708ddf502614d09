/*
 * Shows a detail card for one TV brand, chosen by the "detailType" int extra of the launching
 * intent. Each value sets the badge image, two identical labels and a detail text read from string
 * resources. Both the icon and the action button close the screen.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import app.base.BaseActivity
import app.binding.TextCardBinding
import android.os.Bundle

class ActivityDeviceDetail : BaseActivity() {

    private lateinit var binding : TextCardBinding

    /**
     * Finishes directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TextCardBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.iconView.setOnClickListener {
            onBackPressed()
        }

        // A missing extra defaults to 0 and shows the "All Smart TV's" card; values outside 0 to 4
        // match no branch, so the layout's own contents stay.
        val type = intent.getIntExtra("detailType", 0)
        when (type) {
            0 -> {
                binding.badgeIcon.setImageResource(AppDrawables.ic_all_smart_tv)
                binding.subtitleText.text =  "All Smart TV's"
                binding.captionText.text = "All Smart TV's"
                binding.titleText.text = getString(AppStrings.all_smart_tv_detail)
            }

            1 -> {
                binding.badgeIcon.setImageResource(AppDrawables.ic_tcl_lg_tv)
                binding.subtitleText.text = "TCL TV"
                binding.captionText.text = "TCL TV"
                binding.titleText.text = getString(AppStrings.tcl_tv_detail)
            }

            2 -> {
                binding.badgeIcon.setImageResource(AppDrawables.ic_roku_tv)
                binding.subtitleText.text = "Roku TV"
                binding.captionText.text = "Roku TV"
                binding.titleText.text = getString(AppStrings.roku_tv_detail)
            }

            3 -> {
                binding.badgeIcon.setImageResource(AppDrawables.ic_samsung_tv)
                binding.subtitleText.text = "Samsung TV"
                binding.captionText.text = "Samsung TV"
                binding.titleText.text = getString(AppStrings.samsung_tv_detail)
            }

            4 -> {
                // Types 1 and 4 use the same drawable; only their labels and detail strings
                // differ.
                binding.badgeIcon.setImageResource(AppDrawables.ic_tcl_lg_tv)
                binding.subtitleText.text = "LG TV"
                binding.captionText.text = "LG TV"
                binding.titleText.text = getString(AppStrings.lg_tv_detail)
            }


        }
        binding.actionButton.setOnClickListener {
            onBackPressed()
        }

    }

}
