/*
 * Runs a round as a small state machine around roomInfo, currentAsk, answered and finalResult.
 * enterRoom sets the room and resets the screen to the waiting view. A room push is dropped unless
 * its room matches roomInfo; Start and Ask switch to the question view, AnswerResult marks the
 * choice, and FinalResult fills the result card. answered and askTime gate and time each choice
 * sent by sendAnswer. finalResult decides whether leaving sends exit, whether a reconnect resyncs,
 * and what share posts. Bullets go to four rows, and queue when all rows are busy.
 */
package com.veltetro.brainstorm.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.SocketCommands;
import com.veltetro.brainstorm.app.ac.BaseActivity;
import com.veltetro.brainstorm.app.share.ShareLauncher;
import com.veltetro.brainstorm.app.share.ShareResult;
import com.veltetro.brainstorm.app.share.image.QrCodeGenerator;
import com.veltetro.brainstorm.app.share.image.ShareHelper;
import com.veltetro.brainstorm.app.share.image.ShareLinkBuilder;
import com.veltetro.brainstorm.app.share.panel.SharePanel;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.app.system.ImageUtils;
import com.veltetro.brainstorm.app.system.ViewUtils;
import com.veltetro.brainstorm.app.ui.DanmuItemView;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;
import com.veltetro.brainstorm.app.ui.RingProgressView;
import com.veltetro.brainstorm.app.ui.ShakeScanView;
import com.veltetro.brainstorm.app.ui.dialog.FcRCDlg;
import com.veltetro.brainstorm.data.GameRoomInfo;
import com.veltetro.brainstorm.data.User;
import com.veltetro.brainstorm.data.event.SocketAuthSucess;
import com.veltetro.brainstorm.data.rsp.ws.GameInfo;
import com.veltetro.brainstorm.data.rsp.ws.GameSyncRsp;
import com.veltetro.brainstorm.data.rsp.ws.push.AnswerResult;
import com.veltetro.brainstorm.data.rsp.ws.push.Ask;
import com.veltetro.brainstorm.data.rsp.ws.push.FinalResult;
import com.veltetro.brainstorm.data.rsp.ws.push.News;
import com.veltetro.brainstorm.data.rsp.ws.push.PlayerCount;
import com.veltetro.brainstorm.data.rsp.ws.push.Rank;
import com.veltetro.brainstorm.data.rsp.ws.push.ShowBullet;
import com.veltetro.brainstorm.data.rsp.ws.push.Start;
import com.veltetro.brainstorm.websocket.WSResponseListener;
import com.veltetro.commontools.CommonUtils;
import com.veltetro.commontools.DensityUtil;

import java.util.LinkedList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One round: the waiting room, the questions with their countdown, the bullets, and the final
 * result. It is opened with the join reply as "game_room_info" after a live (type 0) or practice
 * (type 1) join, or with "game_room_type" 2 and then joins the review round itself. The socket's
 * pushes arrive on the event bus; sync catches up with a round already under way.
 */
public class GameActivity extends BaseActivity implements ShareLauncher.ShareCallback {

