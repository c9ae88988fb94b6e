/*
 * Connects GameActivity's view fields and click handlers to the views inside a given root view,
 * and later releases them. The constructor looks up each view by resource id and stores it in an
 * activity field. For clickable views it also keeps the view in a private field and installs a
 * listener that forwards to an activity method. unbind must run at most once after construction.
 * It clears the activity fields, removes the listeners through the kept views and drops every
 * reference, so the activity no longer points at any of these views.
 */
package com.veltetro.brainstorm.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.ui.DanmuItemView;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;
import com.veltetro.brainstorm.app.ui.RingProgressView;
import com.veltetro.brainstorm.app.ui.ShakeScanView;

/**
 * Holds the bound activity until unbind. The seven View fields exist so unbind can remove the
 * listeners installed on those views.
 */
public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private GameActivity target;

  private View callBuddyView;

  private View exerciseAgainView;

  private View exerciseTogameView;

  private View gameAgainView;

  private View shareView;

  private View sendToastView;

  private View closeResultView;

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same found view can be stored, kept for unbind and
    // given a listener.
    View view;
    target.danmuItem1 = Utils.findRequiredViewAsType(source, R.id.danmu_item1, "field 'danmuItem1'", DanmuItemView.class);
    target.danmuItem2 = Utils.findRequiredViewAsType(source, R.id.danmu_item2, "field 'danmuItem2'", DanmuItemView.class);
    target.danmuItem3 = Utils.findRequiredViewAsType(source, R.id.danmu_item3, "field 'danmuItem3'", DanmuItemView.class);
    target.danmuItem4 = Utils.findRequiredViewAsType(source, R.id.danmu_item4, "field 'danmuItem4'", DanmuItemView.class);
    target.danmuLay = Utils.findRequiredView(source, R.id.danmu_lay, "field 'danmuLay'");
    target.loadUserImg = Utils.findRequiredViewAsType(source, R.id.loading_user, "field 'loadUserImg'", FCHeadImageView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingViewAbove = Utils.findRequiredView(source, R.id.loading_view_above, "field 'loadingViewAbove'");
    // The call_buddy view and the share button both forward to target.share(), so either one
    // starts the same action.
    view = Utils.findRequiredView(source, R.id.call_buddy, "field 'callBuddy' and method 'share'");
    target.callBuddy = view;
    callBuddyView = view;
    // The debouncing listener ignores further clicks until the current click's handling has
    // returned to the main loop, so a fast double tap calls share() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    target.loadingAniamtionView = Utils.findRequiredViewAsType(source, R.id.shake_animation_view, "field 'loadingAniamtionView'", ShakeScanView.class);
    target.gameView = Utils.findRequiredView(source, R.id.game_view, "field 'gameView'");
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.qustionNo = Utils.findRequiredViewAsType(source, R.id.question_curr_all, "field 'qustionNo'", TextView.class);
    target.currQuestion = Utils.findRequiredViewAsType(source, R.id.question_curr, "field 'currQuestion'", TextView.class);
    target.playerCurrAll = Utils.findRequiredViewAsType(source, R.id.player_curr_all, "field 'playerCurrAll'", TextView.class);
    target.answerList = Utils.findRequiredViewAsType(source, R.id.answer_list, "field 'answerList'", RecyclerView.class);
    target.timeCountView = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCountView'", RingProgressView.class);
    target.questionWaiting = Utils.findRequiredViewAsType(source, R.id.question_wating, "field 'questionWaiting'", TextView.class);
    target.exerciseResultImage = Utils.findRequiredViewAsType(source, R.id.exercise_result_image, "field 'exerciseResultImage'", ImageView.class);
    target.resultView = Utils.findRequiredView(source, R.id.final_result, "field 'resultView'");
    target.resultDesc = Utils.findRequiredViewAsType(source, R.id.result_desc, "field 'resultDesc'", TextView.class);
    target.finalUserImg = Utils.findRequiredViewAsType(source, R.id.final_user, "field 'finalUserImg'", FCHeadImageView.class);
    target.resultRank = Utils.findRequiredViewAsType(source, R.id.result_rank, "field 'resultRank'", TextView.class);
    target.resultRankTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultRankTitle'", TextView.class);
    target.awardNumber = Utils.findRequiredViewAsType(source, R.id.award_number, "field 'awardNumber'", TextView.class);
    target.gameResultStarBg = Utils.findRequiredView(source, R.id.star_bg, "field 'gameResultStarBg'");
    // Found once as a plain View and then cast with castView. The untyped view is kept for unbind,
    // while the field gets the TextView type.
    view = Utils.findRequiredView(source, R.id.exercise_again, "field 'exerciseAgain' and method 'exerciseAgain'");
    target.exerciseAgain = Utils.castView(view, R.id.exercise_again, "field 'exerciseAgain'", TextView.class);
    exerciseAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exerciseAgain();
      }
    });
    // The field is exerciseTogame, but a click calls togameAgain.
    view = Utils.findRequiredView(source, R.id.exercise_togame, "field 'exerciseTogame' and method 'togameAgain'");
    target.exerciseTogame = Utils.castView(view, R.id.exercise_togame, "field 'exerciseTogame'", TextView.class);
    exerciseTogameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.togameAgain();
      }
    });
    target.resultExerciseLayout = Utils.findRequiredViewAsType(source, R.id.result_exercise_layout, "field 'resultExerciseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.game_again, "field 'gameAgain' and method 'gameAgain'");
    target.gameAgain = Utils.castView(view, R.id.game_again, "field 'gameAgain'", TextView.class);
    gameAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gameAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    target.bottomTips = Utils.findRequiredViewAsType(source, R.id.bottom_tips, "field 'bottomTips'", TextView.class);
    target.resultGameLayout = Utils.findRequiredViewAsType(source, R.id.result_game_layout, "field 'resultGameLayout'", LinearLayout.class);
    // send_toast and close_result get no activity field; only the kept view references them, so
    // the listener can be detached later.
    view = Utils.findRequiredView(source, R.id.send_toast, "method 'onSendToastClick'");
    sendToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendToastClick();
      }
    });
    // Clicking close_result calls the activity's own finish().
    view = Utils.findRequiredView(source, R.id.close_result, "method 'finish'");
    closeResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields lets the old view hierarchy be collected even while the
    // activity object stays alive.
    target.danmuItem1 = null;
    target.danmuItem2 = null;
    target.danmuItem3 = null;
    target.danmuItem4 = null;
    target.danmuLay = null;
    target.loadUserImg = null;
    target.loadingView = null;
    target.loadingViewAbove = null;
    target.callBuddy = null;
    target.loadingAniamtionView = null;
    target.gameView = null;
    target.questionType = null;
    target.qustionNo = null;
    target.currQuestion = null;
    target.playerCurrAll = null;
    target.answerList = null;
    target.timeCountView = null;
    target.questionWaiting = null;
    target.exerciseResultImage = null;
    target.resultView = null;
    target.resultDesc = null;
    target.finalUserImg = null;
    target.resultRank = null;
    target.resultRankTitle = null;
    target.awardNumber = null;
    target.gameResultStarBg = null;
    target.exerciseAgain = null;
    target.exerciseTogame = null;
    target.resultExerciseLayout = null;
    target.gameAgain = null;
    target.share = null;
    target.bottomTips = null;
    target.resultGameLayout = null;

    // Each listener is an anonymous class that captures the activity. Detaching it from its view
    // breaks the view-to-activity reference as well.
    callBuddyView.setOnClickListener(null);
    callBuddyView = null;
    exerciseAgainView.setOnClickListener(null);
    exerciseAgainView = null;
    exerciseTogameView.setOnClickListener(null);
    exerciseTogameView = null;
    gameAgainView.setOnClickListener(null);
    gameAgainView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    sendToastView.setOnClickListener(null);
    sendToastView = null;
    closeResultView.setOnClickListener(null);
    closeResultView = null;
  }
}
