package ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

/** Requests one native ad for [adUnitId]; [onLoaded] runs only when one arrives. */
fun Context.requestNativeAd(adUnitId: String, onLoaded: (NativeAd) -> Unit) {
    AdLoader.Builder(this, adUnitId)
        .forNativeAd { onLoaded(it) }
        .build()
        .loadAd(AdRequest.Builder().build())
}
