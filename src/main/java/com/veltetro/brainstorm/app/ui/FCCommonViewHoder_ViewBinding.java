/*
 * Connects the five views of a history row to FCCommonViewHoder's fields by id and type, and nulls
 * them again on unbind. Each lookup throws an exception that names the field when the id is
 * missing or the view has another type. A second unbind throws IllegalStateException.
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

public class FCCommonViewHoder_ViewBinding implements Unbinder {
  private FCCommonViewHoder target;

  @UiThread
  public FCCommonViewHoder_ViewBinding(FCCommonViewHoder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.common_list_time, "field 'time'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.common_list_date, "field 'day'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.common_list_money, "field 'money'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.common_list_status, "field 'status'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.common_list_tips, "field 'tips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCCommonViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so after unbind this binding
    // holds nothing of the holder.
    this.target = null;

    target.time = null;
    target.day = null;
    target.money = null;
    target.status = null;
    target.tips = null;
  }
}
