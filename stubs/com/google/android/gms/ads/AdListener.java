// Stand-in for Google Mobile Ads (com.google.android.gms.ads): banner / native ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
