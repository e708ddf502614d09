// Stand-in for Google Mobile Ads (com.google.android.gms.ads.appopen): with no ad server every load reports
// no fill, so no app-open ad is ever created or shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        NoFill.report(adUnitId, loadCallback::onAdFailedToLoad);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
