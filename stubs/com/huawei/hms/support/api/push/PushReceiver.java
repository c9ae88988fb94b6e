package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Huawei's HMS push SDK, which Maven Central does not serve. The push service is not
 * rebuilt: this receiver gets no broadcasts from it, and only the callbacks the app overrides are
 * declared.
 */
public class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
