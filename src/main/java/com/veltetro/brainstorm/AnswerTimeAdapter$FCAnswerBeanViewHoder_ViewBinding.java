package com.veltetro.brainstorm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.app.ui.FCHeadImageView;

/**
 * Binds the match card's nine views. All are required, so the item layout must contain every id
 * with the stated type.
 */
public class AnswerTimeAdapter$FCAnswerBeanViewHoder_ViewBinding implements Unbinder {
  private AnswerTimeAdapter.FCAnswerBeanViewHoder target;

  @UiThread
  public AnswerTimeAdapter$FCAnswerBeanViewHoder_ViewBinding(
      AnswerTimeAdapter.FCAnswerBeanViewHoder target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has another class. For example, answer_item_logo must
    // be an FCHeadImageView.
    target.answerItemBonus = Utils.findRequiredViewAsType(source, R.id.answer_item_bonus, "field 'answerItemBonus'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.answer_item_logo, "field 'itemIcon'", FCHeadImageView.class);
    target.answerItemName = Utils.findRequiredViewAsType(source, R.id.answer_item_name, "field 'answerItemName'", TextView.class);
    target.answerText1 = Utils.findRequiredViewAsType(source, R.id.answer_item_text1, "field 'answerText1'", TextView.class);
    target.answerText2 = Utils.findRequiredViewAsType(source, R.id.answer_item_text2, "field 'answerText2'", TextView.class);
    target.answerText3 = Utils.findRequiredViewAsType(source, R.id.answer_item_text3, "field 'answerText3'", TextView.class);
    target.answerText4 = Utils.findRequiredViewAsType(source, R.id.answer_item_text4, "field 'answerText4'", TextView.class);
    target.answerRightLayout = Utils.findRequiredViewAsType(source, R.id.answer_item_right_layout, "field 'answerRightLayout'", LinearLayout.class);
    target.answerJoin = Utils.findRequiredViewAsType(source, R.id.answer_item_join, "field 'answerJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerTimeAdapter.FCAnswerBeanViewHoder target = this.target;
    // A second unbind throws. Afterwards all fields are null, so setPosition must not run on this
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerItemBonus = null;
    target.itemIcon = null;
    target.answerItemName = null;
    target.answerText1 = null;
    target.answerText2 = null;
    target.answerText3 = null;
    target.answerText4 = null;
    target.answerRightLayout = null;
    target.answerJoin = null;
  }
}
