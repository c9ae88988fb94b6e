/*
 * Sends the JPush broadcast for an opened notification, or calls the Huawei and Meizu receivers
 * directly, and then follows the activities the app starts or the callbacks it makes. The link
 * tests log in first, since the screen chosen depends on the login state. The vendor test records
 * every callback through a dynamic proxy so that both their order and their text can be checked.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.ac.VideoEnableWebViewAc;
import com.veltetro.brainstorm.app.system.WebViewHelper;
import com.veltetro.push.PushCallback;
import com.veltetro.push.PushManager;
import com.veltetro.push.PushMessage;
import com.veltetro.push.emui.EMHuaweiPushReceiver;
import com.veltetro.push.flyme.FlymeReceiver;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

/**
 * JPush hands an opened notification to the app as a broadcast; PushReceiver2 routes it.
 */
public class PushTest extends AppTest {

    /**
     * setPackage limits delivery to this app's receivers, and the settle lets them handle the
     * payload and start their activity before the caller follows it.
     */
    private static void openNotification(String extra) {
        BSApplication app = BSApplication.getInstance();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        AppDriver.settle(100);
    }

    @Test
    public void aPushedLinkOpensInTheWebPageFromHome() {
        AppDriver.loginAsVisitor();
        String url = ServerUrls.getBaseUrl() + "/help.html?news=1";
        openNotification("{\"url\":\"" + url + "\",\"push_id\":\"7\"}");
        // The link brings up home first, and home then opens the web page, so the test follows two
        // starts in turn.
        HomeActivity home = AppDriver.follow(BSApplication.getInstance());
        VideoEnableWebViewAc page = AppDriver.follow(home);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void timetableLinksOpenTheTimetableAndLoggedOutUsersGetTheLoginScreen() {
        AppDriver.loginAsVisitor();
        openNotification("{\"url\":\"" + WebViewHelper.timelineUrl + "\"}");
        assertEquals(HelperTimeActivity.class, AppDriver.follow(BSApplication.getInstance()).getClass());

        BSApplication.getInstance().logout();
        // Drops the starts queued so far, so the next follow sees only the activity that the
        // second notification starts.
        shadowOf(BSApplication.getInstance()).clearNextStartedActivities();
        openNotification("{\"url\":\"" + WebViewHelper.timelineUrl + "\"}");
        assertEquals(MainActivity.class, AppDriver.follow(BSApplication.getInstance()).getClass());
    }

    /**
     * Huawei and Meizu call their receivers as JPush sends its broadcasts; each hands what came to
     * the callback that PushManager.init registered, a message as received.
     */
    @Test
    public void everyVendorHandsItsEventsToTheRegisteredCallback() {
        BSApplication app = BSApplication.getInstance();
        List<String> seen = new ArrayList<>();
        // Every callback method is answered by recording its name and its second argument as text.
        // args[1] is read on each call, so a callback that takes fewer than two arguments would
        // throw here.
        PushManager.init(app, false, (PushCallback) Proxy.newProxyInstance(PushCallback.class.getClassLoader(),
                new Class<?>[]{PushCallback.class}, (proxy, method, args) -> seen.add(method.getName() + " " + args[1])));
        new EMHuaweiPushReceiver().onToken(app, "hw-token", new Bundle());
        new EMHuaweiPushReceiver().onPushMsg(app, "hw-news".getBytes(StandardCharsets.UTF_8), new Bundle());
        new FlymeReceiver().onMessage(app, "mz-news");
        new FlymeReceiver().onNotificationClicked(app, "title", "mz-alert", "{}");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "jp-news"));
        AppDriver.settle(100);
        // Each pair is a method name and a fragment that the recorded argument's text must
        // contain. Meizu's message arrives in the extra field and its click in the message field.
        String[][] expected = {{"onAliasSet", "hw-token"}, {"onNotificationReceived", "message='hw-news'"},
                {"onNotificationReceived", "extra='mz-news'"}, {"onNotificationOpened", "message='mz-alert'"},
                {"onNotificationReceived", "message='jp-news'"}};
        assertEquals(expected.length, seen.size());
        for (int i = 0; i < expected.length; i++) {
            // The space after the name makes the method name match in full rather than as a
            // prefix. A failure prints the recorded line.
            assertTrue(seen.get(i), seen.get(i).startsWith(expected[i][0] + " ") && seen.get(i).contains(expected[i][1]));
        }
    }
}
