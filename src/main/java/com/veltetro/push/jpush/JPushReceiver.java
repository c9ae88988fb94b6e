/*
 * Handles JPush broadcasts in a plain BroadcastReceiver by branching on the intent action.
 * Registration ids reach the static PushCallback as onAliasSet, custom messages and arriving
 * notifications as onNotificationReceived, and opened notifications as onNotificationOpened, each
 * tagged with the JPUSH vendor. Unlike the other vendor receivers here, these callbacks are
 * invoked directly inside onReceive rather than posted through MainHandler. Rich-push,
 * connection-change and unknown actions are only logged, and formatExtras renders the whole extras
 * bundle for the first log line.
 */
package com.veltetro.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.veltetro.push.PushCallback;
import com.veltetro.push.PushMessage;
import com.veltetro.push.common.PushLog;
import com.veltetro.push.common.PushVendor;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances; when it is null, every branch only logs.
     */
    private static PushCallback callback = null;

    public static void setCallback(PushCallback callback) {
        JPushReceiver.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // formatExtras runs before any action check, so every broadcast, including an unhandled
        // one, is logged with its full extras first.
        PushLog.info("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        // Read up front for all actions; getInt yields 0 when the key is absent, so a missing
        // notification id reaches PushMessage as 0.
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        final String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        final String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            PushLog.info("[MyReceiver] 接收Registration Id : " + regId);
            if (callback != null) {
                callback.onAliasSet(context, regId);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            PushLog.info("[MyReceiver] 接收到推送下来的自定义消息: " + extra);
            if (callback != null) {
                // Custom messages take their text from EXTRA_TITLE and EXTRA_MESSAGE and carry no
                // notification id, whereas the notification branches below use
                // EXTRA_NOTIFICATION_TITLE and EXTRA_ALERT.
                PushMessage pushMessage = new PushMessage();
                pushMessage.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
                pushMessage.setMessageId(msgId);
                pushMessage.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                pushMessage.setExtra(extra);
                pushMessage.setTarget(PushVendor.JPUSH);
                callback.onNotificationReceived(context, pushMessage);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            PushLog.info("[MyReceiver] 接收到推送下来的通知");
            PushLog.info("[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            if (callback != null) {
                PushMessage pushMessage = new PushMessage();
                pushMessage.setNotifyId(notificationId);
                pushMessage.setMessageId(msgId);
                pushMessage.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                pushMessage.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
                pushMessage.setExtra(extra);
                pushMessage.setTarget(PushVendor.JPUSH);
                callback.onNotificationReceived(context, pushMessage);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            PushLog.info("[MyReceiver] 用户点击打开了通知");
            if (callback != null) {
                // Built from the same keys as the received-notification branch; only the callback
                // method it reaches differs.
                PushMessage pushMessage = new PushMessage();
                pushMessage.setNotifyId(notificationId);
                pushMessage.setMessageId(msgId);
                pushMessage.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                pushMessage.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
                pushMessage.setExtra(extra);
                pushMessage.setTarget(PushVendor.JPUSH);
                callback.onNotificationOpened(context, pushMessage);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            PushLog.info("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connected state comes from the intent's boolean extra and defaults to false when
            // it is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            PushLog.info("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            PushLog.info("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Renders each bundle entry as a newline-prefixed key and value. The notification id is read
     * as an int and the connection flag as a boolean, since getString would not return those typed
     * values.
     */
    private static String formatExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if(key.equals(JPushInterface.EXTRA_EXTRA)){
                // An empty extra adds nothing to the output and is noted in a separate log line
                // instead.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    PushLog.info("This message has no Extra data");
                    continue;
                }

                try {
                    // A non-empty extra is parsed as JSON and flattened one field per line; for
                    // example, an extra of {"a":"1"} adds the line key:K, value: [a - 1], where K
                    // is the extra's bundle key.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key + ", value: [" +
                                myKey).append(" - ").append(json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra keeps the lines already appended and adds none for this
                    // key.
                    PushLog.info("Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string.
                sb.append("\nkey:").append(key).append(", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
