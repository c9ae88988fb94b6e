package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the date header's single TextView. answer_date must exist in the layout.
 */
public class AnswerTimeAdapter$FCAnswerDateViewHoder_ViewBinding implements Unbinder {
  private AnswerTimeAdapter.FCAnswerDateViewHoder target;

  @UiThread
  public AnswerTimeAdapter$FCAnswerDateViewHoder_ViewBinding(
      AnswerTimeAdapter.FCAnswerDateViewHoder target, View source) {
    this.target = target;

    target.answerDataView = Utils.findRequiredViewAsType(source, R.id.answer_date, "field 'answerDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerTimeAdapter.FCAnswerDateViewHoder target = this.target;
    // Unbind is one-shot: a second call throws, and answerDataView is null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerDataView = null;
  }
}
