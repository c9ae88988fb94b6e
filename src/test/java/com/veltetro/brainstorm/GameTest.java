/*
 * End-to-end tests of the game screen against the local game server that AppTest starts, each
 * beginning as a visitor on home. Every test taps its way in, follows the activity that was
 * started, and then polls the main looper until the screen shows what is expected. They cover a
 * live round won, bullet comments, practice mode with its switch to a live game, and review.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.game.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTest {

    @Test
    public void liveRoundAnsweredRightWinsThePoolAndShowsTheLiveResult() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.brainstorm_game_layout);
        GameActivity game = AppDriver.open(home);
        // Right after opening, the live screen shows its loading view, the same view the practice
        // test waits on as the live waiting room.
        assertEquals(View.VISIBLE, game.findViewById(R.id.loading_view).getVisibility());

        // AppDriver.QUESTIONS is 2, so these two answers finish the round. Each call waits for its
        // question to show and then for the verdict.
        AppDriver.answer(game, 1, true);
        AppDriver.answer(game, 2, true);
        AppDriver.waitFor("the result", 8000, () -> game.findViewById(R.id.final_result).getVisibility() == View.VISIBLE);
        assertEquals("第1名", AppDriver.text(game, R.id.result_rank));
        // The only player who answered everything right takes the whole pool of 100.
        assertEquals("100元", AppDriver.text(game, R.id.award_number));
        assertEquals(View.VISIBLE, game.findViewById(R.id.result_game_layout).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.result_exercise_layout).getVisibility());
        // The balance is read from the app's current user and polled, because it changes some time
        // after the result shows, not at the moment the result appears.
        AppDriver.waitFor("the new balance", 5000, () -> BSApplication.getInstance().getCurrentUser().getBalance() == 100f);

        // The result card with its QR code goes to WeChat, which this phone lacks.
        AppDriver.click(game, R.id.share);
        AppDriver.click(game, R.id.share_wx_friend_item);
        String missing = game.getString(R.string.third_login_uninstall_weixin);
        // The expected toast is the app's own string for a missing WeChat, so the check holds in
        // whatever language the strings are in.
        AppDriver.waitFor("the share result", 5000, () -> missing.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSentBulletComesBackOnTheBulletRows() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.brainstorm_game_layout);
        GameActivity game = AppDriver.open(home);
        AppDriver.click(game, R.id.send_toast);
        // enter fills the latest dialog, which is the one the send_toast tap opened.
        AppDriver.enter("加油");
        // texts collects only visible text views, so this passes only once the bullet is actually
        // shown.
        AppDriver.waitFor("the bullet", 5000, () -> AppDriver.texts(game).contains("加油"));
    }

    @Test
    public void practiceShowsThePracticeRowAndLeadsToTheLiveGame() {
        HomeActivity home = AppDriver.loginAsVisitor();
        HelperGameActivity helper = AppDriver.hub(home);
        AppDriver.click(helper, R.id.helper_answer_game_layout);
        GameActivity game = AppDriver.open(helper);
        AppDriver.waitFor("the practice type", 5000, () -> AppDriver.text(game, R.id.question_type).equals(game.getString(R.string.game_practice)));
        // Only question 1 is answered, and wrongly. The test then waits up to ten seconds for the
        // result without answering question 2.
        AppDriver.answer(game, 1, false);
        AppDriver.waitFor("the result", 10000, () -> game.findViewById(R.id.final_result).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, game.findViewById(R.id.result_exercise_layout).getVisibility());
        // The wrong answer wins nothing, so the award reads 0元.
        assertEquals("0元", AppDriver.text(game, R.id.award_number));

        // The switch to the live game happens inside the same GameActivity: the test keeps using
        // this reference and follows no new activity.
        AppDriver.click(game, R.id.exercise_togame);
        AppDriver.waitFor("the live waiting room", 5000, () -> game.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE);
        assertEquals(game.getString(R.string.game_live), AppDriver.text(game, R.id.question_type));
    }

    @Test
    public void reviewReplaysTheLastLiveRound() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.brainstorm_game_layout);
        GameActivity live = AppDriver.open(home);
        AppDriver.waitFor("question 1", 8000, () -> AppDriver.text(live, R.id.question_curr_all).startsWith("第1/"));
        // The live round's first question is saved so the review can be compared with it.
        String asked = AppDriver.text(live, R.id.question_curr);

        // The hub is opened from home even though the live screen is still open, because hub
        // clicks and follows from the home activity.
        HelperGameActivity helper = AppDriver.hub(home);
        AppDriver.click(helper, R.id.helper_answer_review_layout);
        GameActivity review = AppDriver.open(helper);
        AppDriver.waitFor("the review's first question", 8000, () -> AppDriver.text(review, R.id.question_curr_all).startsWith("第1/"));
        // The review starts with the same first question the live round asked.
        assertEquals(asked, AppDriver.text(review, R.id.question_curr));
        assertEquals(review.getString(R.string.game_review), AppDriver.text(review, R.id.question_type));
    }
}
