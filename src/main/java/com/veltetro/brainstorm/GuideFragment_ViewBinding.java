package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns GuideFragment's three view fields, and clears them again in unbind.
 */
public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // ButterKnife throws if any id is missing from the layout or has the wrong view type. The
    // quoted text names the field in that error.
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guide_image, "field 'guideImage'", ImageView.class);
    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guideTitle'", TextView.class);
    target.guideDesc = Utils.findRequiredViewAsType(source, R.id.guide_desc, "field 'guideDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.guideImage = null;
    target.guideTitle = null;
    target.guideDesc = null;
  }
}
