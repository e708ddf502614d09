package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;
import app.base.PrefsManager;

/**
 * Holds at most one native ad. Each newly delivered ad replaces the previous one, which is
 * destroyed first.
 */
public class NativeAdLoader {
    public NativeAd nativeAd;

    public void loadNativeAd(AppCompatActivity activity, FrameLayout frameLayout,View parent, boolean isLargeAd, int adtype) {
        // When isPurchased() or isSubscribed() is set, the slot is hidden and no request is
        // built.
        if (PrefsManager.getInstance(activity).isPurchased() || PrefsManager.getInstance(activity).isSubscribed()) {
            frameLayout.setVisibility(View.GONE);
            return;
        }

        AdLoader.Builder builder;
        // adtype picks the string resource passed to the builder. Any value other than 1 or 2
        // falls through to R.string.Z.
        switch (adtype) {
            case 1:
                builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.c0));
                break;

            case 2:
                builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.b0));
                break;

            default:
                builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.Z));

        }

        // The lambda parameter shadows the field, so the field must be written as this.nativeAd.
        builder.forNativeAd(nativeAd -> {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            this.nativeAd = nativeAd;

            NativeAdView adView = isLargeAd ?
                    (NativeAdView) activity.getLayoutInflater().inflate(R.layout.m0, null) :
                    (NativeAdView) activity.getLayoutInflater().inflate(R.layout.n0, null);

            populateNativeAdView(nativeAd, adView, isLargeAd);
            // Clearing first means a later ad replaces the earlier view instead of stacking beside
            // it.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });

        // Video options are only attached for the large layout, the only one given a media view.
        if (isLargeAd) {
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
        }

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // This hides only the shimmer placeholder. The ad itself is attached by the
                // forNativeAd listener above.
                parent.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("nativeAdTest", "onAdFailedToLoad: "+loadAdError.getMessage());
                // On failure the whole frame is hidden, so an empty slot takes no space.
                frameLayout.setVisibility(View.GONE);
            }

        }).build().loadAd(new AdRequest.Builder().build());
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isLargeAd) {
        // Set the media view only for large ads
        if (isLargeAd) {
            // Only the large layout registers a media view. getMediaView() is used below under the
            // same condition and must stay guarded by it.
            adView.setMediaView((MediaView) adView.findViewById(R.id.i));
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.h));
        adView.setBodyView(adView.findViewById(R.id.e));
        adView.setCallToActionView(adView.findViewById(R.id.g));
        adView.setIconView(adView.findViewById(R.id.d));
        adView.setStarRatingView(adView.findViewById(R.id.j));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (isLargeAd) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space so the layout does not shift. The icon below uses
            // GONE and collapses instead.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This call associates the native ad object with the ad view.
        adView.setNativeAd(nativeAd);

        nativeAd.getMediaContent().getVideoController();
    }
}
