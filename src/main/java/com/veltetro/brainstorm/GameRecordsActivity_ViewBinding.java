package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the game history list and the back button.
 */
public class GameRecordsActivity_ViewBinding implements Unbinder {
  private GameRecordsActivity target;

  private View outEventView;

  @UiThread
  public GameRecordsActivity_ViewBinding(final GameRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'titleView'", TextView.class);
    target.recordList = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recordList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_out, "method 'outEvent'");
    outEventView = view;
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
    GameRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recordList = null;

    outEventView.setOnClickListener(null);
    outEventView = null;
  }
}
