/*
 * Uses the PackageManager of the given Context to describe installed apps. listInstalledApps turns
 * each non-system package into an AppPackageInfo with its name, version, times and installer, and
 * getInstallerName reports which package installed this app.
 */
package co.ronash.pushe.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is for getting information related to installed apps.
 */
public class InstalledApps {
    private Context context;

    public InstalledApps(Context context) {
        this.context = context;
    }

    /**
     * Returns a raw List whose elements are AppPackageInfo; passing 0 flags asks only for basic
     * package fields.
     */
    public List listInstalledApps() {
        List installedApps = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // system apps are skipped
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                continue;
            AppPackageInfo appInfo = new AppPackageInfo();
            appInfo.setPackageName(packageInfo.packageName);
            appInfo.setVersionName(packageInfo.versionName);
            appInfo.setFirstInstallTime(packageInfo.firstInstallTime);
            appInfo.setLastUpdateTime(packageInfo.lastUpdateTime);
            // The package manager throws IllegalArgumentException for a package it doesn't know;
            // the installer then stays null and toKeyValues leaves it out.
            try {
                appInfo.setInstaller(packageManager.getInstallerPackageName(packageInfo.packageName));
            } catch (IllegalArgumentException ignored) {
            }

            installedApps.add(appInfo);
        }
        return installedApps;
    }

    public String getInstallerName() {
        // Null is returned when the installer is unknown or the lookup throws.
        String installerName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            installerName = packageManager.getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException ignored) {

        }
        return installerName;
    }
}
