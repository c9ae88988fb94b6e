package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the wallet's balance and withdraw history, its back and withdraw buttons.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View outEventView;

  private View withdrawView;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.walletBalance = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'walletBalance'", TextView.class);
    target.recordScroll = Utils.findRequiredViewAsType(source, R.id.record_scroll, "field 'recordScroll'", NestedScrollView.class);
    target.recordList = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recordList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_out, "method 'outEvent'");
    outEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_withdraw, "method 'withdraw'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletBalance = null;
    target.recordScroll = null;
    target.recordList = null;

    outEventView.setOnClickListener(null);
    outEventView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
