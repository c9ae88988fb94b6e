/*
 * Connects FCConvertCoinDialog to its layout: it fills the five view fields and makes a click on
 * the close view call dismiss, and unbind undoes both.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class FCConvertCoinDialog_ViewBinding implements Unbinder {
  private FCConvertCoinDialog target;

  /**
   * Kept so unbind can detach the click listener from the close view.
   */
  private View closeButtonView;

  @UiThread
  public FCConvertCoinDialog_ViewBinding(final FCConvertCoinDialog target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.desc, "field 'message'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mEditInput'", EditText.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mBtnOk'", TextView.class);

    // The close view has no field of its own; it is looked up only to carry the click listener.
    View view = Utils.findRequiredView(source, R.id.close, "method 'dismiss'");
    closeButtonView = view;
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
    FCConvertCoinDialog target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.tips = null;
    target.mEditInput = null;
    target.mBtnOk = null;

    // Removing the listener stops later clicks from reaching the unbound dialog.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
