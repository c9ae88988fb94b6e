package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the about screen's version text and close button. Unbind may be called only once.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View outView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.aboutNameVersion = Utils.findRequiredViewAsType(source, R.id.about_name_version, "field 'aboutNameVersion'", TextView.class);
    View view;
    // This is a required view, so the lookup throws if common_out is not in the layout.
    view = Utils.findRequiredView(source, R.id.common_out, "method 'outEvent'");
    outView = view;
    // The debouncing listener collapses rapid repeat taps, so outEvent is not called several times
    // in a row.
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
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutNameVersion = null;

    // Removing the listener drops its reference to the activity.
    outView.setOnClickListener(null);
    outView = null;
  }
}
