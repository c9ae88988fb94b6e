/*
 * Keeps at most one AuthResult in a private SharedPreferences file, so a result saved at one point
 * can be picked up later. saveResult writes the fields, and takeResult rebuilds them and then
 * wipes the file, so each saved result is handed out once. A single instance is created eagerly
 * from the application context.
 */
package com.veltetro.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltetro.base.BaseApplication;

public class AuthResultStore {

    /**
     * The instance is built when the class loads, so BaseApplication.getContext() must already
     * return a context the first time this class is touched.
     */
    private static AuthResultStore instance = new AuthResultStore();

    private SharedPreferences preferences;

    private AuthResultStore() {
        preferences = BaseApplication.getContext().getSharedPreferences("third.auth.result", Context.MODE_PRIVATE);
    }

    public static final AuthResultStore getInstance() {
        return instance;
    }

    // Returns the stored result, if any, and clears it.
    public AuthResult takeResult() {
        AuthResult result = null;
        // The default of -1 means nothing is stored. Any stored code of 0 or more is treated as a
        // result, so a saved cancel (1) or error (3) is returned just like a success.
        int resultCode = preferences.getInt("resultCode", -1);
        if (resultCode >= 0) {
            result = new AuthResult();
            result.setResultCode(resultCode);
            result.setResultDescription(preferences.getString("resultDescription", null));
            result.setPlatform(preferences.getInt("platform", -1));
            // Credentials are read only for code 0, matching saveResult. Keys left over from an
            // earlier success are ignored when a later save stored a non-zero code.
            if (resultCode == 0) {
                result.setCode(preferences.getString("code", null));
                result.setOpenId(preferences.getString("openId", null));
                result.setAccessToken(preferences.getString("accessToken", null));
            }
            result.setState(preferences.getString("state", null));
            // Clears the whole file, not just the keys read above, so the next call returns null
            // until saveResult runs again.
            preferences.edit().clear().apply();
        }
        return result;
    }

    public void saveResult(AuthResult result) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("resultCode", result.getResultCode());
        editor.putString("resultDescription", result.getResultDescription());
        editor.putInt("platform", result.getPlatform());
        // On a non-zero code the credential keys are not written, and any old values under them
        // are not removed either.
        if (result.getResultCode() == 0) {
            editor.putString("code", result.getCode());
            editor.putString("openId", result.getOpenId());
            editor.putString("accessToken", result.getAccessToken());
        }
        editor.putString("state", result.getState());
        // apply writes to disk in the background, but this same preferences object sees the new
        // values at once, so an immediate takeResult finds them.
        editor.apply();
    }
}
