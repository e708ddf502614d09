package app.ads2;

import J4.d_2;
import J4.g_2;
import J4.h_2;
import J4.i_2;
import J4.m_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;
import app.base.HostActivity;
import app.base.PrefsManager;

import com.google.ads.mediation.admob.AdMobAdapter;

public class CollapsibleBannerLoader {
    public i_2 adView;
    public final HostActivity activity;

    public CollapsibleBannerLoader(HostActivity activity) {
        this.activity = activity;
    }

    public void loadBanner(LinearLayout adsContainer, boolean collapsible) {
        // Same gating as the plain banner: either flag hides the container and skips the request.
        if (PrefsManager.l(activity).b() || PrefsManager.l(activity).c()) {
            adsContainer.setVisibility(View.GONE);
            return;
        }
        if (!isNetworkAvailable(activity)) {
            adsContainer.setVisibility(View.GONE);
            return;
        }

        adView = new i_2(activity);
        adView.setAdUnitId(activity.getString(R.string.h));

        // Width in dp comes from the container, or the display if the container has not been laid
        // out yet.
        h_2 adSize = computeAdSize(adsContainer);
        adView.setAdSize(adSize);

        g_2 adRequest;
        if (collapsible) {
            Bundle extras = new Bundle();
            // This extra passed through AdMobAdapter asks for a collapsible banner anchored to the
            // bottom. Without it the request is an ordinary banner.
            extras.putString("collapsible", "bottom");
            adRequest = new g_2.a_2()
                    .b(AdMobAdapter.class, extras)
                    .g();
        } else {
            adRequest = new g_2.a_2().g();
        }

        adView.b(adRequest);
        adView.setAdListener(new d_2() {
            @Override
            public void e(m_2 adError) {
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void h() {
                // Removing first stops adView from being added twice if h() fires more than once.
                adsContainer.removeAllViews();
                adsContainer.addView(adView);
            }
        });
    }

    public final h_2 computeAdSize(LinearLayout adsContainer) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = adsContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return h_2.a(activity, adWidth);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void destroy() {
        // adView is null if loadBanner returned early or was never called.
        if (adView != null) {
            adView.a();
        }
    }
}
