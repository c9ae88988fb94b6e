package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;
import com.veltetro.auth.AuthResult;
import com.veltetro.auth.AuthResultStore;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.UserPrefs;
import com.veltetro.brainstorm.app.share.ShareResult;
import com.veltetro.brainstorm.app.share.ShareResultStore;
import com.veltetro.brainstorm.app.share.ThirdShareInfo;
import com.veltetro.brainstorm.data.User;

import org.junit.Test;

public class StoreRulesTest extends AppTest {

    /** A login result waits for the screen once; only a success keeps the code. */
    @Test
    public void authResultsAreTakenOnceAndOnlySuccessKeepsTheCode() {
        AuthResult success = new AuthResult();
        success.setPlatform(1);
        success.setCode("c1");
        AuthResultStore.getInstance().saveResult(success);
        AuthResult taken = AuthResultStore.getInstance().takeResult();
        assertEquals("c1", taken.getCode());
        assertNull(AuthResultStore.getInstance().takeResult());

        AuthResultStore.getInstance().saveResult(success);
        AuthResult cancel = new AuthResult();
        cancel.setResultCode(1);
        AuthResultStore.getInstance().saveResult(cancel);
        assertNull(AuthResultStore.getInstance().takeResult().getCode());
    }

    @Test
    public void shareResultsAreTakenOnce() {
        ShareResult result = new ShareResult();
        result.setResultCode(2);
        result.setSharePlatform(4);
        ShareResultStore.getInstance().save(result);
        assertEquals(4, ShareResultStore.getInstance().load().getSharePlatform());
        assertNull(ShareResultStore.getInstance().load());
    }

    @Test
    public void shareInfoSurvivesAParcel() {
        ThirdShareInfo info = new ThirdShareInfo();
        info.setShareType(4);
        info.setTitle("t");
        info.setSummary("s");
        info.setTargetUrl("http://u");
        info.setImageUrl("/p.png");
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ThirdShareInfo copy = ThirdShareInfo.CREATOR.createFromParcel(parcel);
        assertEquals("t", copy.getTitle());
        assertEquals("s", copy.getSummary());
        assertEquals("http://u", copy.getTargetUrl());
        assertEquals("/p.png", copy.getImageUrl());
    }

    /** Logging out clears the stored user, except the contest notification setting. */
    @Test
    public void aStoredUserComesBackUntilCleared() {
        User user = new Gson().fromJson("{\"uid\":42,\"nickName\":\"n\",\"credit\":7,\"contestNotifyStatus\":0,"
                + "\"power\":[{}]}", User.class);
        UserPrefs.saveUser(user);
        UserPrefs.setSession("s");
        BSApplication.getInstance().loadUserFromPrefs();
        assertEquals(7, BSApplication.getInstance().getCurrentUser().getCredit());
        assertEquals(1, BSApplication.getInstance().getCurrentUser().getPower().size());

        UserPrefs.clearUser();
        BSApplication.getInstance().loadUserFromPrefs();
        assertFalse(BSApplication.getInstance().isLoggedIn());
        assertEquals(0, UserPrefs.loadUser().getContestNotifyStatus());
        assertNull(UserPrefs.loadUser().getPower());
    }
}
