/*
 * Looks up the five views of a charge row inside the row's root view and stores them in the
 * matching FCChargeViewHolder fields, then clears those fields again on unbind. The constructor
 * must run before the holder's setPosition reads the fields. Each binding can be unbound once: a
 * second call finds the target already null and throws IllegalStateException.
 */
package com.veltetro.brainstorm.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class ChargeAdapter$FCChargeViewHolder_ViewBinding implements Unbinder {
  private ChargeAdapter.FCChargeViewHolder target;

  @UiThread
  public ChargeAdapter$FCChargeViewHolder_ViewBinding(ChargeAdapter.FCChargeViewHolder target,
      View source) {
    this.target = target;

    // If this id is absent from the row layout, the lookup throws an exception that names the
    // field, so a broken layout fails here at bind time rather than later at first use.
    target.chargeListItemBackground = Utils.findRequiredView(source, R.id.charge_list_item_background, "field 'chargeListItemBackground'");
    // The AsType lookup also casts the view to the given class, so the view under each id must
    // really be an ImageView or a TextView.
    target.chargeListItemDiscounts = Utils.findRequiredViewAsType(source, R.id.charge_list_item_discounts, "field 'chargeListItemDiscounts'", ImageView.class);
    target.chargeListItemCoinCount = Utils.findRequiredViewAsType(source, R.id.charge_list_item_coin_count, "field 'chargeListItemCoinCount'", TextView.class);
    target.chargeListItemCoinDesc = Utils.findRequiredViewAsType(source, R.id.charge_list_item_coin_desc, "field 'chargeListItemCoinDesc'", TextView.class);
    target.chargeListItemCharge = Utils.findRequiredViewAsType(source, R.id.charge_list_item_charge, "field 'chargeListItemCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // repeated unbind hits the null check instead of clearing anything twice.
    ChargeAdapter.FCChargeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeListItemBackground = null;
    target.chargeListItemDiscounts = null;
    target.chargeListItemCoinCount = null;
    target.chargeListItemCoinDesc = null;
    target.chargeListItemCharge = null;
  }
}
