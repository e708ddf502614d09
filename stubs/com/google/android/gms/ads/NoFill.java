// Stand-in for Google Mobile Ads: there is no ad server, so every load ends, asynchronously on the main
// looper, with the SDK's "no fill" error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class NoFill {
    private NoFill() {
    }

    public static void report(String adUnitId, Consumer onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", "No fill for ad unit " + adUnitId);
            onFailed.accept(new LoadAdError("No fill."));
        });
    }

    public interface Consumer {
        void accept(LoadAdError error);
    }
}
