/*
 * Eager singleton over the private "third.share.result" preferences file, so
 * BaseApplication.getContext() must be ready when the class is first used. It holds at most one
 * result: WeiboShareActivity saves there instead of calling back,
 * ShareLauncher.consumePendingResult reads it, and a newer save overwrites an unread one.
 */
package com.veltetro.brainstorm.app.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltetro.base.BaseApplication;

/**
 * Keeps the last third-party share result in shared preferences;
 * loading it clears the stored result.
 */
public class ShareResultStore {

    private static ShareResultStore instance = new ShareResultStore();

    private SharedPreferences preferences;

    private ShareResultStore() {
        preferences = BaseApplication.getContext()
                .getSharedPreferences("third.share.result", Context.MODE_PRIVATE);
    }

    public static final ShareResultStore getInstance() {
        return instance;
    }

    public ShareResult load() {
        // A missing "result" key reads as -1, so load returns null both when nothing is stored and
        // when a negative code was saved; in that case nothing is cleared.
        int resultCode = preferences.getInt("result", -1);

        ShareResult shareResult = null;
        if (resultCode >= 0) {
            shareResult = new ShareResult();
            shareResult.setResultCode(resultCode);

            String resultDescription = preferences.getString("resultDescription", null);
            shareResult.setResultDescription(resultDescription);

            // A result saved without these keys reads platform -1 and null strings.
            int sharePlatform = preferences.getInt("sharePlatform", -1);
            shareResult.setSharePlatform(sharePlatform);

            String state = preferences.getString("state", null);
            shareResult.setState(state);

            preferences.edit().clear().apply();
        }
        return shareResult;
    }

    public void save(ShareResult shareResult) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("result", shareResult.getResultCode());
        edit.putString("resultDescription", shareResult.getResultDescription());
        edit.putInt("sharePlatform", shareResult.getSharePlatform());
        edit.putString("state", shareResult.getState());
        edit.apply();
    }

}
