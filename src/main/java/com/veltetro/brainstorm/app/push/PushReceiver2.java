/*
 * Acts on two push events. After an alias is registered, it sets the alias to the logged-in user's
 * uid. When a notification is opened, it routes the user to a page. The notification extra is
 * parsed as JSON with a required url and optional push_id and push_type. The click is tracked in
 * analytics, then WebViewHelper opens a timeline URL, or else HomeActivity is started with the
 * URL.
 */
package com.veltetro.brainstorm.app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veltetro.brainstorm.HomeActivity;
import com.veltetro.brainstorm.app.Analytics;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.Navigator;
import com.veltetro.brainstorm.app.system.WebViewHelper;
import com.veltetro.commontools.CommonUtils;
import com.veltetro.commontools.Logger;
import com.veltetro.push.PushCallback;
import com.veltetro.push.PushManager;
import com.veltetro.push.PushMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushReceiver2 implements PushCallback {
    @Override
    public void onConnected(Context context) {

    }

    @Override
    public void onAliasSet(Context context, String alias) {
        Logger.logWithTag("AndroidPush", "onRegister:" + alias);
        if (BSApplication.getInstance().isLoggedIn()) {
            // Only logged-in users get an alias; the uid becomes a string through concatenation.
            PushManager.setAlias(context, "" + BSApplication.getInstance().getUid());
        }
    }

    @Override
    public void onAliasDeleted(Context context, String s) {

    }

    @Override
    public void onNotificationReceived(Context context, PushMessage pushMessage) {

    }

    @Override
    public void onNotificationDismissed(Context context, PushMessage pushMessage) {

    }

    @Override
    public void onNotificationOpened(Context context, PushMessage message) {
        handlePushClick(context, message);
    }

    private void handlePushClick(Context context, PushMessage pushMessage) {
        String data = pushMessage.getExtra();
        String pushId = "";
        String pushType = "";
        Map<String, String> eventValues = new HashMap<>();
        Logger.log("url:" + data);
        // An empty extra or a logged-out user only brings the main screen to the top.
        if (TextUtils.isEmpty(data) || !BSApplication.getInstance().isLoggedIn()) {
            Navigator.openMainClearTop(context);
            return;
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            // getString throws when url is missing, which lands in the catch and opens home.
            // Missing push fields are tracked as empty strings.
            String url = dataObj.getString("url");
            if (dataObj.has("push_id")) {
                pushId = dataObj.getString("push_id");
            }
            if (dataObj.has("push_type")) {
                pushType = dataObj.getString("push_type");
            }
            eventValues.put("push_id", CommonUtils.nullToEmpty(pushId));
            eventValues.put("push_type", CommonUtils.nullToEmpty(pushType));
            Analytics.trackEvent(context, "cUserClickPushStart", eventValues);

            if (WebViewHelper.handleTimelineUrl(url, context)) {
                return;
            }

            Intent intent = new Intent(context, HomeActivity.class);
            // NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("push_url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Navigator.openHome(context);
        }
    }
}
