/*
 * Loads one adaptive anchored banner into the given container, or hides the container when the
 * user has purchased or subscribed or no network is connected. loadBanner builds the AdView, sizes
 * it with computeAdSize from the container width in dp, and attaches it only after a successful
 * load. A failed load hides the container.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;
import app.base.HostActivity;
import app.base.PrefsManager;

public class BannerAdLoader {
    /**
     * Each loadBanner call that gets past both checks overwrites this with a new AdView, and the
     * earlier reference is dropped.
     */
    public AdView adView;
    public final HostActivity activity;

    public BannerAdLoader(HostActivity activity) {
        this.activity = activity;
    }

    public void loadBanner(LinearLayout adsContainer) {
        // Either flag alone hides the slot, and the network check and the request are both
        // skipped.
        if (PrefsManager.getInstance(activity).isPurchased() || PrefsManager.getInstance(activity).isSubscribed()) {
            adsContainer.setVisibility(View.GONE);
            return;
        }
        if (!isNetworkAvailable(activity)) {
            adsContainer.setVisibility(View.GONE);
            return;
        }

        adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.h));

        // This can run before the container has been laid out. computeAdSize then falls back to
        // the full screen width.
        AdSize adSize = computeAdSize(adsContainer);

        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Removing first keeps a repeated onAdLoaded() from adding adView while it already has this
                // parent, which addView rejects.
                adsContainer.removeAllViews();
                adsContainer.addView(adView);
            }
        });
    }

    public final AdSize computeAdSize(LinearLayout adsContainer) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // getWidth() returns 0 until the container has been measured and laid out.
        float adWidthPixels = adsContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Ad sizes take widths in dp, so pixels are divided by density and truncated. For example,
        // 1080 px at density 2.625 gives 411.43, which becomes 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null result means there is no active network, so it counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
