/*
 * Wraps one app open ad load in a Runnable. The constructor stores the five inputs unchanged. When
 * run, it converts the request with getInternalRequest, passes it with the other inputs to a new
 * Wc and calls that object's a method. An IllegalStateException from either step goes to
 * qo.c(context).a with the label AppOpenAd.load, so run does not throw it.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.Wc;
import com.google.android.gms.internal.ads.qo;

public final class AppOpenAdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest requestSource;
    public final int orientation;
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenAdLoadTask(Context context, String adUnitId, AdRequest requestSource, int orientation, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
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
            qo.c(context).a(e, "AppOpenAd.load");
        }
    }
}
