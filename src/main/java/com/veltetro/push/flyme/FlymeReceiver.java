/*
 * Adapts the Meizu push SDK's MzPushMessageReceiver callbacks to one static PushCallback shared by
 * every instance. Registration, register-status and alias-subscription results all surface as
 * onAliasSet. Unregistration surfaces as onAliasDeleted with a null alias, pass-through messages
 * as onNotificationReceived, and notification clicks as onNotificationOpened. Each forwarded call
 * is posted through MainHandler to the main thread and is skipped when no callback is set, while
 * the remaining overrides only log or do nothing.
 */
package com.veltetro.push.flyme;

import android.content.Context;
import android.content.Intent;

import com.veltetro.push.PushCallback;
import com.veltetro.push.PushMessage;
import com.veltetro.push.common.MainHandler;
import com.veltetro.push.common.PushLog;
import com.veltetro.push.common.PushVendor;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class FlymeReceiver extends MzPushMessageReceiver {
    /**
     * Static, so the callback set through setCallback reaches whichever receiver instance is
     * created for each broadcast.
     */
    private static PushCallback callback = null;

    public static void setCallback(PushCallback callback) {
        FlymeReceiver.callback = callback;
    }

    //透传消息
    @Override
    public void onMessage(final Context context, final String message) {
        PushLog.info("onMessage called: s:" + message);
        if (callback != null) {
            // Only extra is filled here: the raw pass-through string goes there, title and content
            // stay unset, and the message id is an empty string.
            final PushMessage pushMessage = new PushMessage();

            pushMessage.setMessageId("");
            pushMessage.setTarget(PushVendor.FLYME);
            pushMessage.setExtra(message);

            // The callback runs later on the main thread when the posted Runnable executes, not
            // inside this call, so the context and message it uses are the final locals captured
            // here.
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotificationReceived(context, pushMessage);
                }
            });
        }
    }

    /**
     * This overload and the Intent one below defer to the superclass and only log, so they never
     * reach the callback.
     */
    @Override
    public void onMessage(Context context, String s, String s1) {
        super.onMessage(context, s, s1);
        PushLog.info("onMessage called: message:" + s);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        PushLog.info("onMessage called: intent:" + intent);
    }

    //获得注册ID
    @Override
    public void onRegister(final Context context, final String pushId) {
        PushLog.info("onRegister called pushId: " + pushId);
        if (callback != null) {
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The push id is reported as the alias, through the same method
                    // onRegisterStatus uses, so a listener sees registration and alias results
                    // through one method.
                    callback.onAliasSet(context, pushId);
                }
            });
        }
    }

    //取消注册结果
    @Override
    public void onUnRegister(final Context context, boolean success) {
        PushLog.info("onUnRegister called");
        // Only a successful unregister is reported.
        if (success && callback != null) {
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onAliasDeleted(context, null);
                }
            });
        }
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        //检查通知栏和透传消息开关状态回调
    }

    /**
     * 调用PushManager.register()方法后，会在此回调注册状态
     *
     * @param context      上下文
     * @param registerStatus 注册状态
     */
    @Override
    public void onRegisterStatus(final Context context, final RegisterStatus registerStatus) {
        PushLog.info("onRegisterStatus");
        if (callback != null) {
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // getPushId is read when the Runnable runs on the main thread, not when this
                    // callback is invoked.
                    callback.onAliasSet(context, registerStatus.getPushId());
                }
            });
        }
    }

    @Override
    public void onUnRegisterStatus(final Context context, final UnRegisterStatus unRegisterStatus) {
        // Unlike onUnRegister, this reports onAliasDeleted without checking any success flag.
        PushLog.info("onUnRegisterStatus");
        if (callback != null) {
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onAliasDeleted(context, null);
                }
            });
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        //标签回调
        PushLog.info("onSubTagsStatus");
    }

    @Override
    public void onSubAliasStatus(final Context context, final SubAliasStatus subAliasStatus) {
        //别名回调
        PushLog.info("onSubAliasStatus");
        if (callback != null) {
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The alias string from the subscription status is what the callback receives.
                    callback.onAliasSet(context, subAliasStatus.getAlias());
                }
            });
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        PushLog.info("flyme onReceive");
    }

    @Override
    public void onNotificationClicked(final Context context, String title, String content, String extra) {
        // The superclass handler runs first; the message is then built from the click's title,
        // content and extra, with no message id set.
        super.onNotificationClicked(context, title, content, extra);
        PushLog.info("onNotificationClicked");
        if (callback != null) {
            final PushMessage pushMessage = new PushMessage();
            pushMessage.setTitle(title);
            pushMessage.setContent(content);
            pushMessage.setTarget(PushVendor.FLYME);
            pushMessage.setExtra(extra);

            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotificationOpened(context, pushMessage);
                }
            });
        }
    }
}
