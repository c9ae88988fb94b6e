package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the product list and the close button. Unbind may be called only once.
 */
public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  private View outView;

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    // Required binding: throws if charge_recyclerview is missing or is not a RecyclerView.
    target.chargeRecyclerview = Utils.findRequiredViewAsType(source, R.id.charge_recyclerview, "field 'chargeRecyclerview'", RecyclerView.class);
    View view;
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
    ChargeActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeRecyclerview = null;

    // Clearing the listener drops the reference it holds to the activity.
    outView.setOnClickListener(null);
    outView = null;
  }
}
