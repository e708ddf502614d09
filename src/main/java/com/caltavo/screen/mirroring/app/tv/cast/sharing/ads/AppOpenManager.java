/*
 * Shows a full-screen app-open ad when the app returns to the foreground, and keeps one such ad
 * loaded. The process lifecycle observer fires onMoveToForeground, which checks the gating flags
 * and settings. It may put up a loading dialog, then after one second calls showAdIfAllowed, which
 * hands off to showAd. showAd either shows the cached AppOpenAd or, if none is fresh, dismisses
 * the dialog and starts loadAd. The dialog, currentActivity, the cached ad and the showing/loading
 * flags are shared mutable state across these callbacks.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads2.InterstitialAdManager;
import app.launcher.AppLauncher;
import app.launcher.AppUtilsKt;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.ScreenMirrorApp;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.Splash;

import app.base.PrefsManager;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Loading overlay built by showLoadingDialog; every dismissal path also sets it back to null,
     * so a non-null value means an overlay may still be on screen and onMoveToForeground will not
     * build a second one.
     */
    public Dialog dialog;
    /**
     * Activity most recently started, used as the host for the dialog and the ad;
     * onActivityStarted leaves it unchanged while an ad is showing.
     */
    public Activity currentActivity;

    public boolean isShowingAd = false;
    /**
     * True from the moment a load request is sent until the load succeeds or fails; it keeps
     * loadAd from sending overlapping requests.
     */
    public boolean isLoading = false;

    public ScreenMirrorApp mirrorApp;
    public PrefsManager settings;
    public Handler handler;
    public Runnable foregroundRunnable;
    /**
     * Load requests sent since construction or the last resetRequestCount; failed requests count
     * as well, and loadAd stops once this reaches the stored limit.
     */
    public int requestCount = 0;
    /**
     * Epoch milliseconds of the last successful load; isAdFresh measures an ad's age from this
     * value.
     */
    public long loadTime = 0;
    public AppOpenAd appOpenAd = null;

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Registering for both activity and process lifecycle events is what drives onActivityStarted
     * and onMoveToForeground; no ad is loaded here, so the first load happens only through showAd
     * or an outside loadAd call.
     */
    public AppOpenManager(ScreenMirrorApp mirrorApp) {
        this.mirrorApp = mirrorApp;
        this.settings = PrefsManager.getInstance(mirrorApp);
        this.mirrorApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * An ad counts as usable only while it is cached and was loaded less than 4 hours ago.
     */
    public final boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4L);
    }

    public final void showAdIfAllowed(Activity activity) {
        // The same gates as onMoveToForeground, except that this one checks isAppOpenEnabled
        // instead of the resume-ad setting and permissions; each gate must pass before showAd is
        // tried.
        if (InterstitialAdManager.adState == 0
                && !AppLauncher.permissionGranted
                && !(activity instanceof Splash)
                && !settings.isAdsRemoved()
                && !settings.isAdsBlocked()
                && settings.isAppOpenEnabled()) {

            // The callback only clears the loading overlay; showAd calls it when no ad is ready,
            // after a dismissed ad, or after a failed show.
            showAd(activity, new DismissCallback() {
                @Override
                public void onDismissed() {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The loading dialog shown on return to the foreground is dropped when no show follows.
            try { if (dialog != null) { dialog.dismiss(); dialog = null; } } catch (Exception e) { e.printStackTrace(); }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is up, its own activity starts; skipping that keeps currentActivity on the
        // app's activity.
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void showAd(final Activity activity, final DismissCallback callback) {

        // A second call during a show returns at once without calling back, so the caller's dialog
        // stays as it is.
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }

        // When adState is 1, the method also returns without calling back and without loading.
        if (InterstitialAdManager.adState == 1) {
            return;
        }

        // With no fresh ad, the caller's overlay is cleared first, and then a load starts so a
        // later foreground return can find an ad.
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            callback.onDismissed();
            loadAd(activity);
            return;
        }

        Log.d("AppOpenAdManager", "Will show ad.");

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An AppOpenAd is shown only once, so both the dismiss path and the failure path
                // drop it and then call loadAd for a replacement.
                appOpenAd = null;
                isShowingAd = false;
                // The stored ad counter is reset only when an ad was really seen and dismissed,
                // not when it failed to show.
                settings.setAdCounter(0);
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("AppOpenAdManager", "ad dismissed.");
                callback.onDismissed();
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                appOpenAd = null;
                isShowingAd = false;
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("AppOpenAdManager", "ad failed to show: " + error.getMessage());
                callback.onDismissed();
                loadAd(activity);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("AppOpenAdManager", "ad showed on full screen.");
            }
        });

        // Set before appOpenAd.show(activity) runs, so a showAd call made while it runs returns at
        // once.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Besides the gates in showAdIfAllowed, a resume ad also needs isResumeAdEnabled and
        // getPermissionsOk, and the Splash check here applies to currentActivity.
        boolean adShowPE = InterstitialAdManager.adState == 0
                && !AppLauncher.permissionGranted
                && !(currentActivity instanceof Splash)
                && !settings.isAdsRemoved()
                && !settings.isAdsBlocked()
                && settings.isResumeAdEnabled()
                && AppUtilsKt.getPermissionsOk();

        if (!adShowPE) {
            return;
        }

        try {
            // The overlay is shown only when an ad is ready and no overlay exists; otherwise the
            // delayed call still runs and showAd starts a load.
            if (isAdAvailable()) {
                if (dialog == null) {
                    showLoadingDialog(currentActivity);
                }
            }

            // Give the loading dialog a moment before the ad is shown.
            handler = new Handler();
            foregroundRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        showAdIfAllowed(currentActivity);
                    } catch (Exception e) {
                        // If the first attempt throws, the overlay is cleared and the attempt is
                        // made once more, outside any handler.
                        try { if (dialog != null) { dialog.dismiss(); dialog = null; } } catch (IllegalArgumentException e2) { e2.printStackTrace(); } catch (Exception e3) { e3.printStackTrace(); }
                        showAdIfAllowed(currentActivity);
                    }
                }
            };
            // The ad is shown one second later, through a Handler bound to the looper of the
            // thread running this callback.
            handler.postDelayed(foregroundRunnable, 1000);

        } catch (Exception e) {
            // If building the dialog or posting fails, the overlay is removed and the show is
            // tried right away instead of after the delay.
            try { if (dialog != null) { dialog.dismiss(); dialog = null; } } catch (IllegalArgumentException e2) { e2.printStackTrace(); } catch (Exception e3) { e3.printStackTrace(); }
            showAdIfAllowed(currentActivity);
        }
    }

    public final boolean isAdFresh(long expirationHours) {
        // Example: loaded 3 hours ago with expirationHours 4, the age 10,800,000 ms is below
        // 14,400,000 ms, so the ad is fresh. With loadTime still 0, the age is the whole epoch
        // time, so the result is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * expirationHours);
    }

    public void loadAd(Context context) {
        // Skips the request when a load is in flight, a fresh ad is already cached, or app-open
        // ads are turned off in settings.
        if (isLoading || isAdAvailable() || !settings.isAppOpenEnabled()) {
            return;
        }

        // Example: with a limit of 3, the fourth call logs and returns, and loads stay blocked
        // until resetRequestCount runs.
        int requestLimit = PrefsManager.getInstance(context).getAppOpenRequestLimit();
        if (requestCount >= requestLimit) {
            Log.d("AppOpenAdManager", "Req. counter ended.");
            return;
        }

        Log.d("AppOpenAdManager", "new Req. gone.");
        isLoading = true;
        requestCount++;

        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        // The ad unit id comes from the string resource app_open_ad_id; the result reaches this
        // manager only through the callback below.
        AppOpenAd.load(context, context.getResources().getString(R.string.app_open_ad_id), request, 1,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd loaded) {
                        handleLoaded(loaded);
                    }

                    public void handleLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoading = false;
                        // Stamping the time here starts the 4-hour freshness window checked by
                        // isAdAvailable.
                        loadTime = (new Date()).getTime();
                        Log.d("AppOpenAdManager", "ad loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        // A failed load keeps whatever ad was cached and clears only the in-flight
                        // flag, so a later call may retry while requests remain under the limit.
                        isLoading = false;
                        Log.d("AppOpenAdManager", "ad failed: " + loadError.getMessage());
                    }
                });
    }

    /**
     * Dropping the cached ad as well means the next loadAd fetches a new one instead of returning
     * early.
     */
    public void resetRequestCount() {
        requestCount = 0;
        if (appOpenAd != null)
            appOpenAd = null;
    }

    /**
     * Builds a full-screen black overlay with a spinning image from loading_anim, and the caller
     * stores it in dialog. The overlay cannot be cancelled by the user, so only the dismiss paths
     * in this class remove it.
     */
    public final void showLoadingDialog(Activity activity) {
        dialog = new Dialog(activity);

        try {
            // Errors from window styling are ignored, so the dialog is still shown with default
            // window settings.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.BLACK));
        } catch (Exception e) {
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad_loading);

        try {
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }

        ImageView loadingImage = (ImageView) dialog.findViewById(R.id.loading_image);
        Animation rotationAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_anim);
        loadingImage.startAnimation(rotationAnimation);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
