package app.ads2;

import J4.d_2;
import J4.f_2;
import J4.g_2;
import J4.m_2;
import J4.x_2;

import Z4.c_2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.base.HostActivity;
import app.base.PrefsManager;

/**
 * Holds at most one native ad. Each newly delivered ad replaces the previous one, which has a()
 * called on it first.
 */
public class NativeAdLoader {
    public Z4.b_2 nativeAd;

    public void loadNativeAd(HostActivity activity, FrameLayout frameLayout,ShimmerFrameLayout parent, boolean isLargeAd, int adtype) {
        // When either PrefsManager flag b() or c() is set, the slot is hidden and no request is
        // built.
        if (PrefsManager.l(activity).b() || PrefsManager.l(activity).c()) {
            frameLayout.setVisibility(View.GONE);
            return;
        }

        f_2.a_2 builder;
        // adtype picks the string resource passed to the builder. Any value other than 1 or 2
        // falls through to R.string.Z.
        switch (adtype) {
            case 1:
                builder = new f_2.a_2(activity, activity.getResources().getString(R.string.c0));
                break;

            case 2:
                builder = new f_2.a_2(activity, activity.getResources().getString(R.string.b0));
                break;

            default:
                builder = new f_2.a_2(activity, activity.getResources().getString(R.string.Z));

        }

        // The lambda parameter shadows the field, so the field must be written as this.nativeAd.
        builder.b(nativeAd -> {
            if (this.nativeAd != null) {
                this.nativeAd.a();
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
            x_2 videoOptions = new x_2.a_2().a();
            c_2 adOptions = new c_2.a_2().h(videoOptions).a();
            builder.d(adOptions);
        }

        builder.c(new d_2() {
            @Override
            public void h() {
                super.h();
                // This hides only the shimmer placeholder. The ad itself is attached by the b()
                // listener above.
                parent.setVisibility(View.GONE);
            }

            @Override
            public void e(m_2 loadAdError) {
                Log.d("nativeAdTest", "onAdFailedToLoad: "+loadAdError.c());
                // On e() the whole frame is hidden, so an empty slot takes no space.
                frameLayout.setVisibility(View.GONE);
            }

        }).a().a(new g_2.a_2().g());
    }

    public void populateNativeAdView(Z4.b_2 nativeAd, NativeAdView adView, boolean isLargeAd) {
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

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());

        if (isLargeAd) {
            adView.getMediaView().setMediaContent(nativeAd.f());
        }

        if (nativeAd.b() == null) {
            // INVISIBLE keeps the body's space so the layout does not shift. The icon below uses
            // GONE and collapses instead.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.c());
        }

        if (nativeAd.e() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.e().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This call associates the native ad object with the ad view.
        adView.setNativeAd(nativeAd);

        nativeAd.f().getVideoController();
    }
}
