/*
 * Connects the view fields of FCTitleHelper to views inside a given root and later clears them.
 * ButterKnife.bind finds this class by the target's class name plus _ViewBinding and runs the
 * constructor, which fills each field. unbind nulls the same fields and can run only once, because
 * it drops its target reference first.
 */
package com.veltetro.brainstorm.app.ac.title;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;

public class FCTitleHelper_ViewBinding implements Unbinder {
  private FCTitleHelper target;

  @UiThread
  public FCTitleHelper_ViewBinding(FCTitleHelper target, View source) {
    this.target = target;

    // Each lookup searches the source view and its descendants by id. It throws
    // IllegalStateException naming the quoted field when the view is absent or of another type, so
    // a layout lacking any of these ids fails at bind time.
    target.layout = Utils.findRequiredViewAsType(source, R.id.app_title_layout, "field 'layout'", RelativeLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.app_title_head, "field 'head'", FCHeadImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.app_title_left_text, "field 'leftText'", TextView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.app_title_left_button, "field 'leftButton'", ImageView.class);
    target.leftButtonRedPoint = Utils.findRequiredViewAsType(source, R.id.app_title_left_button_red_point, "field 'leftButtonRedPoint'", TextView.class);
    // Fields typed as plain View skip the type check and only need to exist.
    target.leftBtnLay = Utils.findRequiredView(source, R.id.app_title_left_button_lay, "field 'leftBtnLay'");
    target.text = Utils.findRequiredViewAsType(source, R.id.app_title_text, "field 'text'", TextView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.app_title_icon, "field 'titleIcon'", ImageView.class);
    target.titleIconLay = Utils.findRequiredView(source, R.id.app_title_icon_lay, "field 'titleIconLay'");
    target.rightText = Utils.findRequiredViewAsType(source, R.id.app_title_right_text, "field 'rightText'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.app_title_right_button, "field 'rightButton'", ImageView.class);
    target.rightButtonRedPoint = Utils.findRequiredViewAsType(source, R.id.app_title_right_button_red_point, "field 'rightButtonRedPoint'", TextView.class);
    target.rightBtnLay = Utils.findRequiredView(source, R.id.app_title_right_button_lay, "field 'rightBtnLay'");
    target.divider = Utils.findRequiredView(source, R.id.app_title_divider, "field 'divider'");
  }

  /**
   * A subclass that overrides this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    FCTitleHelper target = this.target;
    // A second unbind finds target already null and throws, which is how a repeated
    // FCTitleHelper.release call surfaces.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the helper's references to the views. After this, any FCTitleHelper
    // setter would reach a null field.
    target.layout = null;
    target.head = null;
    target.leftText = null;
    target.leftButton = null;
    target.leftButtonRedPoint = null;
    target.leftBtnLay = null;
    target.text = null;
    target.titleIcon = null;
    target.titleIconLay = null;
    target.rightText = null;
    target.rightButton = null;
    target.rightButtonRedPoint = null;
    target.rightBtnLay = null;
    target.divider = null;
  }
}