    /**
     * The four bullet rows, tried in this order by showBullet; each calls showNextBullet when its
     * bullet ends.
     */
    @BindView(R.id.danmu_item1) DanmuItemView danmuItem1;
    @BindView(R.id.danmu_item2) DanmuItemView danmuItem2;
    @BindView(R.id.danmu_item3) DanmuItemView danmuItem3;
    @BindView(R.id.danmu_item4) DanmuItemView danmuItem4;
    @BindView(R.id.danmu_lay) View danmuLay;
    @BindView(R.id.loading_user) FCHeadImageView loadUserImg;
    @BindView(R.id.loading_view) View loadingView;
    @BindView(R.id.loading_view_above) View loadingViewAbove;
    @BindView(R.id.call_buddy) View callBuddy;
    /**
     * Started by enterRoom; Start, Ask and onDestroy stop it.
     */
    @BindView(R.id.shake_animation_view) ShakeScanView loadingAniamtionView;
    @BindView(R.id.game_view) View gameView;
    @BindView(R.id.question_type) TextView questionType;
    @BindView(R.id.question_curr_all) TextView qustionNo;
    @BindView(R.id.question_curr) TextView currQuestion;
    @BindView(R.id.player_curr_all) TextView playerCurrAll;
    @BindView(R.id.answer_list) RecyclerView answerList;
    @BindView(R.id.timeCount) RingProgressView timeCountView;
    @BindView(R.id.question_wating) TextView questionWaiting;
    @BindView(R.id.exercise_result_image) ImageView exerciseResultImage;
    @BindView(R.id.final_result) View resultView;
    @BindView(R.id.result_desc) TextView resultDesc;
    @BindView(R.id.final_user) FCHeadImageView finalUserImg;
    @BindView(R.id.result_rank) TextView resultRank;
    @BindView(R.id.result_title) TextView resultRankTitle;
    @BindView(R.id.award_number) TextView awardNumber;
    @BindView(R.id.star_bg) View gameResultStarBg;
    @BindView(R.id.exercise_again) TextView exerciseAgain;
    @BindView(R.id.exercise_togame) TextView exerciseTogame;
    @BindView(R.id.result_exercise_layout) LinearLayout resultExerciseLayout;
    @BindView(R.id.game_again) TextView gameAgain;
    @BindView(R.id.share) TextView share;
    @BindView(R.id.bottom_tips) TextView bottomTips;
    @BindView(R.id.result_game_layout) LinearLayout resultGameLayout;

    private AnswerAdapter answerAdapter;
    private ShareLauncher shareLauncher;
    /**
     * Null until the first enterRoom. While it is null, inRoom returns false, so every room push
     * is ignored.
     */
    private GameRoomInfo roomInfo;
    /**
     * 0 live, 1 practice, 2 review; only a live round pays a bonus.
     */
    private int roomType;
    /**
     * Set from the join reply, then updated by sync and by PlayerCount pushes. It is the divisor
     * of the result percentage.
     */
    private int playerCount;
    /**
     * Null from enterRoom until the first Ask, which makes sendAnswer ignore taps.
     */
    private Ask currentAsk;
    /**
     * Wall-clock ms at which the current question was shown; the answer time sent is measured from
     * here.
     */
    private long askTime;
    /**
     * Set once a choice is sent or the countdown ends, so a question is answered at most once.
     */
    private boolean answered;
    /**
     * Non-null once this round's result has arrived; enterRoom clears it for the next round.
     */
    private FinalResult finalResult;
    /**
     * Bullets waiting for a free row, served first in, first out.
     */
    private final LinkedList<ShowBullet> pendingBullets = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        setKeepScreenOn(true);
        shareLauncher = new ShareLauncher(this);
        shareLauncher.setCallback(this);

        answerAdapter = new AnswerAdapter(this);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        answerList.setAdapter(answerAdapter);
        // The adapter reports the row position; the choice argument is not used.
        answerAdapter.setItemListener((position, choice) -> sendAnswer(position));
        timeCountView.setAnimationCompeletedListener(() -> {
            // Once time is up, sendAnswer drops later taps, and the waiting text shows until the
            // next Ask.
            answered = true;
            questionWaiting.setVisibility(View.VISIBLE);
        });
        for (DanmuItemView item : new DanmuItemView[]{danmuItem1, danmuItem2, danmuItem3, danmuItem4}) {
            // A row that finishes takes the next queued bullet, if there is one.
            item.setDanmuListener(this::showNextBullet);
        }
        User user = BSApplication.getInstance().getCurrentUser();
        if (user != null) {
            // The waiting room shows the current user's avatar only when a user is logged in.
            ImageUtils.loadImage(BSApplication.getPictureService(), user.getAvatarUrl(), loadUserImg);
        }

