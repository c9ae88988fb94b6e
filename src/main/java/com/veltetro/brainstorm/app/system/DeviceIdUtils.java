/*
 * Produces a stable device identifier. getDeviceId tries a saved id, then the IMEI, then the
 * Android ID, then a random UUID, and saves the first acceptable new value through UserPrefs so
 * that later calls return it from storage. getImei and getAndroidId turn any failure into an empty
 * string, which isValidId then rejects.
 */
package com.veltetro.brainstorm.app.system;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.veltetro.brainstorm.app.UserPrefs;

import java.util.UUID;

public final class DeviceIdUtils {

    /**
     * Returns the stored device id, or else the IMEI, the Android ID or a random UUID,
     * saving whichever is chosen.
     */
    public static String getDeviceId(Context context) {
        // The stored id is checked first, so once any id has been saved the hardware sources are
        // not read again.
        String deviceId = UserPrefs.getDeviceId();
        if (isValidId(deviceId)) {
            return deviceId;
        }

        deviceId = getImei(context);
        if (isValidId(deviceId)) {
            saveDeviceId(deviceId);
            return deviceId;
        }

        deviceId = getAndroidId(context);
        if (isValidId(deviceId)) {
            saveDeviceId(deviceId);
            return deviceId;
        }

        // The UUID is accepted without validation, and because it is saved it stays the device id
        // on later calls.
        deviceId = UUID.randomUUID().toString();
        saveDeviceId(deviceId);

        return deviceId;
    }

    private static void saveDeviceId(String deviceId) {
        UserPrefs.setDeviceId(deviceId);
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Without phone-state permission this call throws SecurityException, which the
                // catch turns into an empty result.
                imei =  telephonyManager.getDeviceId();
                imei = TextUtils.isEmpty(imei) ? "" : imei;
            } else {
                imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = TextUtils.isEmpty(androidId) ? "" : androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    public static boolean isValidId(String id) {
        // Rejects null, empty input and strings made only of '0' characters. Any other character
        // makes the id acceptable, so 0001 is valid.
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        boolean valid = true;
        // Reject all 0
        for (int i = 0; i < id.length(); i++) {
            if (id.charAt(i) != '0') {
                valid = false;
                break;
            }
        }
        return !valid;
    }

}
