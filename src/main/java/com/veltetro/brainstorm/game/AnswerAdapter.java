/*
 * Shows the choices of one question as list rows, accepts a single pick, and later marks rows
 * right or wrong. setQuestion loads the choices and resets the pick and the result; a row tap
 * records the first pick and reports it to listener; showResult keeps a result only when its
 * number matches the current question. Each change calls notifyDataSetChanged, so rows repaint
 * through ChoiceViewHolder.setPosition, which reads the adapter's choices, selectedPosition and
 * answerResult.
 */
package com.veltetro.brainstorm.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.veltetro.base.BaseApplication;
import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.ui.BaseRecyclerAdapter;
import com.veltetro.brainstorm.app.ui.BaseViewHolder;
import com.veltetro.brainstorm.data.rsp.ws.push.AnswerResult;

import java.util.ArrayList;
import java.util.Arrays;

public class AnswerAdapter extends BaseRecyclerAdapter {
    private ArrayList<String> choices = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * Number of the question on show; showResult drops results whose no differs.
     */
    private int questionNumber;
    /**
     * Index of the tapped choice, or -1 while none is picked; only setQuestion sets it back to -1.
     */
    private int selectedPosition;
    /**
     * Judgement for the current question; null until showResult accepts one, which moves rows from
     * pick mode to result mode.
     */
    private AnswerResult answerResult = null;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createChoiceHolder(parent, viewType);
    }
    public AnswerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }




    public void setQuestion(String[] choices, int questionNumber) {
        this.questionNumber = questionNumber;
        this.choices.clear();
        // A null array leaves the list empty, so no rows show.
        if( choices != null ) {
            this.choices.addAll(Arrays.asList(choices));
        }
        selectedPosition = -1;
        answerResult = null;
        notifyDataSetChanged();
    }



    public void showResult(AnswerResult answerResult) {
        // A result for another question, for example no 3 while question 4 is shown, is ignored
        // and nothing repaints.
        if( questionNumber == answerResult.no ) {
            this.answerResult = answerResult;
            notifyDataSetChanged();
        }
    }

    public BaseViewHolder createChoiceHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.answer_choice_item, parent, false);
        return new ChoiceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each bind redraws the whole row from the adapter's shared state.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return choices == null ? 0 : choices.size();
    }

    class ChoiceViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.answer_judge_icon)
        ImageView answerJudgeIcon;
        @BindView(R.id.answer_text)
        TextView answerText;

        String choiceText;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setPosition(int position) {

            choiceText = choices.get(position);

            answerText.setText(choiceText);
            setClickListener(this);

            // Colour and opacity go back to defaults first because holders are reused; the
            // branches below set only what differs.
            answerText.setTextColor(BaseApplication.getColorCompat(R.color.white));
            itemView.setAlpha(1f);

            if( position == selectedPosition ) {
                if( answerResult == null ) {
                    answerJudgeIcon.setVisibility(View.GONE);
                    answerText.setTextColor(BaseApplication.getColorCompat(R.color.app_primary_color));
                    itemView.setBackgroundResource(R.drawable.answer_choice_bg_normal);
                } else {
                    if( answerResult.result ) {
                        answerJudgeIcon.setVisibility(View.VISIBLE);
                        answerJudgeIcon.setImageResource(R.drawable.ic_answer_right);
                        itemView.setBackgroundResource(R.drawable.answer_choice_bg_right);
                    } else {
                        answerJudgeIcon.setVisibility(View.VISIBLE);
                        answerJudgeIcon.setImageResource(R.drawable.ic_answer_wrong);
                        itemView.setBackgroundResource(R.drawable.answer_choice_bg_wrongt);
                    }
                }
            } else {
                itemView.setBackgroundResource(R.drawable.app_corners11dp_sold_white);
                if( answerResult == null ) {
                    // Once a choice is picked but not yet judged, the other rows dim to half
                    // opacity.
                    if( selectedPosition >= 0 )
                        itemView.setAlpha(0.5f);
                    answerJudgeIcon.setVisibility(View.GONE);
                } else {
                    // correct counts from one: correct 2 marks the row at position 1, so the right
                    // answer is shown even when the user picked another row.
                    if( answerResult.correct == (position + 1) ) {
                        answerText.setTextColor(BaseApplication.getColorCompat(R.color.white));
                        answerJudgeIcon.setVisibility(View.VISIBLE);
                        answerJudgeIcon.setImageResource(R.drawable.ic_answer_right);
                        itemView.setBackgroundResource(R.drawable.answer_choice_bg_right);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Only the first choice tapped for a question is accepted
            if( selectedPosition == -1 ){
                // The full refresh that follows repaints every row against the new pick,
                // highlighting this row and dimming the rest.
                selectedPosition = getPosition();
                if( listener != null )
                    listener.onItemClick(getPosition(), choiceText);
                notifyDataSetChanged();
            }
        }
    }
}
