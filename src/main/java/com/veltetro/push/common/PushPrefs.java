/*
 * Persists push tokens in a private SharedPreferences file with one key per vendor; for example,
 * vendor EMUI stores under push_token_EMUI.
 */
package com.veltetro.push.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.veltetro.pushs.shared", Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token, String vendor) {
        // A null token is stored as an empty string, so the key always holds a string value.
        if (token == null) {
            token = "";
        }

        getPrefs(context).edit().putString("push_token_" + vendor, token).apply();
    }
}
