/*
 * Events that the JPush, Huawei and Flyme receivers report back to the app: connection, alias set
 * or deleted, and notifications received, opened or dismissed.
 */
package com.veltetro.push;

import android.content.Context;

public interface PushCallback {
    void onConnected(Context context);

    void onNotificationReceived(Context context, PushMessage message);

    void onAliasSet(Context context, String alias);

    void onNotificationOpened(Context context, PushMessage message);

    void onAliasDeleted(Context context,String alias);

    void onNotificationDismissed(Context context, PushMessage message);
}
