/*
 * Holds the inputs of one app open ad load and performs it when run. The request is unwrapped with
 * getInternalRequest and given, with the context, ad unit id, orientation and callback, to a new
 * Wc, whose a method is then called. An IllegalStateException from either step goes to
 * qo.c(context).a with the label AppOpenAdManager.load instead of leaving run.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.Wc;
import com.google.android.gms.internal.ads.qo;

/**
 * Works the same as AppOpenAdLoadTask but takes an AdManagerAdRequest.
 */
public final class AppOpenAdManagerLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdManagerAdRequest requestSource;
    public final int orientation;
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenAdManagerLoadTask(Context context, String adUnitId, AdManagerAdRequest requestSource, int orientation, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestSource = requestSource;
        this.orientation = orientation;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        try {
            Wc appOpenAd = new Wc(context, adUnitId, requestSource.getInternalRequest(), orientation, loadCallback);
            appOpenAd.a();
        } catch (IllegalStateException e) {
            qo.c(context).a(e, "AppOpenAdManager.load");
        }
    }
}
