/*
 * Fills the four view fields of FCSimpleDlg and makes a click on the cancel view call dismiss;
 * unbind clears the fields and the listener.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class FCSimpleDlg_ViewBinding implements Unbinder {
  private FCSimpleDlg target;

  private View cancelButtonView;

  @UiThread
  public FCSimpleDlg_ViewBinding(final FCSimpleDlg target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.desc, "field 'message'", TextView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mBtnOk'", TextView.class);

    // The cancel view is found once and used twice: it is cast into mBtnCancel and given the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mBtnCancel' and method 'dismiss'");
    target.mBtnCancel = Utils.castView(view, R.id.cancel_btn, "field 'mBtnCancel'", TextView.class);
    cancelButtonView = view;
    // The debouncing listener filters rapid repeat clicks before calling dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FCSimpleDlg target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.mBtnOk = null;
    target.mBtnCancel = null;

    // Detaching the listener keeps later clicks from reaching the unbound dialog.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
