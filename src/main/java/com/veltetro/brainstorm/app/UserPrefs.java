package com.veltetro.brainstorm.app;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veltetro.brainstorm.data.Power;
import com.veltetro.brainstorm.data.User;
import com.veltetro.brainstorm.data.rsp.AssistantUrl;
import com.veltetro.commontools.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 应用偏好
 */
public class UserPrefs {

    /**
     * All accessors below read and write the single preferences file from BSApplication. apply()
     * writes to disk in the background, but the new value is visible to reads at once.
     */
    public static String getSecretKey() {
        return BSApplication.getInstance().getPreferences().getString("secretKey", "YOUR_SECRET_KEY");
    }

    public static void setSecretKey(String key) {
        BSApplication.getInstance().getPreferences().edit().putString("secretKey", key).apply();
    }

    public static String getSession() {
        // A null default means no session. isLoggedIn treats null and "" alike.
        return BSApplication.getInstance().getPreferences().getString("session", null);
    }

    public static void setSession(String session) {
        BSApplication.getInstance().getPreferences().edit().putString("session", session).apply();
    }

    public static String getDeviceId() {
        return BSApplication.getInstance().getPreferences().getString("device_id", "");
    }

    public static void setDeviceId(String deviceId) {
        BSApplication.getInstance().getPreferences().edit().putString("device_id", deviceId).apply();
    }

    public static String getMwKcode() {
        return BSApplication.getInstance().getPreferences().getString("mw_kcode", "");
    }

    public static void setMwKcode(String kcode) {
        // Null is stored as "", so getMwKcode never returns null.
        if (kcode == null) {
            kcode = "";
        }
        BSApplication.getInstance().getPreferences().edit().putString("mw_kcode", kcode).apply();
    }

    /**
     * Missing numeric keys come back as -1 and missing strings as null. A uid of -1 marks the
     * logged-out state checked by isLoggedIn.
     */
    public static User loadUser() {
        SharedPreferences preferences = BSApplication.getInstance().getPreferences();
        User user = new User();
        long uid = preferences.getLong("my_user_info_uid", -1);
        Logger.d("SharedPreferences:uid=" + uid);
        String nickName = preferences.getString("my_user_info_uname", null);
        String avatarUrl = preferences.getString("my_user_info_avatarUrl", null);
        int credit = preferences.getInt("my_user_info_credit", -1);
        float balance = preferences.getFloat("my_user_info_balance", -1);
        float rate = preferences.getFloat("my_user_info_rate", -1);
        int round = preferences.getInt("my_user_info_round", -1);
        float bonus = preferences.getFloat("my_user_info_bonus", -1);
        int type = preferences.getInt("my_user_info_type", -1);
        // clearUser does not reset this key, so the previous value survives a logout.
        int contestNotifyStatus = preferences.getInt("my_user_info_contestnotifystatus", -1);

        user.setUid(uid);
        user.setNickName(nickName);
        user.setAvatarUrl(avatarUrl);
        user.setCredit(credit);
        user.setBalance(balance);
        user.setRate(rate);
        user.setRound(round);
        user.setBonus(bonus);
        user.setType(type);
        user.setContestNotifyStatus(contestNotifyStatus);

        String powerStr = preferences.getString("my_user_info_powers", null);
        // Powers are set only when non-empty JSON is stored. clearUser writes "", so powers stay
        // unset after a logout.
        if (!TextUtils.isEmpty(powerStr)) {
            Gson gson = new Gson();
            List<Power> powers = gson.fromJson(powerStr, new TypeToken<List<Power>>() {
            }.getType());
            if (powers != null) {
                user.setPower(powers);
            }
        }
        return user;
    }

    public static void saveUser(User user) {
        // A null user writes nothing.
        if (user == null) {
            return;
        }

        SharedPreferences.Editor editor = BSApplication.getInstance().getPreferences().edit();
        editor.putLong("my_user_info_uid", user.getUid());
        editor.putString("my_user_info_uname", user.getNickName());
        editor.putString("my_user_info_avatarUrl", user.getAvatarUrl());
        editor.putInt("my_user_info_credit", user.getCredit());
        editor.putFloat("my_user_info_balance", user.getBalance());
        editor.putFloat("my_user_info_rate", user.getRate());
        editor.putInt("my_user_info_round", user.getRound());
        editor.putFloat("my_user_info_bonus", user.getBonus());
        editor.putInt("my_user_info_type", user.getType());
        editor.putInt("my_user_info_contestnotifystatus", user.getContestNotifyStatus());

        List<Power> powers = user.getPower();
        // An empty or null list writes nothing here, so any powers JSON stored earlier stays in
        // place.
        if (powers != null && !powers.isEmpty()) {
            Gson gson = new Gson();
            String json = gson.toJson(powers);
            if (!TextUtils.isEmpty(json)) {
                editor.putString("my_user_info_powers", json);
            }
        }

        editor.apply();
    }

    /**
     * Resets values to the same -1 defaults that loadUser uses. Strings are set to "" rather than
     * removed.
     */
    public static void clearUser() {
        SharedPreferences.Editor editor = BSApplication.getInstance().getPreferences().edit();
        editor.putLong("my_user_info_uid", -1);
        editor.putString("my_user_info_uname", "");
        editor.putString("my_user_info_avatarUrl", "");
        editor.putInt("my_user_info_credit", -1);
        editor.putFloat("my_user_info_balance", -1);
        editor.putFloat("my_user_info_rate", -1);
        editor.putInt("my_user_info_round", -1);
        editor.putFloat("my_user_info_bonus", -1);
        editor.putInt("my_user_info_type", -1);
        editor.putString("my_user_info_powers", "");

        editor.apply();
    }


    public static boolean isSoundEnabled() {
        // Defaults to true, so sound stays on until it is turned off.
        return BSApplication.getInstance().getPreferences().getBoolean("app_sound_swith", true);
    }

    public static void setSoundEnabled(boolean enabled) {
        BSApplication.getInstance().getPreferences().edit().putBoolean("app_sound_swith", enabled).apply();
    }

    public static AssistantUrl getAssistantUrl(String key) {
        // A null or empty key returns null without reading prefs. A missing entry passes "" to
        // restoreFromSharePref.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String value = BSApplication.getInstance().getPreferences().getString("app_assitant_url_" + key, "");
        return AssistantUrl.restoreFromSharePref(key, value);
    }

    public static void saveAssistantUrl(AssistantUrl url) {
        // Entries are keyed by package name. Entries without one are skipped, and the same name
        // overwrites.
        if (url == null || TextUtils.isEmpty(url.getPackageName())) {
            return;
        }

        BSApplication.getInstance().getPreferences().edit()
                .putString("app_assitant_url_" + url.getPackageName(), url.toSharePref()).apply();

    }

    public static boolean isAssistDescShown() {
        return BSApplication.getInstance().getPreferences().getBoolean("assit_desc_dlg_showed", false);
    }

    public static void setAssistDescShown(boolean shown) {
        BSApplication.getInstance().getPreferences().edit().putBoolean("assit_desc_dlg_showed", shown).apply();
    }

}
