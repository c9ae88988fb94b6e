/*
 * Collects device and app facts into one object and serializes it with Gson. By default Gson uses
 * each field name as its JSON key, so the snake_case names here are the names sent. Fields left
 * null are left out of the JSON.
 */
package com.veltetro.brainstorm.data;

import com.google.gson.Gson;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.app.system.SystemInfo;

import android.os.Build;

/**
 * Device facts sent with a login as "c_info".
 */
public class ClientInfo {

    private String device_id;
    private String os;
    private String os_version;
    private String rom;
    private String model;
    private String app_version;
    private String locale;

    public static ClientInfo getClientInfo() {
        ClientInfo info = new ClientInfo();
        info.device_id = AppUtils.getDeviceId(BSApplication.getInstance());
        // This value is fixed; the other fields are read from the device or the app each time
        // getClientInfo runs.
        info.os = "android";
        info.os_version = SystemInfo.getAndroidVersion();
        info.rom = SystemInfo.getRomName();
        info.model = Build.MODEL;
        info.app_version = AppUtils.getVersionName();
        info.locale = AppUtils.getLocale();
        return info;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
