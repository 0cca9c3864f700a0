/*
 * Builds RegistrationRequest objects in two ways. create and buildRegistration read the live
 * device through DeviceInfo, DeviceProfile, InstalledApps, network and package lookups, and
 * PushConfig. fromJson rebuilds a request from a Payload by reading back the keys that
 * buildPayload writes. buildRegistration takes its helpers as parameters, so callers can pass
 * their own. When the app version lookup or a version-code parse fails, a warning is logged and
 * the field keeps its default instead of the build being aborted.
 */
package co.ronash.pushe.message2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;

import co.ronash.pushe.PlayServicesHelper;
import co.ronash.pushe.PushConfig;
import co.ronash.pushe.device.DeviceInfo;
import co.ronash.pushe.device.DeviceProfile;
import co.ronash.pushe.device.InstalledApps;
import co.ronash.pushe.device.Platform;
import co.ronash.pushe.device.DeviceType;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.NetworkUtils;
import co.ronash.pushe.notification3.Payload;

public class RegistrationRequestFactory extends MessageFactory {

    /**
     * Creates fresh helper objects from the context and hands everything to buildRegistration.
     */
    public RegistrationRequest create(Context context){
        return buildRegistration(context, new DeviceInfo(context), new DeviceProfile(context), new InstalledApps(context));
    }

    public RegistrationRequest buildRegistration(Context context,
                                                 DeviceInfo deviceInfo,
                                                 DeviceProfile deviceProfile,
                                                 InstalledApps installedApps){
        RegistrationRequest registrationRequest = new RegistrationRequest();
        addMessageType(registrationRequest);

        // The IMEI from DeviceInfo is what gets sent under the device_id key.
        registrationRequest.setDeviceId(deviceInfo.getDeviceImei());
        registrationRequest.setAndroidId(deviceInfo.getAndroidId());
        registrationRequest.setMedia(deviceProfile.getDeviceType());
        registrationRequest.setOsType(deviceProfile.getPlatform());
        registrationRequest.setOsVersion(deviceProfile.getOsVersion());
        registrationRequest.setModel(deviceProfile.getModel());
        registrationRequest.setBrand(deviceProfile.getManufacturer());

        Point screenSize = deviceProfile.getScreenSize();
        // Formats the screen as x, then "x", then y, so Point(1080, 1920) becomes "1080x1920".
        registrationRequest.setScreenSize(String.format("%dx%d", screenSize.x, screenSize.y));
        // The operator name may be null, and buildPayload then leaves the operator key out
        // entirely.
        registrationRequest.setOperator(NetworkUtils.getSimOperatorName(context));
        // A null installer is sent as "direct" by buildPayload.
        registrationRequest.setInstaller(installedApps.getInstallerName());
        registrationRequest.setToken(PushConfig.getInstance(context).getToken());

        // If the app's own package cannot be found, appVersion stays null and appVersionCode stays
        // 0. The request is still returned.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            registrationRequest.setAppVersion(packageInfo.versionName);
            registrationRequest.setAppVersionCode(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warning("Getting application version failed");
        }

        // Version of this SDK
        registrationRequest.setPusheVersion("0.10.2");
        // A fixed SDK version code that is sent as pushe_version_code alongside the version name
        // above.
        registrationRequest.setPusheVersionCode(10002002);
        registrationRequest.setGooglePlayServicesVersion(PlayServicesHelper.getVersionName(context));
        return registrationRequest;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload payload) {
        // Mirrors buildPayload key for key, but calls addMessageId on the payload instead of
        // addMessageType. The enum fields are mapped back from their names through fromName.
        RegistrationRequest registrationRequest = new RegistrationRequest();
        addMessageId(registrationRequest, payload);
        registrationRequest.setDeviceId(payload.getString("device_id"));
        registrationRequest.setAndroidId(payload.getString("android_id"));
        registrationRequest.setModel(payload.getString("model"));
        registrationRequest.setOsType(Platform.fromName(payload.getString("os_type")));
        registrationRequest.setMedia(DeviceType.fromName(payload.getString("media")));
        registrationRequest.setBrand(payload.getString("brand"));
        registrationRequest.setOsVersion(payload.getString("os_version"));
        registrationRequest.setScreenSize(payload.getString("screen_size"));
        registrationRequest.setOperator(payload.getString("operator"));
        // A payload built from a request without an installer carries "direct", so the rebuilt
        // request holds "direct" rather than null.
        registrationRequest.setInstaller(payload.getString("installer"));
        registrationRequest.setToken(payload.getString("token"));
        registrationRequest.setGooglePlayServicesVersion(payload.getString("google_play_services_version"));
        registrationRequest.setAppVersion(payload.getString("app_version"));
        try {
            // A non-numeric or null string makes parseInt throw NumberFormatException. The warning
            // is logged and the code stays 0, so "abc" yields 0.
            registrationRequest.setAppVersionCode(Integer.parseInt(payload.getString("app_version_code")));
        } catch (NumberFormatException e) {
            Logger.warning("Invalid value for app version code: ", payload.getString("app_version_code"));
        }
        registrationRequest.setPusheVersion(payload.getString("pushe_version"));
        try {
            // Follows the same rule as the app version code: if parsing fails, a warning is logged
            // and pusheVersionCode stays 0.
            registrationRequest.setPusheVersionCode(Integer.parseInt(payload.getString("pushe_version_code")));
        } catch (NumberFormatException e) {
            Logger.warning("Invalid value for pushe version code: ", payload.getString("pushe_version_code"));
        }
        return registrationRequest;
    }
}
