// Stand-in for Google User Messaging Platform (com.google.android.ump): no consent server, so every update
// reports consent "not required" (asynchronously on the main looper, kept in the app's preferences as the
// real SDK keeps it) and no form is ever shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new DeviceConsentInformation(context.getApplicationContext()
                .getSharedPreferences("user_messaging_platform", Context.MODE_PRIVATE));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    private static final class DeviceConsentInformation implements ConsentInformation {
        private static final String KEY_NOT_REQUIRED = "consent_not_required";
        private final SharedPreferences prefs;

        DeviceConsentInformation(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> {
                prefs.edit().putBoolean(KEY_NOT_REQUIRED, true).apply();
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return prefs.getBoolean(KEY_NOT_REQUIRED, false);
        }
    }
}
