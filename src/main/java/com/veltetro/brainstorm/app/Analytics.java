package com.veltetro.brainstorm.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.veltetro.commontools.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据统计
 */
public class Analytics {

    /**
     * Debug tracking is used only while Logger.debug is set; otherwise it is off.
     */
    public static void initAnalytics(Context context) {
        String SA_SERVER_URL = "http://sensors.example:8006/sa?project=production&token=YOUR_SA_TOKEN";
        String SA_CONFIGURE_URL = "http://sensors.example:8006/config/?project=default";
        SensorsDataAPI.DebugMode SA_DEBUG_MODE = Logger.debug ?
                SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF;

        SensorsDataAPI.sharedInstance(context, SA_SERVER_URL, SA_CONFIGURE_URL, SA_DEBUG_MODE);
        enableAutoTrack(context);

    }


    private static void enableAutoTrack(Context context) {
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();

        // Only app start and app end are tracked automatically.
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);

        // 获取渠道渠道参数，上传首次激活数据
        trackInstallation(context);
    }

    private static void trackInstallation(Context context) {
        try {
            JSONObject properties = new JSONObject();
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(BSApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the CHANNEL meta-data from the manifest. If there is no meta-data bundle, this
            // throws, and the catch below drops the install event.
            String userChannel = appInfo.metaData.getString("CHANNEL");
            properties.put("channel", userChannel);
            // The time of this call is sent as the first-use time.
            properties.put("FirstUseTime", new Date());

            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackEvent(Context context, String eventName, Map properties) {
        try {
            // Any failure, in conversion or tracking, silently drops the event.
            JSONObject jsonObject = new JSONObject(properties);
            SensorsDataAPI.sharedInstance(context).track(eventName, jsonObject);
        } catch (Exception e) {
        }
    }
}
