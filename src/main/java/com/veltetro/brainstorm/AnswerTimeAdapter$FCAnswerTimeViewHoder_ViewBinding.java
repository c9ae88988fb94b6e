package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the time row's text and icon. Both ids must exist in the layout with these exact types.
 */
public class AnswerTimeAdapter$FCAnswerTimeViewHoder_ViewBinding implements Unbinder {
  private AnswerTimeAdapter.FCAnswerTimeViewHoder target;

  @UiThread
  public AnswerTimeAdapter$FCAnswerTimeViewHoder_ViewBinding(
      AnswerTimeAdapter.FCAnswerTimeViewHoder target, View source) {
    this.target = target;

    target.answerTimeView = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'answerTimeView'", TextView.class);
    target.answerTimeIcon = Utils.findRequiredViewAsType(source, R.id.helper_answer_time_icon, "field 'answerTimeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerTimeAdapter.FCAnswerTimeViewHoder target = this.target;
    // A second unbind throws. After the first one, both fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerTimeView = null;
    target.answerTimeIcon = null;
  }
}
