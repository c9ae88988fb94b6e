package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's login views and click handlers. unbind() clears the fields, detaches the
 * listeners, and throws if called twice.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewLoginWechat;

  private View viewLoginVisitor;

  private View viewLoginPrivate;

  /**
   * A missing id or a view of the wrong type throws here while binding.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'loginWechat'");
    target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", LinearLayout.class);
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_visitor, "field 'loginVisitor' and method 'loginVisitor'");
    target.loginVisitor = Utils.castView(view, R.id.login_visitor, "field 'loginVisitor'", TextView.class);
    viewLoginVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginVisitor();
      }
    });
    target.loginGuideViewpager = Utils.findRequiredViewAsType(source, R.id.login_guide_viewpager, "field 'loginGuideViewpager'", ViewPager.class);
    target.loginGuidePoint = Utils.findRequiredViewAsType(source, R.id.login_guide_point, "field 'loginGuidePoint'", LinearLayout.class);
    target.loginGuideLayout = Utils.findRequiredViewAsType(source, R.id.login_guide_layout, "field 'loginGuideLayout'", LinearLayout.class);
    // login_private has a click handler but no field, so only viewLoginPrivate holds it.
    view = Utils.findRequiredView(source, R.id.login_private, "method 'loginPrivate'");
    viewLoginPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginPrivate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginWechat = null;
    target.loginVisitor = null;
    target.loginGuideViewpager = null;
    target.loginGuidePoint = null;
    target.loginGuideLayout = null;

    // Each listener captures target, so removing them lets the activity be released along with its
    // views.
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewLoginVisitor.setOnClickListener(null);
    viewLoginVisitor = null;
    viewLoginPrivate.setOnClickListener(null);
    viewLoginPrivate = null;
  }
}
