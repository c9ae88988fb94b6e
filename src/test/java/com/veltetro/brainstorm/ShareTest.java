/*
 * Checks the invite share through WeChat. Without WeChat, the share gives its not-installed toast
 * and no coins. A confirmed share, answered through WXEntryActivity, is expected to award 10
 * coins.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    @Test
    public void invitingWithoutWeChatSaysSoAndGivesNoAward() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.brainstorm_invate);
        assertNotNull(home.findViewById(R.id.share_wx_friend_item));
        AppDriver.click(home, R.id.share_wx_friend_item);
        String missing = home.getString(R.string.third_login_uninstall_weixin);
        AppDriver.waitFor("the share result", 5000, () -> missing.equals(ShadowToast.getTextOfLatestToast()));
        // 50 is the starting credit of a new visitor, so 50 here means no award was given.
        assertEquals(50, BSApplication.getInstance().getCurrentUser().getCredit());
    }

    /** WeChat confirms the share; home claims the award when it comes back to the front. */
    @Test
    public void aShareThatWeChatConfirmsClaimsTheShareAward() {
        HomeActivity home = AppDriver.loginAsVisitor();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // errCode 0 is WeChat's success code.
        shared.errCode = 0;
        AppDriver.weChatAnswers(home, WXEntryActivity.class, shared);
        // 50 + 10 = 60, matching the +10 in the toast.
        AppDriver.waitFor("the share award", 5000, () -> "60".equals(home.homeCornText.getText().toString()));
        assertEquals("分享成功，金币+10", ShadowToast.getTextOfLatestToast());
    }
}
