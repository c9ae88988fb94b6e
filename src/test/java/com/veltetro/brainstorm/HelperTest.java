/*
 * Drives the quiz-helper screens and the two services that float help over other quiz apps,
 * through the AppDriver helpers, after a visitor login in each test. The hub, timetable and
 * settings tests follow activity starts from HelperGameActivity and read the started activity,
 * toasts and dialogs back from Robolectric shadows. The service tests feed accessibility events or
 * the static showSearchResult and removeSearchResult calls into the app. They take the intent each
 * call starts from the application shadow and replay it into a ServiceController. floatingPage
 * reads the view added last to the window manager, so it only finds the page after a start command
 * has shown the window.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.UserPrefs;
import com.veltetro.brainstorm.datiassist.DatiAssitantService;
import com.veltetro.brainstorm.datiassist.DatiSearchService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class HelperTest extends AppTest {

    @Test
    public void hubPagesTheComingContestsAndOpensTheDownloadOfAMissingApp() {
        HomeActivity home = AppDriver.loginAsVisitor();
        HelperGameActivity helper = AppDriver.hub(home);
        ViewPager pager = helper.findViewById(R.id.helper_viewpager);
        // The adapter is set only once the schedule has loaded, so the count checks below must
        // wait for it.
        AppDriver.waitFor("the schedule", 5000, () -> pager.getAdapter() != null);
        // Tomorrow's three contests are always still to come.
        assertTrue(pager.getAdapter().getCount() >= 3);
        // gameHelperPoint holds one indicator child per page, so its child count has to track the
        // adapter's page count.
        assertEquals(pager.getAdapter().getCount(), helper.gameHelperPoint.getChildCount());

        AppDriver.click(helper, R.id.game_join);
        assertEquals("您未安装该应用", ShadowToast.getTextOfLatestToast());
        Intent market = shadowOf(helper).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().startsWith("market://details?id=com."));
    }

    @Test
    public void timetableGroupsContestsUnderDateAndTimeRows() {
        HomeActivity home = AppDriver.loginAsVisitor();
        HelperGameActivity helper = AppDriver.hub(home);
        AppDriver.click(helper, R.id.helper_answer_time_layout);
        // follow returns the activity the preceding click started, so it has to come right after
        // the click.
        HelperTimeActivity times = AppDriver.follow(helper);
        RecyclerView list = times.findViewById(R.id.answer_time_recyclerview);
        AppDriver.waitFor("the timetable", 5000, () -> list.getAdapter().getItemCount() > 0);
        // Two days of contests at 12:00, 19:00 and 21:00: a date row per day, a time row and
        // a contest row per contest.
        assertEquals(2 + 6 + 6, list.getAdapter().getItemCount());
        // View types by position: 0 is a date row (type 1), 1 is a time row (type 2), 2 is the
        // contest row under it (type 0).
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(0, list.getAdapter().getItemViewType(2));
    }

    /** The dialog with the assistant's notes, if one is showing. */
    private static Dialog notes(Context context) {
        // Looks through every dialog the shadow recorded as shown and returns the first one still
        // showing whose decor view text contains the notes string; a dismissed notes dialog is
        // skipped, so null means the notes are not on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppDriver.texts(dialog.getWindow().getDecorView()).contains(context.getString(R.string.helper_info_desc))) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void settingsShowNotesOnceAndSwitchContestNotificationsOff() {
        HomeActivity home = AppDriver.loginAsVisitor();
        HelperGameActivity helper = AppDriver.hub(home);
        AppDriver.click(helper, R.id.helper_answer_setting_layout);
        HelperSettingActivity settings = AppDriver.follow(helper);
        // The first visit to settings brings up the notes dialog, and the helper status reads
        // closed.
        Dialog notes = notes(settings);
        assertNotNull(notes);
        assertEquals(settings.getString(R.string.status_closed), settings.gameHelperStatus.getText().toString());

        // The stand-in starts users with contest notifications on; a tap switches them off.
        AppDriver.tap(settings.notifySwitch);
        // The wait polls the current user until its contest notify status reads 0; the sound
        // preference is then expected off as well.
        AppDriver.waitFor("the setting", 5000, () -> BSApplication.getInstance().getCurrentUser().getContestNotifyStatus() == 0);
        assertFalse(UserPrefs.isSoundEnabled());

        // Confirming the notes, leaving settings and opening them again checks that the notes do
        // not come back on the second visit.
        notes.findViewById(R.id.ok_btn).performClick();
        AppDriver.click(settings, R.id.common_out);
        AppDriver.click(helper, R.id.helper_answer_setting_layout);
        assertNull(notes(AppDriver.follow(helper)));
    }

    @Test
    public void assistantShowsItsPointInASupportedQuizRoom() {
        AppDriver.loginAsVisitor();
        // The service is created directly and fed events by hand, with no accessibility framework
        // in between.
        DatiAssitantService assistant = Robolectric.buildService(DatiAssitantService.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.chongdingdahui.app");
        event.setClassName("com.chongdingdahui.app.ui.LiveActivity");
        // A window change into the supported quiz app's live screen starts the search service with
        // the show_point action; the same event from any other package starts it with
        // remove_search_result.
        assistant.onAccessibilityEvent(event);
        assertEquals("show_point", shadowOf(BSApplication.getInstance()).getNextStartedService().getAction());

        event.setPackageName("com.example.other");
        assistant.onAccessibilityEvent(event);
        assertEquals("remove_search_result", shadowOf(BSApplication.getInstance()).getNextStartedService().getAction());
    }

    /** The page of the floating window that the service shows last. */
    private static WebView floatingPage(ServiceController<DatiSearchService> search) {
        // The window manager shadow lists views in the order they were added, so after a restart
        // the last entry is the new window and not the destroyed one.
        ShadowWindowManagerImpl windows = Shadow.extract(search.get().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().get(windows.getViews().size() - 1).findViewById(R.id.webview);
    }

    /** Leaving the quiz app and coming back on the same question shows the search again. */
    @Test
    public void floatingWindowSearchesTheQuestionWithoutItsNumber() {
        AppDriver.loginAsVisitor();
        DatiSearchService.showSearchResult("com.inke.trivia", "12. 中国的首都是哪座城市？");
        Intent show = shadowOf(BSApplication.getInstance()).getNextStartedService();
        ServiceController<DatiSearchService> search = Robolectric.buildService(DatiSearchService.class, show).create().startCommand(0, 1);
        WebView web = floatingPage(search);
        // The expected search URL encodes the question without its leading "12. " number.
        String url = "https://m.baidu.com/s?word=" + java.net.URLEncoder.encode("中国的首都是哪座城市？");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Removing the result destroys the window's WebView. Replaying the original show intent
        // then builds a fresh window, found again through floatingPage, which must load the same
        // search URL.
        DatiSearchService.removeSearchResult();
        search.withIntent(shadowOf(BSApplication.getInstance()).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(web).wasDestroyCalled());
        search.withIntent(show).startCommand(0, 3);
        assertEquals(url, shadowOf(floatingPage(search)).getLastLoadedUrl());
    }

    /** A quiz app with its own assistant page: the page stays where the user took it while events go on. */
    @Test
    public void theAssistantPageStaysOnTheLinkTheUserFollowed() {
        AppDriver.loginAsVisitor();
        // The per-app assistant URLs arrive after login, so the test waits until one is stored for
        // this quiz app before showing a result.
        AppDriver.waitFor("the assistant pages", 5000, () -> UserPrefs.getAssistantUrl("com.chongdingdahui.app") != null);
        DatiSearchService.showSearchResult("com.chongdingdahui.app", "1. 问题");
        Intent show = shadowOf(BSApplication.getInstance()).getNextStartedService();
        ServiceController<DatiSearchService> search = Robolectric.buildService(DatiSearchService.class, show).create().startCommand(0, 1);
        WebView web = floatingPage(search);
        // For an app with its own assistant page, the window loads that page instead of a search.
        assertEquals(UserPrefs.getAssistantUrl("com.chongdingdahui.app").getUrl(), shadowOf(web).getLastLoadedUrl());

        String link = ServerUrls.getBaseUrl() + "/help.html?page=2";
        // Calling the page's client as a followed link would; the second start with the same
        // intent must then leave the WebView on that link rather than reload the assistant page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        search.withIntent(show).startCommand(0, 2);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}
