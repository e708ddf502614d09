/*
 * Keeps casting state in static fields for the whole process: the connected device, the active
 * session, a media listener, one shared dialog and a cast-active flag, plus three product id
 * constants. Every Companion getter and setter forwards to the static members, so both access
 * paths read and write the same fields. The static showDialog, hideDialog and formatDuration
 * delegate to Companion. showDialog stores at most one dialog in the shared field and leaves one
 * that is already showing alone; hideDialog dismisses it and clears the field.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

import app.cast.CastMedia;

import com.connectsdk.device.ConnectableDevice;


import com.samsung.multiscreen.Service;

public abstract class ScreencastState {
    /**
     * Shared by every caller in the process and null until set.
     */
    public static ConnectableDevice connectedDevice = null;
    public static Service activeSession = null;
    public static CastMedia listener = null;
    public static Dialog dialog = null;
    /**
     * Stays false until setCastActive is called.
     */
    public static boolean castActive = false;
    public static final String premiumPurchaseId = "premium_purchase_id";
    public static final String monthlySubscriptionId = "subs_monthly";
    public static final String yearlySubscriptionId = "subs_yearly";
    /**
     * The single Companion instance, through which the static helper methods are routed.
     */
    public static final Companion Companion = new Companion(null);

    public static final ConnectableDevice getConnectedDevice() {
        return connectedDevice;
    }
    public static final void setConnectedDevice(ConnectableDevice connectableDevice) {
        connectedDevice = connectableDevice;
    }
    public static final Dialog getDialog() {
        return dialog;
    }
    public static final void setDialog(Dialog dialog2) {
        dialog = dialog2;
    }
    public static final String getPremiumPurchaseId() {
        return premiumPurchaseId;
    }
    public static final String getMonthlySubscriptionId() {
        return monthlySubscriptionId;
    }
    public static final String getYearlySubscriptionId() {
        return yearlySubscriptionId;
    }
    public static final Service getActiveSession() {
        return activeSession;
    }
    public static final void setActiveSession(Service session) {
        activeSession = session;
    }
    public static final CastMedia getListener() {
        return listener;
    }
    public static final void setListener(CastMedia castMedia) {
        listener = castMedia;
    }
    public static final boolean isCastActive() {
        return castActive;
    }
    public static final void setCastActive(boolean active) {
        castActive = active;
    }

    public static void showDialog(Activity activity, boolean finishOnBackPressed) {
        Companion.showDialog(activity, finishOnBackPressed);
    }

    public static void hideDialog() {
        Companion.hideDialog();
    }

    public static String formatDuration(double duration) {
        return Companion.formatDuration(duration);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; this just runs the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ConnectableDevice getConnectedDevice() {
            return ScreencastState.getConnectedDevice();
        }

        public final void setConnectedDevice(ConnectableDevice connectableDevice) {
            ScreencastState.setConnectedDevice(connectableDevice);
        }

        public final Dialog getDialog() {
            return ScreencastState.getDialog();
        }

        public final void setDialog(Dialog dialog) {
            ScreencastState.setDialog(dialog);
        }

        public final String getPremiumPurchaseId() {
            return ScreencastState.getPremiumPurchaseId();
        }

        public final String getMonthlySubscriptionId() {
            return ScreencastState.getMonthlySubscriptionId();
        }

        public final String getYearlySubscriptionId() {
            return ScreencastState.getYearlySubscriptionId();
        }

        public final Service getActiveSession() {
            return ScreencastState.getActiveSession();
        }

        public final void setActiveSession(Service session) {
            ScreencastState.setActiveSession(session);
        }

        public final CastMedia getListener() {
            return ScreencastState.getListener();
        }

        public final void setListener(CastMedia castMedia) {
            ScreencastState.setListener(castMedia);
        }

        public final boolean isCastActive() {
            return ScreencastState.isCastActive();
        }

        public final void setCastActive(boolean active) {
            ScreencastState.setCastActive(active);
        }

        /**
         * If the stored dialog is already showing, returns without change. Otherwise a new dialog
         * for this activity replaces whatever was stored, including a dialog that exists but is
         * hidden.
         */
        public final void showDialog(Activity activity, boolean finishOnBackPressed) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            if (getDialog() != null) {
                Dialog dialog = getDialog();
                Intrinsics.checkNotNull(dialog);
                if (dialog.isShowing()) return;
            }
            // The previously stored dialog, if it was not showing, is replaced without a dismiss
            // call.
            setDialog(new Dialog(activity));
            LayoutInflater inflater = LayoutInflater.from(activity);
            int layoutId = R.layout.dialog_layout;
            View inflate = inflater.inflate(layoutId, null);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            Dialog dialog2 = getDialog();
            if (dialog2 != null) {
                // A cancelable dialog can be closed with the Back key.
                dialog2.setCancelable(true);
            }
            Dialog dialog3 = getDialog();
            if (dialog3 != null) {
                dialog3.setContentView(inflate);
            }
            Dialog dialog4 = getDialog();
            Intrinsics.checkNotNull(dialog4);
            // Nothing is shown for an activity that is already finishing, but the new dialog stays
            // stored, so the next showDialog call sees it as not showing and replaces it.
            if (!dialog4.isShowing() && !activity.isFinishing()) {
                Dialog dialog5 = getDialog();
                if (dialog5 != null) {
                    dialog5.show();
                }
            }
        }

        /**
         * The reference is dropped after dismiss, so it keeps no activity alive and the next
         * showDialog builds a fresh one.
         */
        public final void hideDialog() {
            // Prints on every call, even when no dialog is stored.
            System.out.println("Hide");
            Dialog dialog = ScreencastState.getDialog();
            if (dialog != null) {
                dialog.dismiss();
                ScreencastState.setDialog(null);
            }
        }

        // Formats a duration in milliseconds as mm:ss, or hh:mm:ss from one hour on.
        public final String formatDuration(double duration) {
            String formatDuration;
            // The int cast drops any fraction of a millisecond. Worked examples: 3,725,000 gives
            // hours 1, minutes 62 % 60 = 2 and seconds 725,000 / 1000 = 5, so "01:02:05". 125,500
            // gives hours 0, minutes 2 and seconds 5, so "02:05". Negative input gives negative
            // fields.
            int hours = ((int) duration) / 3600000;
            int minutes = (((int) duration) / 60000) % 60;
            int seconds = (((int) duration) % 60000) / 1000;
            if (hours > 0) {
                formatDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                Intrinsics.checkNotNullExpressionValue(formatDuration, "format(...)");
            } else {
                formatDuration = String.format("%02d:%02d", minutes, seconds);
                Intrinsics.checkNotNullExpressionValue(formatDuration, "format(...)");
            }
            return formatDuration;
        }
    }
}
