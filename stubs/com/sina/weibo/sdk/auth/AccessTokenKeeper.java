package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: keeps the last access token in
 * the app's preferences.
 */
public class AccessTokenKeeper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // The expiry is not stored, so a token read back never passes isSessionValid.
        prefs(context).edit().putString("uid", token.getUid()).putString("access_token", token.getToken()).apply();
    }

    /** Returns null when no token was written. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("access_token")) {
            return null;
        }
        Bundle values = new Bundle();
        values.putString("uid", p.getString("uid", ""));
        values.putString("access_token", p.getString("access_token", ""));
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
