/*
 * Scans installed applications for ones marked as games and publishes them as AppEntry items.
 * loadInstalledApps rebuilds the static installedApps list on each call, adding each game's icon
 * and package name with false as the third argument. It then sets that same list on appsLiveData,
 * which callers observe through getAppsLiveData.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.models.AppEntry;

public final class InstalledAppsLoader {

    /**
     * Every member is static, so this instance holds no state of its own.
     */
    public static final InstalledAppsLoader INSTANCE = new InstalledAppsLoader();
    /**
     * Null until the first load. Each call assigns a new list rather than clearing the old one, so
     * lists published earlier are not changed by later loads.
     */
    public static List<AppEntry> installedApps = null;

    public static final MutableLiveData<List<AppEntry>> appsLiveData = new MutableLiveData<>();

    public static LiveData<List<AppEntry>> getAppsLiveData() {
        return appsLiveData;
    }

    /**
     * Must run on the main thread, because LiveData.setValue requires it. Loading the icon of
     * every game also happens on the calling thread.
     */
    public static void loadInstalledApps(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Log.d("appTest", "check");


        installedApps = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();

        // Flags 0 requests no extra metadata. Which packages appear is subject to the platform's
        // package visibility rules.
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
        Intrinsics.checkNotNullExpressionValue(installedApplications, "getInstalledApplications(...)");
        Log.d("appTest", "installedApps : " + installedApplications.size());
        for (ApplicationInfo applicationInfo : installedApplications) {
            // Category 0 (API 29+) and flag 0x2000000 (older versions) mark games
            if (Build.VERSION.SDK_INT >= 29) {
                if (applicationInfo.category == ApplicationInfo.CATEGORY_GAME) {
                    List<AppEntry> list = InstalledAppsLoader.installedApps;
                    if (list != null) {
                        list.add(
                                new AppEntry(
                                        applicationInfo.loadIcon(packageManager),
                                        applicationInfo.packageName,
                                        false
                                )
                        );
                    }
                }
            } else if ((applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME) {
                List<AppEntry> list = InstalledAppsLoader.installedApps;
                if (list != null) {
                    list.add(
                            new AppEntry(
                                    applicationInfo.loadIcon(packageManager),
                                    applicationInfo.packageName,
                                    false
                            )
                    );
                }
            }
        }


        // Publishes the very list object held in installedApps, not a copy.
        appsLiveData.setValue(InstalledAppsLoader.installedApps);
    }
}
