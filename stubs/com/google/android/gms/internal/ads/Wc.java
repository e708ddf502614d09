// Stand-in for a Google Mobile Ads SDK internal type (com.google.android.gms.internal.ads): the app-open ad
// loader run by app.ads' load tasks. With no ad server it reports no fill to the callback.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class Wc {
    private final String adUnitId;
    private final AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public Wc(Context context, String adUnitId, Object request, int orientation, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        this.adUnitId = adUnitId;
        this.loadCallback = loadCallback;
    }

    public void a() {
        NoFill.report(adUnitId, loadCallback::onAdFailedToLoad);
    }
}
