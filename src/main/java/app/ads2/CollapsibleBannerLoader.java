/*
 * Loads one adaptive anchored banner into a container, or hides the container when the user has
 * purchased or subscribed or no network is connected. When collapsible is true, the request
 * carries an AdMob network-extras bundle that asks for a collapsible banner. The container is
 * filled only after a successful load and hidden on failure. destroy() releases the AdView this
 * loader holds last, if there is one.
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
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;
import androidx.appcompat.app.AppCompatActivity;
import app.base.PrefsManager;

import com.google.ads.mediation.admob.AdMobAdapter;

public class CollapsibleBannerLoader {
    /**
     * Holds only the AdView from the latest loadBanner call. destroy() acts on this one, so an
     * AdView from an earlier call is not destroyed by it.
     */
    public AdView adView;
    public final AppCompatActivity activity;

    public CollapsibleBannerLoader(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void loadBanner(LinearLayout adsContainer, boolean collapsible) {
        // Either flag alone hides the slot, and no AdView is created.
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

        // If the container has no width yet, the screen width is used instead.
        AdSize adSize = computeAdSize(adsContainer);
        adView.setAdSize(adSize);

        AdRequest adRequest;
        if (collapsible) {
            Bundle extras = new Bundle();
            // The AdMob adapter reads the "collapsible" extra. The value "bottom" is for a banner
            // placed at the bottom of the screen.
            extras.putString("collapsible", "bottom");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            // Without the extras bundle, this is an ordinary adaptive banner request.
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Hiding the container on failure keeps an empty slot from taking space.
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Removing first stops adView from being added twice if onAdLoaded() fires more than once.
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

        float adWidthPixels = adsContainer.getWidth();

        // A width of 0 means the container is not laid out yet, so the display width stands in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels are converted to dp and truncated. For example, 720 px at density 2.0 gives 360
        // dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void destroy() {
        // adView is null until loadBanner gets past both checks, so an earlier destroy() call does
        // nothing.
        if (adView != null) {
            adView.destroy();
        }
    }
}
