/*
 * Connects FCWithdrawDialog to its inflated views. The constructor, run by ButterKnife.bind, looks
 * up every required view by id, casts it into the dialog's fields and wires the close and cancel
 * views to dismiss. unbind reverses this, clearing the fields and click listeners, and can succeed
 * only once per binding.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class FCWithdrawDialog_ViewBinding implements Unbinder {
  private FCWithdrawDialog target;

  /**
   * Kept so that unbind can remove the click listener; the close and cancel views also sit in
   * target fields, which unbind clears first.
   */
  private View closeView;

  private View cancelView;

  @UiThread
  public FCWithdrawDialog_ViewBinding(final FCWithdrawDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout lacks this id, rather than
    // leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'dismiss'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.specification = Utils.findRequiredViewAsType(source, R.id.specification, "field 'specification'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.desc, "field 'message'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'dismiss'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bindButton = Utils.findRequiredViewAsType(source, R.id.bind_button, "field 'bindButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCWithdrawDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
    target.specification = null;
    target.titleBar = null;
    target.message = null;
    target.tips = null;
    target.okBtn = null;
    target.cancelBtn = null;
    target.bottomLayout = null;
    target.bindButton = null;

    // Listeners are removed after the target fields are nulled; closeView and cancelView still
    // hold the views at this point.
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
