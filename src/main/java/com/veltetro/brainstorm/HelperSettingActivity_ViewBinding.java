package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.app.ui.IosSwitchView;

/**
 * Finds the activity's views by id, wires their click handlers, and releases both in unbind.
 */
public class HelperSettingActivity_ViewBinding implements Unbinder {
  private HelperSettingActivity target;

  private View helperInfoView;
  private View openAccessbilityView;
  private View openFloatWindowView;

  @UiThread
  public HelperSettingActivity_ViewBinding(HelperSettingActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the layout lacks the id. The quoted text names the field or
    // method in that error.
    target.notifySwitch = Utils.findRequiredViewAsType(source, R.id.notify_switch, "field 'notifySwitch'", IosSwitchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.helper_info, "field 'helperInfo' and method 'datiHelperInfor'");
    target.helperInfo = Utils.castView(view, R.id.helper_info, "field 'helperInfo'", TextView.class);
    helperInfoView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a double
    // tap opens the notes or settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datiHelperInfor();
      }
    });
    target.gameHelperStatus = Utils.findRequiredViewAsType(source, R.id.game_helper_status, "field 'gameHelperStatus'", TextView.class);
    target.openAccessbilityStatus = Utils.findRequiredViewAsType(source, R.id.open_accessbility_status, "field 'openAccessbilityStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_accessbility, "field 'openAccessbility' and method 'startAssist'");
    target.openAccessbility = Utils.castView(view, R.id.open_accessbility, "field 'openAccessbility'", RelativeLayout.class);
    openAccessbilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAssist();
      }
    });
    target.openFloatWindowStatus = Utils.findRequiredViewAsType(source, R.id.open_float_window_status, "field 'openFloatWindowStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_float_window, "field 'openFloatWindow' and method 'startOpenFloat'");
    target.openFloatWindow = Utils.castView(view, R.id.open_float_window, "field 'openFloatWindow'", RelativeLayout.class);
    openFloatWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOpenFloat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperSettingActivity target = this.target;
    // Unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifySwitch = null;
    target.helperInfo = null;
    target.gameHelperStatus = null;
    target.openAccessbilityStatus = null;
    target.openAccessbility = null;
    target.openFloatWindowStatus = null;
    target.openFloatWindow = null;

    // The stored views drop their listeners, since each listener keeps a reference to the
    // activity.
    helperInfoView.setOnClickListener(null);
    helperInfoView = null;
    openAccessbilityView.setOnClickListener(null);
    openAccessbilityView = null;
    openFloatWindowView.setOnClickListener(null);
    openFloatWindowView = null;
  }
}