        // Defaults to 0, a live round, when the extra is missing.
        roomType = getIntent().getIntExtra("game_room_type", 0);
        String info = getIntent().getStringExtra("game_room_info");
        // With a join reply, the room is shown at once and sync catches up in case the round is
        // already running. Without one, this screen joins by roomType itself.
        if (info != null) {
            enterRoom(new Gson().fromJson(info, GameRoomInfo.class));
            sync();
        } else {
            join(roomType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        shareLauncher.consumePendingResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareLauncher.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Leaving a round before its result tells the server this player is gone.
        if (roomInfo != null && finalResult == null) {
            SocketCommands.exit(null);
        }
        loadingAniamtionView.stop();
        super.onDestroy();
    }

    private void join(int type) {
        showDefaultLoading();
        SocketCommands.join(type, (rsp, status) -> {
            hideLoading();
            if (AppUtils.checkResponse(rsp, status)) {
                // roomType changes only on success, so a failed retry keeps the old type.
                roomType = type;
                enterRoom(new Gson().fromJson(rsp.getData(), GameRoomInfo.class));
            } else if (roomInfo == null) {
                finish();
            }
        });
    }

    /**
     * Shows the waiting room of a newly joined round.
     */
    private void enterRoom(GameRoomInfo info) {
        roomInfo = info;
        playerCount = info.count;
        // Clearing the result re-arms exit on destroy and resync on reconnect, and makes share
        // post a screenshot again.
        finalResult = null;
        currentAsk = null;
        qustionNo.setText("");
        currQuestion.setText("");
        // Empties the choice list left from the previous round.
        answerAdapter.setQuestion(null, 0);
        exerciseResultImage.setVisibility(View.GONE);
        showRoomType();
        showPlayers();
        resultView.setVisibility(View.GONE);
        gameView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAniamtionView.start();
    }

    /**
     * Catches up with the round: its type, its players and the question now asked, if any.
     */
    private void sync() {
        SocketCommands.sync((rsp, status) -> {
            // Failures are dropped silently, and the screen keeps what it already shows.
            if (status != WSResponseListener.WSStatus.STATUS_SUC || rsp.getCode() != 0 || rsp.getData() == null) {
                return;
            }
            GameInfo game = new Gson().fromJson(rsp.getData(), GameSyncRsp.class).game_info;
            // A game whose room differs from the one entered is ignored.
            if (game == null || !inRoom(game.room)) {
                return;
            }
            roomType = game.type;
            playerCount = game.play_count;
            showRoomType();
            showPlayers();
            // Replays the question only while state is 1 and the question differs from the one on
            // screen. With question 3 showing, a sync that reports 3 changes nothing, while 4 goes
            // through the Ask handler as if it had been pushed.
            if (game.state == 1 && game.question != null && (currentAsk == null || currentAsk.no != game.question.no)) {
                onEventMainThread(game.question);
                // Set after the replay because the Ask handler clears answered. A non-zero answer
                // in the sync reply blocks a second choice for the same question.
                answered = game.answer != 0;
            }
        });
    }

    private boolean inRoom(long room) {
        return roomInfo != null && roomInfo.room == room;
    }

    private void showRoomType() {
        // Any type other than 0 or 1 shows the review label.
        questionType.setText(roomType == 0 ? R.string.game_live : roomType == 1 ? R.string.game_practice : R.string.game_review);
    }

    private void showPlayers() {
        playerCurrAll.setText(getString(R.string.players, playerCount));
    }

    private void sendAnswer(int position) {
        // Drops taps in the waiting room, after a choice has been sent and after the countdown
        // ends.
        if (currentAsk == null || answered) {
            return;
        }
        // Set before sending, so a double tap sends only once; it is not undone if the send fails.
        answered = true;
        // Milliseconds since the question appeared here; a tap 3.2 s after the Ask sends 3200.
        int elapsed = (int) (System.currentTimeMillis() - askTime);
        // Choices are numbered from 1, as AnswerResult.correct is.
        SocketCommands.answer(roomInfo.room, currentAsk.no, position + 1, elapsed,
                (rsp, status) -> AppUtils.checkResponse(rsp, status));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketAuthSucess event) {
        // A new connection may have missed pushes.
        if (roomInfo != null && finalResult == null) {
            sync();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Start start) {
        if (!inRoom(start.room)) {
            return;
        }
        // The round begins: the waiting room is left and the game view shows the waiting text
        // until the first question.
        loadingAniamtionView.stop();
        loadingView.setVisibility(View.GONE);
        gameView.setVisibility(View.VISIBLE);
        questionWaiting.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Ask ask) {
        if (!inRoom(ask.room)) {
            return;
        }
        currentAsk = ask;
        // Each new question opens answering again and restarts the answer clock.
        answered = false;
        askTime = System.currentTimeMillis();
        loadingAniamtionView.stop();
        loadingView.setVisibility(View.GONE);
        gameView.setVisibility(View.VISIBLE);
        questionWaiting.setVisibility(View.GONE);
        exerciseResultImage.setVisibility(View.GONE);
        qustionNo.setText(getString(R.string.question_no, ask.no, ask.total));
        currQuestion.setText(ask.question);
        answerAdapter.setQuestion(ask.answers, ask.no);
        // A time of 0 or less falls back to a 10-second countdown.
        timeCountView.setDurationSeconds(ask.time > 0 ? ask.time : 10);
        timeCountView.startAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerResult result) {
        if (!inRoom(result.room)) {
            return;
        }
        answerAdapter.showResult(result);
        // The right or wrong image stays until the next Ask or enterRoom hides it.
        exerciseResultImage.setImageResource(result.result ? R.drawable.ic_answer_right : R.drawable.ic_answer_wrong);
        exerciseResultImage.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerCount count) {
        if (!inRoom(count.room)) {
            return;
        }
        playerCount = count.count;
        showPlayers();
        // Only a non-empty info is also shown as a bullet.
        if (!TextUtils.isEmpty(count.info)) {
            showBullet(count.getMsgShowBullet());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowBullet bullet) {
        if (inRoom(bullet.room)) {
            showBullet(bullet);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(News news) {
        // Not filtered by room: news from any push replaces the bottom tip.
        bottomTips.setText(news.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinalResult result) {
        // A result without this player's entry is ignored, and the round stays open.
        if (!inRoom(result.getRoom()) || result.getPlay() == null) {
            return;
        }
        // Storing the result marks the round as over for onDestroy, for reconnects and for share.
        finalResult = result;
        Rank play = result.getPlay();
        loadingView.setVisibility(View.GONE);
        gameView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(BSApplication.getPictureService(), play.getHead(), finalUserImg);
        resultRankTitle.setText(play.getName());
        resultRank.setText(getString(R.string.result_rank, play.getRank()));
        // The share of players ranked below, in whole percent. With 200 players and rank 5, (200 -
        // 5) * 100 / 200 = 97, because int division drops the .5. With no player count it falls
        // back to 0.
        int beaten = playerCount > 0 ? (playerCount - play.getRank()) * 100 / playerCount : 0;
        // First place gets its own text instead of a percentage.
        resultDesc.setText(play.getRank() == 1 ? getString(R.string.reusult_desc_1) : getString(R.string.reusult_desc, beaten));
        awardNumber.setText(getString(R.string.yuan, CommonUtils.formatFloat(play.getBonus())));
        // The star background shows only for a positive bonus.
        gameResultStarBg.setVisibility(play.getBonus() > 0 ? View.VISIBLE : View.GONE);
        // A live round has its own button row; practice and review offer another practice.
        resultGameLayout.setVisibility(roomType == 0 ? View.VISIBLE : View.GONE);
        resultExerciseLayout.setVisibility(roomType == 0 ? View.GONE : View.VISIBLE);
        if (roomType == 0) {
            // A live result can change credit and balance, so the user info is refreshed.
            BSApplication.getInstance().refreshUserInfo();
        }
    }

    /**
     * A free bullet row shows it at once; otherwise it waits for a row to finish.
     */
    private void showBullet(ShowBullet bullet) {
        // Rows are tried from 1 to 4, and the first idle one takes the bullet.
        for (DanmuItemView item : new DanmuItemView[]{danmuItem1, danmuItem2, danmuItem3, danmuItem4}) {
            if (!item.isShowing()) {
                item.showBullet(bullet);
                return;
            }
        }
        // The queue has no limit; it drains by one bullet each time a row finishes.
        pendingBullets.add(bullet);
    }

    private void showNextBullet() {
        if (!pendingBullets.isEmpty()) {
            // The oldest queued bullet goes out first.
            showBullet(pendingBullets.poll());
        }
    }

    @OnClick(R.id.send_toast)
    void onSendToastClick() {
        // With no room there is nothing to send to, so no dialog opens.
        if (roomInfo == null) {
            return;
        }
        FcRCDlg dialog = new FcRCDlg(this);
        dialog.setTitleText(getString(R.string.send_toast));
        dialog.configureInput(true, getString(R.string.bullet_hint));
        dialog.setOkButton(getString(R.string.sure), v -> {
            String text = dialog.getInputText().trim();
            // Blank or whitespace-only text is not sent; the dialog closes either way.
            if (!text.isEmpty()) {
                SocketCommands.bullet(roomInfo.room, text, (rsp, status) -> AppUtils.checkResponse(rsp, status));
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    @OnClick(R.id.exercise_again)
    void exerciseAgain() {
        // Joins again with the current type, so practice repeats practice and review repeats
        // review.
        join(roomType);
    }

    @OnClick(R.id.exercise_togame)
    void togameAgain() {
        // This and gameAgain both join a live round.
        join(0);
    }

    @OnClick(R.id.game_again)
    void gameAgain() {
        join(0);
    }

    /**
     * Before the result this shares a picture of the waiting room to call friends in; after it,
     * the result card with the invitation QR code.
     */
    @OnClick({R.id.call_buddy, R.id.share})
    void share() {
        new SharePanel(this).setItemListener((panel, shareType) -> {
            showDefaultLoading();
            if (finalResult == null) {
                // Before the result, the whole window is captured as it looks now.
                View screen = getWindow().getDecorView();
                Bitmap bitmap = ViewUtils.viewToBitmap(screen.getWidth(), screen.getHeight(), screen);
                ShareHelper.sharePartyScreenshot(this, shareLauncher, shareType, bitmap, null);
                return;
            }
            // After the result, a 110 dp QR code for the share link is built off the main thread.
            // The result card is then composed on the main thread.
            addDisposable(QrCodeGenerator.createQrCode(this,
                    ShareLinkBuilder.buildShareLink(ShareLinkBuilder.getShareUrl(), shareType),
                    DensityUtil.dp2px(this, 110.0F))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Bitmap>() {
                        @Override public void onError(Throwable e) {
                            // On error, loading is hidden here; on success it is hidden later in
                            // onShareResult.
                            hideLoading();
                        }

                        @Override public void onComplete() {

                        }

                        @Override public void onNext(Bitmap qrBitmap) {
                            // At least 1 player is passed, so a count of 0 never reaches the card.
                            ShareHelper.createResultShareImage(Math.max(1, playerCount), finalResult,
                                    finalResult.getPlay().getHead(), qrBitmap, GameActivity.this, shareLauncher, shareType, null);
                        }
                    }));
        }).show();
    }

    @Override
    public void onShareResult(ShareResult result) {
        ShareHelper.handleShareResult(this, result);
        hideLoading();
        // A result code of 0 claims the share award under "game".
        if (result.getResultCode() == 0) {
            BSApplication.getInstance().claimShareAward("game");
        }
    }
}
