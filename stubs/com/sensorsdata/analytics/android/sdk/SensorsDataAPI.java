package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Sensors Analytics SDK: the served versions lack the four-argument
 * sharedInstance the app calls. Analytics is not rebuilt: events go nowhere.
 */
public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_AND_TRACK
    }

    public enum AutoTrackEventType {
        APP_START,
        APP_END
    }

    private static SensorsDataAPI instance;

    /**
     * Every argument is ignored here. The real SDK sends events to serverUrl and behaves as the
     * debug mode says.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, String configureUrl, DebugMode mode) {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance(context, null, null, DebugMode.DEBUG_OFF);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void login(String id) {
    }

    public void logout() {
    }
}
