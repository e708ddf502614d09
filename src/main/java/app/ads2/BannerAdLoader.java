package app.ads2;

import J4.d_2;
import J4.g_2;
import J4.h_2;
import J4.i_2;
import J4.m_2;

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
    public i_2 adView;
    public final HostActivity activity;

    public BannerAdLoader(HostActivity activity) {
        this.activity = activity;
    }

    public void loadBanner(LinearLayout adsContainer) {
        // Neither flag set is required before any request is made.
        if (PrefsManager.l(activity).b() || PrefsManager.l(activity).c()) {
            adsContainer.setVisibility(View.GONE);
            return;
        }
        // With no active or connected network, the container is hidden and no view is created.
        if (!isNetworkAvailable(activity)) {
            adsContainer.setVisibility(View.GONE);
            return;
        }

        adView = new i_2(activity);
        adView.setAdUnitId(activity.getString(R.string.h));

        h_2 adSize = computeAdSize(adsContainer);

        h_2 adaptiveBannerAdSize =h_2.i;
        adView.setAdSize(adSize);

        g_2 adRequest = new g_2.a_2().g();
        adView.b(adRequest);
        adView.setAdListener(new d_2() {
            @Override
            public void e(m_2 adError) {
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void h() {
                // Removing first keeps a repeated h() from adding adView while it already has this
                // parent, which addView rejects.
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

        // getWidth() is 0 before layout, so the display width is used instead. For example, 1080
        // px at density 2.75 gives 392 dp, truncated from 392.7.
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
}
