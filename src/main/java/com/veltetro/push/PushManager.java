/*
 * Hands one PushCallback to the three vendor receivers, starts JPush, and wraps its alias calls.
 */
package com.veltetro.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.veltetro.push.emui.EMHuaweiPushReceiver;
import com.veltetro.push.flyme.FlymeReceiver;
import com.veltetro.push.jpush.JPushReceiver;

public class PushManager {

    public static void init(Context context,boolean isDebug,PushCallback callback) {
        if (context != null) {

            // A null callback leaves any receiver callbacks set earlier in place.
            if (callback != null) {
                JPushReceiver.setCallback(callback);
                EMHuaweiPushReceiver.setCallback(callback);
                FlymeReceiver.setCallback(callback);
            }
            JPushInterface.init(context);
            //设置日志，true ： logcat 会输出jpush的sdk日志
            JPushInterface.setDebugMode(isDebug);

            // JPush keeps at most the three latest notifications shown.
            JPushInterface.setLatestNotificationNumber(context, 3);
        }
    }

    public static void setAlias(Context context, String alias) {
        // 0 is the sequence number that JPush returns with the alias result.
        JPushInterface.setAlias(context,0,alias);
    }

    public static void deleteAlias(Context context,String alias) {
        JPushInterface.deleteAlias(context,0);
    }
}
