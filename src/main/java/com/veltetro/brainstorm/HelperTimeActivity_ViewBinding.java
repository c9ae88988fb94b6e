package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the schedule list and the exit button's click.
 */
public class HelperTimeActivity_ViewBinding implements Unbinder {
  private HelperTimeActivity target;

  private View outView;

  @UiThread
  public HelperTimeActivity_ViewBinding(HelperTimeActivity target, View source) {
    this.target = target;

    View view;
    target.answerTimeRecyclerview = Utils.findRequiredViewAsType(source, R.id.answer_time_recyclerview, "field 'answerTimeRecyclerview'", RecyclerView.class);
    // common_out has no field, so the view is kept in outView only to clear its listener in
    // unbind.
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
    HelperTimeActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerTimeRecyclerview = null;

    outView.setOnClickListener(null);
    outView = null;
  }
}
