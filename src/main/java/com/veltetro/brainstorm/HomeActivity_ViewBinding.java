package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.app.ui.FCHeadImageView;

/**
 * Binds HomeActivity's views from its layout and routes their clicks to its methods. unbind()
 * undoes both, and each instance serves one bind and one unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Click-bound views are kept here so unbind() can detach their listeners even after the target's
   * fields are cleared.
   */
  private View viewHeadImage;

  private View viewCornImage;

  private View viewGameLayout;

  private View viewRank;

  private View viewInvate;

  private View viewWalletLayout;

  private View viewCornAdd;

  private View viewHelperLayout;

  private View viewCommonRight;

  /**
   * Every lookup is required. A missing id or a view of another type throws while binding, so a
   * layout change that drops or retypes one of these ids fails as soon as the screen opens.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // One view serves as both field and click source. The description string only appears in the
    // exception message.
    view = Utils.findRequiredView(source, R.id.home_top_bar_icon, "field 'headImageView' and method 'openNavView'");
    target.headImageView = Utils.castView(view, R.id.home_top_bar_icon, "field 'headImageView'", FCHeadImageView.class);
    viewHeadImage = view;
    // Debounced listener: a second tap that arrives before the first is handled is dropped, so a
    // double tap starts the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openNavView();
      }
    });
    target.homeTopBarLayout = Utils.findRequiredViewAsType(source, R.id.home_top_bar_layout, "field 'homeTopBarLayout'", RelativeLayout.class);
    // The coin image and the add icon next to it call different methods: startCoinActivity here
    // and startChargeActivity at home_corn_add.
    view = Utils.findRequiredView(source, R.id.home_corn_image, "field 'homeCornImage' and method 'startCoinActivity'");
    target.homeCornImage = Utils.castView(view, R.id.home_corn_image, "field 'homeCornImage'", ImageView.class);
    viewCornImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCoinActivity();
      }
    });
    target.homeWalletImage = Utils.findRequiredViewAsType(source, R.id.home_wallet_image, "field 'homeWalletImage'", ImageView.class);
    target.homeCornWalletLayout = Utils.findRequiredViewAsType(source, R.id.home_corn_wallet_layout, "field 'homeCornWalletLayout'", LinearLayout.class);
    target.brainstormGame = Utils.findRequiredViewAsType(source, R.id.brainstorm_game, "field 'brainstormGame'", TextView.class);
    target.brainstormGameSpecification = Utils.findRequiredViewAsType(source, R.id.brainstorm_game_specification, "field 'brainstormGameSpecification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.brainstorm_game_layout, "field 'brainstormGameLayout' and method 'startGameChiji'");
    target.brainstormGameLayout = Utils.castView(view, R.id.brainstorm_game_layout, "field 'brainstormGameLayout'", RelativeLayout.class);
    viewGameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGameChiji();
      }
    });
    view = Utils.findRequiredView(source, R.id.brainstorm_rank, "field 'brainstormRank' and method 'startRankActivity'");
    target.brainstormRank = Utils.castView(view, R.id.brainstorm_rank, "field 'brainstormRank'", RelativeLayout.class);
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startRankActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.brainstorm_invate, "field 'brainstormInvate' and method 'onShareClick'");
    target.brainstormInvate = Utils.castView(view, R.id.brainstorm_invate, "field 'brainstormInvate'", RelativeLayout.class);
    viewInvate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // Plain field bindings have no listener, so unbind() only nulls them.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.homeCornText = Utils.findRequiredViewAsType(source, R.id.home_corn_text, "field 'homeCornText'", TextView.class);
    target.homeWalletText = Utils.findRequiredViewAsType(source, R.id.home_wallet_text, "field 'homeWalletText'", TextView.class);
    target.homeCornLayout = Utils.findRequiredViewAsType(source, R.id.home_corn_layout, "field 'homeCornLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.home_wallet_layout, "field 'homeWalletLayout' and method 'startWalletActivity'");
    target.homeWalletLayout = Utils.castView(view, R.id.home_wallet_layout, "field 'homeWalletLayout'", RelativeLayout.class);
    viewWalletLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startWalletActivity();
      }
    });
    target.homeDrawerlayout = Utils.findRequiredViewAsType(source, R.id.home_drawerlayout, "field 'homeDrawerlayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.home_corn_add, "field 'homeCornAdd' and method 'startChargeActivity'");
    target.homeCornAdd = Utils.castView(view, R.id.home_corn_add, "field 'homeCornAdd'", ImageView.class);
    viewCornAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startChargeActivity();
      }
    });
    target.brainstormDesc = Utils.findRequiredViewAsType(source, R.id.brainstorm_desc, "field 'brainstormDesc'", TextView.class);
    target.brainstormTips = Utils.findRequiredViewAsType(source, R.id.brainstorm_tips, "field 'brainstormTips'", ImageView.class);
    target.brainstormJoins = Utils.findRequiredViewAsType(source, R.id.brainstorm_joins, "field 'brainstormJoins'", TextView.class);
    target.brainstormHelperGame = Utils.findRequiredViewAsType(source, R.id.brainstorm_helper_game, "field 'brainstormHelperGame'", TextView.class);
    target.brainstormHelperDesc = Utils.findRequiredViewAsType(source, R.id.brainstorm_helper_desc, "field 'brainstormHelperDesc'", TextView.class);
    target.brainstormHelperTips = Utils.findRequiredViewAsType(source, R.id.brainstorm_helper_tips, "field 'brainstormHelperTips'", TextView.class);
    target.brainstormHelperGameSpecification = Utils.findRequiredViewAsType(source, R.id.brainstorm_helper_game_specification, "field 'brainstormHelperGameSpecification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.brainstorm_helper_layout, "field 'brainstormHelperLayout' and method 'startHelperActivity'");
    target.brainstormHelperLayout = Utils.castView(view, R.id.brainstorm_helper_layout, "field 'brainstormHelperLayout'", RelativeLayout.class);
    viewHelperLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startHelperActivity();
      }
    });
    // Click target only. No field exists for common_right, so viewCommonRight is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'startHelpActivity'");
    viewCommonRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startHelpActivity();
      }
    });
  }

  /**
   * Call this once. target is nulled first, so a second call throws. The fields are cleared so the
   * activity no longer holds its views. The listeners are removed because each one captures target
   * and would keep the activity reachable from its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.homeTopBarLayout = null;
    target.homeCornImage = null;
    target.homeWalletImage = null;
    target.homeCornWalletLayout = null;
    target.brainstormGame = null;
    target.brainstormGameSpecification = null;
    target.brainstormGameLayout = null;
    target.brainstormRank = null;
    target.brainstormInvate = null;
    target.navView = null;
    target.homeCornText = null;
    target.homeWalletText = null;
    target.homeCornLayout = null;
    target.homeWalletLayout = null;
    target.homeDrawerlayout = null;
    target.homeCornAdd = null;
    target.brainstormDesc = null;
    target.brainstormTips = null;
    target.brainstormJoins = null;
    target.brainstormHelperGame = null;
    target.brainstormHelperDesc = null;
    target.brainstormHelperTips = null;
    target.brainstormHelperGameSpecification = null;
    target.brainstormHelperLayout = null;

    // The constructor always sets these, so they are non-null on the first unbind.
    viewHeadImage.setOnClickListener(null);
    viewHeadImage = null;
    viewCornImage.setOnClickListener(null);
    viewCornImage = null;
    viewGameLayout.setOnClickListener(null);
    viewGameLayout = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewInvate.setOnClickListener(null);
    viewInvate = null;
    viewWalletLayout.setOnClickListener(null);
    viewWalletLayout = null;
    viewCornAdd.setOnClickListener(null);
    viewCornAdd = null;
    viewHelperLayout.setOnClickListener(null);
    viewHelperLayout = null;
    viewCommonRight.setOnClickListener(null);
    viewCommonRight = null;
  }
}
