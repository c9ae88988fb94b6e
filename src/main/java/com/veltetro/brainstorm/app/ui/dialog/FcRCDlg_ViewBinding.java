/*
 * Connects FcRCDlg to its views. ButterKnife.bind runs the constructor, which fills the title,
 * message, input and button fields from required ids and routes clicks on the cancel and close
 * views to dismiss. unbind clears those fields and listeners and throws if called a second time.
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

public class FcRCDlg_ViewBinding implements Unbinder {
  private FcRCDlg target;

  private View cancelView;

  private View closeView;

  @UiThread
  public FcRCDlg_ViewBinding(final FcRCDlg target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.desc, "field 'message'", TextView.class);
    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mEditInput'", EditText.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mBtnOk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mBtnCancel' and method 'dismiss'");
    target.mBtnCancel = Utils.castView(view, R.id.cancel_btn, "field 'mBtnCancel'", TextView.class);
    cancelView = view;
    // Debounced so that a rapid double tap calls dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    // The close view only gets a click handler and no field receives it, so it is kept in
    // closeView for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'dismiss'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FcRCDlg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.mEditInput = null;
    target.mBtnOk = null;
    target.mBtnCancel = null;

    // Both click views are unwired after the fields are cleared; the views themselves stay in the
    // layout.
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
