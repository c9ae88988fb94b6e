/*
 * Wires a choice row's judge icon and text view into its holder's fields when constructed; unbind
 * later clears those fields so the holder no longer refers to the row's views.
 */
package com.veltetro.brainstorm.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class AnswerAdapter$ChoiceViewHolder_ViewBinding implements Unbinder {
  private AnswerAdapter.ChoiceViewHolder target;

  @UiThread
  public AnswerAdapter$ChoiceViewHolder_ViewBinding(
      AnswerAdapter.ChoiceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type, naming the field in the message.
    target.answerJudgeIcon = Utils.findRequiredViewAsType(source, R.id.answer_judge_icon, "field 'answerJudgeIcon'", ImageView.class);
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerAdapter.ChoiceViewHolder target = this.target;
    // A second unbind call fails here; target is nulled before the holder's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerJudgeIcon = null;
    target.answerText = null;
  }
}
