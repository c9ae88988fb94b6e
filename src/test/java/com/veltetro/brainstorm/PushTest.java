package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.ac.VideoEnableWebViewAc;
import com.veltetro.brainstorm.app.system.WebViewHelper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

/**
 * JPush hands an opened notification to the app as a broadcast; PushReceiver2 routes it.
 */
public class PushTest extends AppTest {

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
        HomeActivity home = AppDriver.follow(BSApplication.getInstance());
        VideoEnableWebViewAc page = AppDriver.follow(home);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void timetableLinksOpenTheTimetableAndLoggedOutUsersGetTheLoginScreen() {
        AppDriver.loginAsVisitor();
        openNotification("{\"url\":\"" + WebViewHelper.timelineUrl + "\"}");
        assertEquals(HelperTimeActivity.class, AppDriver.follow(BSApplication.getInstance()).getClass());

        BSApplication.getInstance().logout2();
        shadowOf(BSApplication.getInstance()).clearNextStartedActivities();
        openNotification("{\"url\":\"" + WebViewHelper.timelineUrl + "\"}");
        assertEquals(MainActivity.class, AppDriver.follow(BSApplication.getInstance()).getClass());
    }
}
