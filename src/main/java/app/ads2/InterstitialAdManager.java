/*
 * A lazily created singleton that preloads one interstitial, decides whether to show it from
 * purchase, ad-enabled and click-count settings, and requests the next ad after each show.
 * initialize() starts the Mobile Ads SDK, which triggers the first loadInterstitial(). show()
 * either displays the cached ad behind a half-second progress dialog, or reports false and may
 * request a load. Results reach callers through LoadListener and ShowListener, which are held in
 * fields, so each new call replaces the earlier listener. Loads are capped by loadAttempts against
 * getNumbersOfAds().
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;
import androidx.appcompat.app.AppCompatActivity;
import app.base.PrefsManager;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.ScreenMirrorApp;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAdManager {

    /**
     * Non-null only from a successful load until the ad appears on screen or fails to show. show()
     * tests this to decide whether an ad is ready.
     */
    public InterstitialAd interstitialAd;

    public boolean adLoaded = false;

    public boolean loadInProgress = false;

    public PrefsManager adConfig;

    /**
     * Set by getInstance() and cleared by reset(). After a reset, the next getInstance() builds a
     * new manager with fresh fields.
     */
    public static InterstitialAdManager instance;


    /**
     * Shared by every loaded ad. Dismissal clears all state, reports the ad as shown, closes the
     * dialog and starts the next load. A failed show reports failure and starts the next load.
     */
    public final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing interstitialAd and loadInProgress here lets the loadInterstitial() call
            // below get past its cached-ad check, and lets a later show() start a load.
            interstitialAd = null;
            adLoaded = false;
            adState = 0;
            loadInProgress = false;
            if (showListener != null) {
                showListener.onShowResult(true);
            }
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // The callback keeps no Context, so the application instance supplies one. This reload
            // still counts against loadAttempts.
            loadInterstitial(ScreenMirrorApp.Companion.getReadyInstance());
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            interstitialAd = null;
            adLoaded = false;
            adState = 0;
            loadInProgress = false;
            if (showListener != null) {
                showListener.onShowResult(false);
            }
            loadInterstitial(ScreenMirrorApp.Companion.getReadyInstance());
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // The ad can be shown only once, so its reference is dropped as soon as it is on
            // screen. A show() call in the meantime sees null, and because loadInProgress is still
            // true it starts no load.
            interstitialAd = null;
            adState = 1;
        }
    };


    public interface ShowListener {
        void onShowResult(boolean shown);
    }

    public LoadListener loadListener;

    public interface LoadListener {
        void onLoadResult(boolean loaded);
    }


    public ShowListener showListener;

    public int loadAttempts = 0;
    /**
     * Static, so the value survives reset() and a newly created instance. It is 1 only from
     * onAdShowedFullScreenContent until dismissal or a failed show.
     */
    public static int adState = 0; // 0 = default, 1 = shown

    /**
     * Hold the pending delayed show. Each show() with a ready ad replaces both.
     */
    public Runnable showRunnable;
    public Handler handler;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }

        return instance;
    }

    public void initialize(Context context, LoadListener loadListener) {
        // The listener is stored before the null check, so even a null context replaces the
        // earlier listener without reporting anything.
        this.loadListener = loadListener;

        if (context == null) return;
        adConfig = PrefsManager.getInstance(context);

        // isPurchased() ends setup and reports a failed load without initialising the SDK.
        if (adConfig.isPurchased()) {
            if (loadListener != null) {
                loadListener.onLoadResult(false);
            }
            return;
        }
       // When isAdShow() is false, the caller hears of a failed load and the SDK is not
       // initialised.
       if (adConfig.isAdShow()) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // Skips the first load if an ad was already cached by the time the SDK reports
                    // ready.
                    if (interstitialAd == null) {
                        Log.d("interTest", "onInitializationComplete");
                        loadInterstitial(context);
                    }
                }
            });
        } else {
           if (loadListener != null) {
               loadListener.onLoadResult(false);
           }
       }
    }


    public final void loadInterstitial(Context context) {

        Log.d("loadTest", "load called");


        // loadAttempts only grows here and is zeroed only by reset(). For example, if
        // getNumbersOfAds() is 3, the fourth call returns without a request.
        if (loadAttempts >= PrefsManager.getInstance(context).getNumbersOfAds()) {
            Log.d("interTest", "loadInterstitial:  request Counter ended ");
            return;
        }
        // A cached ad ends the call before loadAttempts is incremented.
        if (interstitialAd != null) return;
        // After a successful load this stays true until the ad is dismissed or fails to show, so
        // show() does not start a second load meanwhile.
        loadInProgress = true;
        loadAttempts++;
        InterstitialAd.load(context,
                context.getResources().getString(R.string.P),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);

                        // Handle error related to ad load error
                        interstitialAd = null;
                        Log.d("loadTest", "Failed to Load...");
                        // No automatic retry follows a failure. Clearing this flag lets the next
                        // show() that finds no ad start the next load.
                        loadInProgress = false;

                        if (loadListener != null) {
                            loadListener.onLoadResult(false);
                        }
                        adState = 0;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);

                        // The callback parameter shadows the field, so the outer instance is named
                        // explicitly.
                        InterstitialAdManager.this.interstitialAd = interstitialAd;
                        adLoaded = true;
                        Log.d("loadTest", "Ad Loaded...");
                        interstitialAd.setFullScreenContentCallback(adCallback); // Registers the full-screen content callback.

                        if (loadListener != null) {
                            loadListener.onLoadResult(true);
                        }
                        adState = 0;
                    }
                });
    }

    public void reset() {
        // Zeroes the attempt count on this object. Dropping instance means getInstance() returns a
        // new manager, whose own count also starts at 0.
        loadAttempts = 0;

        if (instance != null) {
            instance = null;
        }

    }

    public void show(AppCompatActivity activity, ShowListener listener) {

        showListener = listener;

        // show() may run before initialize(), so the settings are fetched here when needed.
        if (adConfig == null) {
            adConfig = PrefsManager.getInstance(activity);
        }

        if (adConfig.isPurchased() || adConfig.isSubscribed()) {
            listener.onShowResult(false);
            return;
        }

        // When ads are disabled, each call reports false and leaves the click counter unchanged.
        if (!adConfig.isAdShow()) {
            showListener.onShowResult(false);
            Log.d("interTest", "isAd");
            return;
        }

        Log.d("interTest", "actionCounter : " + adConfig.getAdCounter());
        Log.d("interTest", "firebase actionCounter : " + adConfig.getClickCounter());
        // Until the counter reaches getClickCounter(), each call bumps it by one and reports no ad.
        // For example, with getClickCounter() at 3 and the counter starting at 0, the first three calls return false.
        if (adConfig.getAdCounter() < adConfig.getClickCounter()) {
            // increase counter
            adConfig.setAdCounter(adConfig.getAdCounter()+1);

            showListener.onShowResult(false);
            Log.d("TAG", "MYIntCon: user action counter not reached");
            return;
        }

        // Reached only once the counter has hit the threshold. The counter is not advanced past
        // it, so each later call tries to show an ad.
        if (interstitialAd != null) {
            try {
                // Dismisses a dialog left over from an earlier show() before a new dialog replaces
                // the field.
                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }

                showProgressDialog(activity);

                // show the ad after 500 ms
                handler = new Handler();
                // The runnable reads interstitialAd when it runs, not when it is posted.
                showRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog!=null) {
                                progressDialog.dismiss();
                            }
                            Log.d("TAG", "MYIntCon: ad shown");
                            // The outcome of the show arrives through adCallback. Only an
                            // exception thrown here reports false directly.
                            interstitialAd.show(activity);

                        } catch (Exception e) {
                           showListener.onShowResult(false);
                        }
                    }
                };
                handler.postDelayed(showRunnable, 500);

            } catch (Exception e) {

                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }
                if (showListener!=null) {
                    showListener.onShowResult(false);
                }

            }

        } else {
            Log.d("TAG", "admobInterstitialAd nulllllll");
            // The caller gets false at once. A load started here can only help a later show()
            // call.
            showListener.onShowResult(false);
            // loadInProgress stays true from the start of a load until a failure, dismissal or
            // failed show. Checking it avoids stacking a request on a pending load or on an ad
            // already on screen.
            if (!loadInProgress) {
                Log.d("TAG", "MYIntCon: load req from showMethod");
                loadInterstitial(activity);
            }

        }

    }

    public ProgressDialog progressDialog;

    public final void showProgressDialog(AppCompatActivity context) {

        // Create a new progress dialog instance
        progressDialog = new ProgressDialog(context);
        // Reads the dialog message from a string resource of the given activity.
        progressDialog.setMessage(context.getResources().getString(R.string.Q));
        // Because the dialog cannot be cancelled, only the runnable, the catch block or
        // adCallback's dismissal closes it.
        progressDialog.setCancelable(false); // Disable back button
        progressDialog.setCanceledOnTouchOutside(false); // Disable touch outside
        progressDialog.show(); // Show the progress dialog
    }

}
