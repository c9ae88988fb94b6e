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
 * Binds the coin screen's credit and history, its back, charge and exchange buttons.
 */
public class CoinActivity_ViewBinding implements Unbinder {
  private CoinActivity target;

  private View outEventView;

  private View chargeView;

  private View exchangeView;

  @UiThread
  public CoinActivity_ViewBinding(final CoinActivity target, View source) {
    this.target = target;

    View view;
    target.coinCount = Utils.findRequiredViewAsType(source, R.id.coin_count, "field 'coinCount'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.coin_charge, "method 'charge'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_exchange, "method 'exchange'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinCount = null;
    target.recordScroll = null;
    target.recordList = null;

    outEventView.setOnClickListener(null);
    outEventView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
