// Stand-in for a Google Mobile Ads SDK internal type: the app-open ad load callback that app.ads' load tasks pass on.
package app.ads;

import com.google.android.gms.ads.LoadAdError;

public final class ServiceMessage {
    private ServiceMessage() {
    }

    public interface LoadCallback {
        void onAdFailedToLoad(LoadAdError error);
    }
}
