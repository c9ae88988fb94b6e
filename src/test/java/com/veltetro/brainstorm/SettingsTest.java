/*
 * Opens settings from home's navigation menu after a visitor login and checks one control per
 * test. The contest notification switch is expected to change the user's status only after a round
 * trip, so that check polls. The sound switch flips a local preference at once. Feedback, about
 * and logout are checked through the toast, the version text and the finished screens.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    /**
     * follow(home) takes the next activity that home started, here the one the menu action opens.
     */
    private static SettingsActivity open(HomeActivity home) {
        AppDriver.click(home, R.id.home_top_bar_icon);
        home.navView.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        return AppDriver.follow(home);
    }

    @Test
    public void switchesChangeNotificationsAtTheServerAndSoundHere() {
        SettingsActivity settings = open(AppDriver.loginAsVisitor());
        AppDriver.tap(settings.notifySwitch);
        AppDriver.waitFor("the notify setting", 5000,
                () -> BSApplication.getInstance().getCurrentUser().getContestNotifyStatus() == 0);
        assertTrue(UserPrefs.isSoundEnabled());
        AppDriver.tap(settings.soundSwitch);
        assertFalse(UserPrefs.isSoundEnabled());
    }

    @Test
    public void feedbackReachesTheServer() {
        SettingsActivity settings = open(AppDriver.loginAsVisitor());
        AppDriver.click(settings, R.id.settings_feedback);
        // Sending is asynchronous: the thanks toast appears when it succeeds, and by then the
        // dialog has been dismissed.
        Dialog dialog = AppDriver.enter("题目再难一点");
        AppDriver.waitFor("the thanks", 5000, () -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutShowsTheVersion() {
        SettingsActivity settings = open(AppDriver.loginAsVisitor());
        AppDriver.click(settings, R.id.settings_about);
        AboutActivity about = AppDriver.follow(settings);
        assertEquals("头脑风暴 1.0.0", AppDriver.text(about, R.id.about_name_version));
    }

    @Test
    public void logoutLeavesForTheLoginScreen() {
        HomeActivity home = AppDriver.loginAsVisitor();
        SettingsActivity settings = open(home);
        AppDriver.click(settings, R.id.settings_logout);
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        assertFalse(BSApplication.getInstance().isLoggedIn());
        // Logout leaves an empty session string, unlike a user who never logged in, whose session
        // is null in StartTest.
        assertEquals("", UserPrefs.getSession());
        assertFalse(BSApplication.getInstance().isSessionActive());
        MainActivity main = AppDriver.follow(settings);
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.login_visitor)));
    }
}
