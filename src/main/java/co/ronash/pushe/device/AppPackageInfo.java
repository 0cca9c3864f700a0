/*
 * Holds one app's package name, version, installer and install/update times, and converts them to
 * and from a string-keyed Payload with fromKeyValues and toKeyValues. Both directions use the same
 * keys. A zero time or a null installer is left out when writing and comes back as zero or null
 * when reading, so a round trip keeps the values.
 */
package co.ronash.pushe.device;

import co.ronash.pushe.notification3.Payload;

/**
 * A Java bean class to keep information about an app. Make code a little cleaner.
 */
public class AppPackageInfo {
    private String packageName;
    private String versionName;
    private String installer;
    private long firstInstallTime;
    private long lastUpdateTime;

    /**
     * Builds an instance from a Payload. A missing or non-numeric time string becomes 0: for
     * example, a "first_install_time" of "abc" throws NumberFormatException and is stored as 0.
     */
    public static AppPackageInfo fromKeyValues(Payload payload) {
        AppPackageInfo appInfo = new AppPackageInfo();
        appInfo.setPackageName(payload.getString("package_name", null));
        appInfo.setVersionName(payload.getString("version", null));
        appInfo.setInstaller(payload.getString("installer", null));
        try {
            appInfo.setFirstInstallTime(Long.parseLong(payload.getString("first_install_time", "0")));
        } catch (NumberFormatException e) {
            appInfo.setFirstInstallTime(0L);
        }
        try {
            appInfo.setLastUpdateTime(Long.parseLong(payload.getString("last_update_time", "0")));
        } catch (NumberFormatException e) {
            appInfo.setLastUpdateTime(0L);
        }
        return appInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    /**
     * Times are written as decimal strings, so 1500 becomes "1500", and a value of 0 is treated as
     * unknown and skipped.
     */
    public Payload toKeyValues() {
        Payload payload = new Payload();
        payload.putString("package_name", packageName);
        payload.putString("version", versionName);
        if (installer != null)
            payload.putString("installer", installer);
        if (firstInstallTime != 0)
            payload.putString("first_install_time", String.valueOf(firstInstallTime));
        if (lastUpdateTime != 0)
            payload.putString("last_update_time", String.valueOf(lastUpdateTime));
        return payload;
    }
}
