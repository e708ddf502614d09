package app.base

import androidx.appcompat.app.AppCompatActivity

/** The activity type that the ad helpers take. */
open class HostActivity : AppCompatActivity()
