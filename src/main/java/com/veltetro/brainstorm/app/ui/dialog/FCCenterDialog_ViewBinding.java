/*
 * Fills the four view fields of FCCenterDialog from its inflated layout and clears them again on
 * unbind.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class FCCenterDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private FCCenterDialog target;

  @UiThread
  public FCCenterDialog_ViewBinding(FCCenterDialog target, View source) {
    this.target = target;

    target.centerDialogTitle = Utils.findRequiredViewAsType(source, R.id.center_dialog_title, "field 'centerDialogTitle'", TextView.class);
    target.centerDialogDesc = Utils.findRequiredViewAsType(source, R.id.center_dialog_desc, "field 'centerDialogDesc'", TextView.class);
    target.centerDialogAward = Utils.findRequiredViewAsType(source, R.id.center_dialog_award, "field 'centerDialogAward'", TextView.class);
    target.centerDialogAwardLayout = Utils.findRequiredViewAsType(source, R.id.center_dialog_award_layout, "field 'centerDialogAwardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCCenterDialog target = this.target;
    // A second unbind throws instead of clearing twice; afterwards the dialog's view fields are
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerDialogTitle = null;
    target.centerDialogDesc = null;
    target.centerDialogAward = null;
    target.centerDialogAwardLayout = null;
  }
}
