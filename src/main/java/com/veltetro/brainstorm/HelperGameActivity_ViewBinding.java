package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds HelperGameActivity's view fields and click handlers. Each clickable view is kept in a
 * field so unbind can detach its listener.
 */
public class HelperGameActivity_ViewBinding implements Unbinder {
  private HelperGameActivity target;

  private View timeLayoutView;
  private View reviewLayoutView;
  private View gameLayoutView;
  private View settingLayoutView;
  private View outView;

  @UiThread
  public HelperGameActivity_ViewBinding(HelperGameActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler.
    View view;
    target.helperViewpager = Utils.findRequiredViewAsType(source, R.id.helper_viewpager, "field 'helperViewpager'", ViewPager.class);
    target.gameHelperPoint = Utils.findRequiredViewAsType(source, R.id.game_helper_point, "field 'gameHelperPoint'", LinearLayout.class);
    target.gameHelperLayout = Utils.findRequiredViewAsType(source, R.id.game_helper_layout, "field 'gameHelperLayout'", RelativeLayout.class);
    target.helperAnswerTimeIcon = Utils.findRequiredViewAsType(source, R.id.helper_answer_time_icon, "field 'helperAnswerTimeIcon'", ImageView.class);
    target.helperAnswerTime = Utils.findRequiredViewAsType(source, R.id.helper_answer_time, "field 'helperAnswerTime'", TextView.class);
    // findRequiredView and castView are separate steps so the same view instance both fills the
    // field and gets the listener. If the view is missing, the error names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.helper_answer_time_layout, "field 'helperAnswerTimeLayout' and method 'onStartTimeActivity'");
    target.helperAnswerTimeLayout = Utils.castView(view, R.id.helper_answer_time_layout, "field 'helperAnswerTimeLayout'", LinearLayout.class);
    timeLayoutView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap starts only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeActivity();
      }
    });
    target.helperAnswerReviewIcon = Utils.findRequiredViewAsType(source, R.id.helper_answer_review_icon, "field 'helperAnswerReviewIcon'", ImageView.class);
    target.helperReviewTime = Utils.findRequiredViewAsType(source, R.id.helper_review_time, "field 'helperReviewTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.helper_answer_review_layout, "field 'helperAnswerReviewLayout' and method 'onStartReviewActivity'");
    target.helperAnswerReviewLayout = Utils.castView(view, R.id.helper_answer_review_layout, "field 'helperAnswerReviewLayout'", LinearLayout.class);
    reviewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartReviewActivity();
      }
    });
    target.helperAnswerGameIcon = Utils.findRequiredViewAsType(source, R.id.helper_answer_game_icon, "field 'helperAnswerGameIcon'", ImageView.class);
    target.helperAnswerGame = Utils.findRequiredViewAsType(source, R.id.helper_answer_game, "field 'helperAnswerGame'", TextView.class);
    target.helperAnswerGameDesc = Utils.findRequiredViewAsType(source, R.id.helper_answer_game_desc, "field 'helperAnswerGameDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.helper_answer_game_layout, "field 'helperAnswerGameLayout' and method 'onStartExerciseActivity'");
    target.helperAnswerGameLayout = Utils.castView(view, R.id.helper_answer_game_layout, "field 'helperAnswerGameLayout'", LinearLayout.class);
    gameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartExerciseActivity();
      }
    });
    target.helperAnswerSettingIcon = Utils.findRequiredViewAsType(source, R.id.helper_answer_setting_icon, "field 'helperAnswerSettingIcon'", ImageView.class);
    target.helperAnswerSetting = Utils.findRequiredViewAsType(source, R.id.helper_answer_setting, "field 'helperAnswerSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.helper_answer_setting_layout, "field 'helperAnswerSettingLayout' and method 'onStartSettingActivity'");
    target.helperAnswerSettingLayout = Utils.castView(view, R.id.helper_answer_setting_layout, "field 'helperAnswerSettingLayout'", LinearLayout.class);
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartSettingActivity();
      }
    });
    // common_out has a click handler but no field, so only the view reference is stored.
    view = Utils.findRequiredView(source, R.id.common_out, "method 'outEvent'");
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperGameActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helperViewpager = null;
    target.gameHelperPoint = null;
    target.gameHelperLayout = null;
    target.helperAnswerTimeIcon = null;
    target.helperAnswerTime = null;
    target.helperAnswerTimeLayout = null;
    target.helperAnswerReviewIcon = null;
    target.helperReviewTime = null;
    target.helperAnswerReviewLayout = null;
    target.helperAnswerGameIcon = null;
    target.helperAnswerGame = null;
    target.helperAnswerGameDesc = null;
    target.helperAnswerGameLayout = null;
    target.helperAnswerSettingIcon = null;
    target.helperAnswerSetting = null;
    target.helperAnswerSettingLayout = null;

    // The anonymous listeners capture the activity. Removing them stops the views from holding it
    // after unbind.
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    reviewLayoutView.setOnClickListener(null);
    reviewLayoutView = null;
    gameLayoutView.setOnClickListener(null);
    gameLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    outView.setOnClickListener(null);
    outView = null;
  }
}
