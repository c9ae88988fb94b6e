/*
 * Fills every view field of FCSignInDialog from its inflated layout, one lookup per field, and
 * sets them all back to null on unbind. The top image comes first, then three lookups for each of
 * the seven slots (title, coin and content), and the collect view last.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class FCSignInDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind clears it.
   */
  private FCSignInDialog target;

  @UiThread
  public FCSignInDialog_ViewBinding(FCSignInDialog target, View source) {
    this.target = target;

    // Every lookup throws with the quoted field name when its id is absent from the layout or the
    // view has another class, so the layout must carry all twenty-three views.
    target.singInDialogTop = Utils.findRequiredViewAsType(source, R.id.sing_in_dialog_top, "field 'singInDialogTop'", ImageView.class);
    // Slot 1 has the title and coin text views and the layout whose background marks validity.
    target.signinTitle1 = Utils.findRequiredViewAsType(source, R.id.signin_title1, "field 'signinTitle1'", TextView.class);
    target.signinCoin1 = Utils.findRequiredViewAsType(source, R.id.signin_coin1, "field 'signinCoin1'", TextView.class);
    target.signinContent1 = Utils.findRequiredViewAsType(source, R.id.signin_content1, "field 'signinContent1'", RelativeLayout.class);
    // Slot 2, same three views.
    target.signinTitle2 = Utils.findRequiredViewAsType(source, R.id.signin_title2, "field 'signinTitle2'", TextView.class);
    target.signinCoin2 = Utils.findRequiredViewAsType(source, R.id.signin_coin2, "field 'signinCoin2'", TextView.class);
    target.signinContent2 = Utils.findRequiredViewAsType(source, R.id.signin_content2, "field 'signinContent2'", RelativeLayout.class);
    // Slot 3, same three views.
    target.signinTitle3 = Utils.findRequiredViewAsType(source, R.id.signin_title3, "field 'signinTitle3'", TextView.class);
    target.signinCoin3 = Utils.findRequiredViewAsType(source, R.id.signin_coin3, "field 'signinCoin3'", TextView.class);
    target.signinContent3 = Utils.findRequiredViewAsType(source, R.id.signin_content3, "field 'signinContent3'", RelativeLayout.class);
    // Slot 4, same three views.
    target.signinTitle4 = Utils.findRequiredViewAsType(source, R.id.signin_title4, "field 'signinTitle4'", TextView.class);
    target.signinCoin4 = Utils.findRequiredViewAsType(source, R.id.signin_coin4, "field 'signinCoin4'", TextView.class);
    target.signinContent4 = Utils.findRequiredViewAsType(source, R.id.signin_content4, "field 'signinContent4'", RelativeLayout.class);
    // Slot 5, same three views.
    target.signinTitle5 = Utils.findRequiredViewAsType(source, R.id.signin_title5, "field 'signinTitle5'", TextView.class);
    target.signinCoin5 = Utils.findRequiredViewAsType(source, R.id.signin_coin5, "field 'signinCoin5'", TextView.class);
    target.signinContent5 = Utils.findRequiredViewAsType(source, R.id.signin_content5, "field 'signinContent5'", RelativeLayout.class);
    // Slot 6, same three views.
    target.signinTitle6 = Utils.findRequiredViewAsType(source, R.id.signin_title6, "field 'signinTitle6'", TextView.class);
    target.signinCoin6 = Utils.findRequiredViewAsType(source, R.id.signin_coin6, "field 'signinCoin6'", TextView.class);
    target.signinContent6 = Utils.findRequiredViewAsType(source, R.id.signin_content6, "field 'signinContent6'", RelativeLayout.class);
    // Slot 7, same three views.
    target.signinTitle7 = Utils.findRequiredViewAsType(source, R.id.signin_title7, "field 'signinTitle7'", TextView.class);
    target.signinCoin7 = Utils.findRequiredViewAsType(source, R.id.signin_coin7, "field 'signinCoin7'", TextView.class);
    target.signinContent7 = Utils.findRequiredViewAsType(source, R.id.signin_content7, "field 'signinContent7'", RelativeLayout.class);
    // The collect view, whose click listener the dialog sets separately.
    target.signAwardGet = Utils.findRequiredViewAsType(source, R.id.sign_award_get, "field 'signAwardGet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCSignInDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the check above catches a repeat call.
    this.target = null;

    // After these assignments the dialog's setters would meet null fields, so the dialog must not
    // be updated once unbound.
    target.singInDialogTop = null;
    // The slot fields are cleared in the same order they were filled.
    target.signinTitle1 = null;
    target.signinCoin1 = null;
    target.signinContent1 = null;
    target.signinTitle2 = null;
    target.signinCoin2 = null;
    target.signinContent2 = null;
    target.signinTitle3 = null;
    target.signinCoin3 = null;
    target.signinContent3 = null;
    target.signinTitle4 = null;
    target.signinCoin4 = null;
    target.signinContent4 = null;
    target.signinTitle5 = null;
    target.signinCoin5 = null;
    target.signinContent5 = null;
    target.signinTitle6 = null;
    target.signinCoin6 = null;
    target.signinContent6 = null;
    target.signinTitle7 = null;
    target.signinCoin7 = null;
    target.signinContent7 = null;
    target.signAwardGet = null;
  }
}
