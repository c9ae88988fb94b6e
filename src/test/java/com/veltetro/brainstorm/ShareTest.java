package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.share.ShareResult;
import com.veltetro.brainstorm.app.share.ShareResultStore;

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
        assertEquals(50, BSApplication.getInstance().getCurrentUser().getCredit());
    }

    /**
     * WXEntryActivity stores a successful share; home picks it up when it comes back to the front.
     */
    @Test
    public void aSuccessfulShareClaimsTheShareAward() {
        HomeActivity home = AppDriver.loginAsVisitor();
        ShareResult done = new ShareResult();
        done.setResultCode(0);
        ShareResultStore.getInstance().save(done);
        home.onResume();
        AppDriver.waitFor("the share award", 5000, () -> "60".equals(home.homeCornText.getText().toString()));
        assertEquals("分享成功，金币+10", ShadowToast.getTextOfLatestToast());
    }
}
