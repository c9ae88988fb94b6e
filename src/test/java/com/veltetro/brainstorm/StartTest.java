/*
 * Covers the login screen: its four-page guide, visitor login landing on home, and a stored login
 * skipping straight to home. It also covers WeChat login when WeChat is missing, denies the login
 * or grants a code, and the user agreement page. Login finishes asynchronously, so the tests poll
 * until main has queued a start before following it.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.UserPrefs;
import com.veltetro.brainstorm.app.ac.VideoEnableWebViewAc;
import com.veltetro.brainstorm.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void newUserLogsInAsVisitorAndLandsHomeWithSocketAuthenticated() {
        MainActivity main = AppDriver.launch();
        ViewPager guide = main.findViewById(R.id.login_guide_viewpager);
        assertEquals(4, guide.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.login_guide_point)).getChildCount());
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.guide_desc1)));

        AppDriver.click(main, R.id.login_visitor);
        AppDriver.waitFor("the home screen", 10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        HomeActivity home = AppDriver.follow(main);
        assertTrue(main.isFinishing());
        // The stand-in gives a new user 50 coins.
        assertEquals("50", home.homeCornText.getText().toString());
        // The test takes isSpecialAuthType turning true as the end of the socket's authentication,
        // after which the session must be active.
        AppDriver.waitFor("socket auth", 10000, () -> BSApplication.getInstance().isSpecialAuthType());
        assertTrue(BSApplication.getInstance().isSessionActive());
    }

    @Test
    public void storedLoginGoesHome() {
        AppDriver.loginAsVisitor();
        // Reloads the saved user as a fresh start would, so launch finds the stored login and
        // opens home instead of main.
        BSApplication.getInstance().loadUserFromPrefs();
        Object next = AppDriver.launch();
        assertTrue(next instanceof HomeActivity);
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.login_wechat);
        // Checked at once, with no wait. No session is stored, so getSession stays null.
        assertEquals(main.getString(R.string.third_login_uninstall_weixin), ShadowToast.getTextOfLatestToast());
        assertNull(UserPrefs.getSession());
    }

    /** WeChat's answer to the login: a denial stays on the login screen, a code logs in (mode 2). */
    @Test
    public void weChatLoginWithItsCodeOpensANewAccount() {
        MainActivity main = AppDriver.launch();
        SendAuth.Resp denied = new SendAuth.Resp();
        // -4 is WeChat's code for a denied authorization.
        denied.errCode = -4;
        denied.errStr = "denied";
        AppDriver.weChatAnswers(main, WXEntryActivity.class, denied);
        // The toast joins the code and the message as [-4][denied].
        assertEquals(main.getString(R.string.third_auth_failed_with_msg, "[-4][denied]"), ShadowToast.getTextOfLatestToast());
        // After a pause no activity has been started, so a denial keeps the user on main.
        AppDriver.settle(200);
        assertNull(shadowOf(main).peekNextStartedActivity());

        SendAuth.Resp allowed = new SendAuth.Resp();
        // errCode stays at its default 0, so this answer is a success that carries a code.
        allowed.code = "wx-code";
        AppDriver.weChatAnswers(main, WXEntryActivity.class, allowed);
        AppDriver.waitFor("the home screen", 10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(AppDriver.follow(main) instanceof HomeActivity);
        // A new WeChat account is expected to get a nickname beginning 微信用户, "WeChat user".
        assertTrue(BSApplication.getInstance().getCurrentUser().getNickName().startsWith("微信用户"));
    }

    @Test
    public void eulaOpensInTheWebPage() {
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.login_private);
        VideoEnableWebViewAc page = AppDriver.follow(main);
        assertEquals(ServerUrls.getEulaUrl(), shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(AppDriver.texts(page).contains(main.getString(R.string.login_private2)));
    }
}
