/*
 * Opens one of a fixed set of apps by index, or its website when the app is not installed. It also
 * builds a dialog that sends the user to this app's settings page. openAppAtPosition maps an index
 * to a name, package and URL. openAppOrUrl then either logs an analytics event and calls
 * launchPackage, or calls openUrl. Failures to start an activity are caught and shown as a toast
 * or printed, never thrown. The package and URL fields are public, static and not final.
 */
package app.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

public abstract class AppLauncher {

    public static boolean permissionGranted = false;
    public static String mirroringPermKey = "isMirroringPermGranted";
    public static String netflixPackage = "com.netflix.mediaclient";
    public static String netflixUrl = "https://www.netflix.com";
    public static String yahooPackage = "com.yahoo.mobile.client.android.mail";
    public static String yahooUrl = "https://www.yahoo.com";
    public static String vimeoPackage = "com.vimeo.android.videoapp";
    public static String vimeoUrl = "https://vimeo.com";
    public static String youtubePackage = "com.google.android.youtube";
    public static String youtubeUrl = "https://www.youtube.com";
    public static String googleSearchPackage = "com.google.android.googlequicksearchbox";
    public static String googleUrl = "https://www.google.com";
    public static String drivePackage = "com.google.android.apps.docs";
    public static String driveUrl = "https://drive.google.com";
    public static String whatsappPackage = "com.whatsapp";
    public static String whatsappUrl = "https://web.whatsapp.com";
    public static String facebookPackage = "com.facebook.katana";
    public static String facebookUrl = "https://www.facebook.com";
    public static String buzzVideoPackage = "com.topfreegames.buzzvideo";
    public static String buzzVideoUrl = "https://www.buzzvideo.com";

    /**
     * A package counts as installed only if it has a launch intent, so an installed package with
     * no launcher activity gets the web fallback.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Starts the system app-details screen for this app's own package. Any exception is printed,
     * and the dialog is dismissed in every case. The which argument is unused and only matches the
     * click-handler shape.
     */
    public static void openAppSettings(Context context, DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The event is logged only on the app path, and its name keeps appFullName as given: Google
     * Drive gives browserscreen_btn_Google Drive, space included. The URL fallback logs nothing.
     */
    public static void openAppOrUrl(Context context, String appFullName, String packageName, String url) {
        if (isPackageInstalled(context, packageName)) {
            AppUtilsKt.logAnalyticsEvent(context, "browserscreen_btn_" + appFullName);
            launchPackage(context, packageName);
        } else {
            openUrl(context, url);
        }
    }

    /**
     * Any exception from starting the launch intent is caught and shown as the app_launch_failed
     * toast.
     */
    public static void launchPackage(Context context, String packageName) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.app_launch_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Indexes 0 to 8 each map to one app; for example, 3 opens the Google search app or
     * google.com. Any other index is only logged.
     */
    public static void openAppAtPosition(Context context, int position) {
        Log.d("positionTest", "pos : " + position);
        switch (position) {
            case 0:
                openAppOrUrl(context, "YouTube", youtubePackage, youtubeUrl);
                break;
            case 1:
                openAppOrUrl(context, "Netflix", netflixPackage, netflixUrl);
                break;
            case 2:
                openAppOrUrl(context, "WhatsApp", whatsappPackage, whatsappUrl);
                break;
            case 3:
                openAppOrUrl(context, "Google", googleSearchPackage, googleUrl);
                break;
            case 4:
                openAppOrUrl(context, "Facebook", facebookPackage, facebookUrl);
                break;
            case 5:
                openAppOrUrl(context, "BuzzVideo", buzzVideoPackage, buzzVideoUrl);
                break;
            case 6:
                openAppOrUrl(context, "Vimeo", vimeoPackage, vimeoUrl);
                break;
            case 7:
                openAppOrUrl(context, "Google Drive", drivePackage, driveUrl);
                break;
            case 8:
                openAppOrUrl(context, "Yahoo", yahooPackage, yahooUrl);
                break;
            default:
                break;
        }
    }

    /**
     * A generic VIEW intent lets whatever handles the URL open it. If starting it throws, for
     * example because no activity handles it, the url_open_failed toast is shown instead.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.url_open_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the dialog without showing it, so the caller must call show(). Open goes to app
     * settings and dismisses; Cancel only dismisses.
     */
    public static androidx.appcompat.app.AlertDialog createPermissionDialog(Context context) {
        return new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("Open Settings")
                .setMessage("You need to enable permission from settings for this app to work properly.")
                .setPositiveButton("Open", (dialog, which) -> {
                    openAppSettings(context, dialog, which);
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .create();
    }
}
