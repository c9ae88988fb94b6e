/*
 * Receives token, message, event and connection-state callbacks from the HMS PushReceiver base
 * class and forwards the token and pass-through messages to one shared static PushCallback. Each
 * forwarded call is posted through MainHandler, so the callback runs on the main thread. The token
 * is saved to preferences under the EMUI vendor name before the callback is notified, while
 * notification clicks and connection changes are only logged.
 */
package com.veltetro.push.emui;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.veltetro.push.PushCallback;
import com.veltetro.push.PushMessage;
import com.veltetro.push.common.MainHandler;
import com.veltetro.push.common.PushLog;
import com.veltetro.push.common.PushPrefs;
import com.veltetro.push.common.PushVendor;
import com.huawei.hms.support.api.push.PushReceiver;

public class EMHuaweiPushReceiver extends PushReceiver {
    /**
     * Shared by all receiver instances and set through setCallback; while it is null nothing is
     * forwarded, and data is only logged or saved.
     */
    private static PushCallback callback = null;
    private static String token = null;

    public static void setCallback(PushCallback callback) {
        EMHuaweiPushReceiver.callback = callback;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        PushLog.info(content);
        EMHuaweiPushReceiver.token = token;
        // Saving happens whether or not a callback is registered, so the token is kept even before
        // setCallback is called.
        PushPrefs.saveToken(context, token, PushVendor.EMUI.toString());
        if (callback != null) {
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onAliasSet(context, token);
                }
            });
        }
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String s) {
        super.onPushMsg(context, msg, s);
        PushLog.info("onPushMsg...");
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // This log line decodes with the platform default charset, while the content below is
        // decoded explicitly as UTF-8.
        PushLog.info("onPushMsg: " + new String(msg));
        try {
            //CP可以自己解析消息内容，然后做相应的处理
            String content = new String(msg, "UTF-8");
            if (callback != null) {
                final PushMessage message = new PushMessage();
                message.setContent(content);
                // The raw bytes carry no separate extras, so extra is set to an empty JSON object
                // string.
                message.setExtra("{}");
                message.setTarget(PushVendor.EMUI);
                MainHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNotificationReceived(context, message);
                    }
                });
            }
            PushLog.info(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        PushLog.info("onEvent: ");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // Zero doubles as the default for a missing id, so only a nonzero id leads to a
            // cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (notifyId != 0) {
                //清理通知
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = "收到通知附加消息： " + extras.getString("pushMsg");
            PushLog.info(content);
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        String content = "Push连接状态为:" + pushState;
        PushLog.info(content);
    }

}
