package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.app.ui.FCHeadImageView;

/**
 * Assigns HelperGameFragment's seven view fields, and clears them again in unbind.
 */
public class HelperGameFragment_ViewBinding implements Unbinder {
  private HelperGameFragment target;

  @UiThread
  public HelperGameFragment_ViewBinding(HelperGameFragment target, View source) {
    this.target = target;

    // ButterKnife throws if any id is missing from the layout or has another view type. The quoted
    // text names the field in that error.
    target.helperThirdLogo = Utils.findRequiredViewAsType(source, R.id.helper_third_logo, "field 'helperThirdLogo'", FCHeadImageView.class);
    target.helperThirdName = Utils.findRequiredViewAsType(source, R.id.helper_third_name, "field 'helperThirdName'", TextView.class);
    target.gameBonus = Utils.findRequiredViewAsType(source, R.id.game_bonus, "field 'gameBonus'", TextView.class);
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'gameTime'", TextView.class);
    target.helperThirdMainLayout = Utils.findRequiredViewAsType(source, R.id.helper_third_main_layout, "field 'helperThirdMainLayout'", LinearLayout.class);
    target.gameJoin = Utils.findRequiredViewAsType(source, R.id.game_join, "field 'gameJoin'", TextView.class);
    target.starImage = Utils.findRequiredViewAsType(source, R.id.star_image, "field 'starImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so calling unbind a second time hits the check above and
    // throws.
    this.target = null;

    target.helperThirdLogo = null;
    target.helperThirdName = null;
    target.gameBonus = null;
    target.gameTime = null;
    target.helperThirdMainLayout = null;
    target.gameJoin = null;
    target.starImage = null;
  }
}
