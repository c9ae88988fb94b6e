package com.veltetro.brainstorm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.Navigator;
import com.veltetro.brainstorm.app.system.DateUtils;
import com.veltetro.brainstorm.app.system.ImageUtils;
import com.veltetro.brainstorm.app.ui.BaseRecyclerAdapter;
import com.veltetro.brainstorm.app.ui.BaseViewHolder;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;
import com.veltetro.brainstorm.data.rsp.MatchScheduler;
import com.veltetro.commontools.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Match schedule list with three view types taken from MatchScheduler.getType(): 0 is a match
 * card, 1 a date header and 2 a time row.
 */
public class AnswerTimeAdapter extends BaseRecyclerAdapter {

    private LayoutInflater inflater;
    private List<MatchScheduler> items;
    private Context context;

    public AnswerTimeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Any view type other than 0, 1 or 2 leaves the holder null, so item types must stay in that
     * range.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Logger.log("jdoe at sign >>> onCreateViewHolder()" + viewType);

        BaseViewHolder holder = null;
        View v = null;
        switch (viewType) {
            case 0:
                // 时间主页
                v = inflater.inflate(R.layout.list_item_answer_time_item,
                                parent, false);
                holder = new FCAnswerBeanViewHoder(v);
                break;
            case 1:
                // 日期
                v = inflater.inflate(R.layout.list_item_answer_time_date,
                        parent, false);
                holder = new FCAnswerDateViewHoder(v);
                break;
            case 2:
                // 时间
                v = inflater.inflate(R.layout.list_item_answer_time_time,
                        parent, false);
                holder = new FCAnswerTimeViewHoder(v);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from each item, so getType picks both the layout and the holder
        // class.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Each holder reads its own item from items by position inside setPosition.
        holder.setPosition(position);
    }

    /**
     * A null list keeps the current items but still sends a change notice. A non-null list, even
     * an empty one, replaces all items by copying into the adapter's own list.
     */
    public void setItems(List<MatchScheduler> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class FCAnswerBeanViewHoder extends BaseViewHolder implements View.OnClickListener {
        private MatchScheduler match;
        @BindView(R.id.answer_item_bonus)
        TextView answerItemBonus;

        @BindView(R.id.answer_item_logo)
        FCHeadImageView itemIcon;

        @BindView(R.id.answer_item_name)
        TextView answerItemName;

        @BindView(R.id.answer_item_text1)
        TextView answerText1;

        @BindView(R.id.answer_item_text2)
        TextView answerText2;

        @BindView(R.id.answer_item_text3)
        TextView answerText3;

        @BindView(R.id.answer_item_text4)
        TextView answerText4;

        @BindView(R.id.answer_item_right_layout)
        LinearLayout answerRightLayout;

        @BindView(R.id.answer_item_join)
        TextView answerJoin;


        public FCAnswerBeanViewHoder(View itemView) {
            super(itemView);
            // The holder is its own click listener. onClick acts only on the join button.
            setClickListener(this);
        }

        @Override
        public void setPosition(int position) {
            // The bound item is kept so that onClick opens the app of the item shown last.
            match = items.get(position);
            ImageUtils.loadResizedImage(BSApplication.getPictureService(), match.getAppLogo(), itemIcon,200,200);
            answerItemName.setText(match.getContestName());
            // Holders are reused, so the bonus text and join button are made visible again on
            // every bind before a branch hides them.
            answerItemBonus.setVisibility(View.VISIBLE);
            answerJoin.setVisibility(View.VISIBLE);
            // Integer division by 10000 drops the remainder. For example, a total bonus of 125000
            // shows as 12.
            answerItemBonus.setText(context.getString(R.string.bonus_convert,""+ (match.getTotalBonus()/10000)));
            answerJoin.setOnClickListener(this);
            int totalRight = match.getWinnerCount();

            // A match for which isinvalid() is true shows the winner count and the per-person
            // bonus, and hides the join button.
            if (match.isinvalid()) {
                answerRightLayout.setVisibility(View.VISIBLE);
                answerText2.setVisibility(View.VISIBLE);
                answerJoin.setVisibility(View.GONE); // 隐藏 加入 按钮
                // 答对  00  人，均分  ¥00
                answerText1.setText(R.string.answer_right);
                answerText2.setText(context.getString(R.string.people,""+totalRight));
                answerText3.setText(R.string.people_average);
                answerText4.setText(context.getString(R.string.yuan,"" + match.getBonus() ));
            } else {
                // Otherwise the result panel and bonus text are hidden, and only the join label
                // varies.
                answerRightLayout.setVisibility(View.GONE);
                answerItemBonus.setVisibility(View.GONE);
                // answerJoin was already made visible above, so this branch only changes its
                // label.
                if(match.isGame()){
                    answerJoin.setVisibility(View.VISIBLE);
                    answerJoin.setText(R.string.game_ing);
                }else {
                    answerJoin.setText(R.string.join_right_now);
                }
                // 奖金  0 万
                answerText1.setText(R.string.bonus);
                answerText2.setText(context.getString(R.string.wan,"" + (match.getTotalBonus()/10000)));
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.answer_item_join: {
                    Navigator.openInstalledApp(context, match.getAndroidPackageName(), match.getAndroidDownload());
                    break;
                }
            }
        }
    }

    public class FCAnswerDateViewHoder extends BaseViewHolder {

        @BindView(R.id.answer_date)
        TextView answerDataView;

        public FCAnswerDateViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        public void setPosition(int position) {
            // The date header shows only the date part of the item's start time.
            String date = DateUtils.formatDateDot(items.get(position).getStartTime());
            Logger.log("jdoe at sign >>> FCAnswerDateViewHoder bindData()" + date);
            answerDataView.setText(date);
        }
    }

    public class FCAnswerTimeViewHoder extends BaseViewHolder {

        @BindView(R.id.answer_time)
        TextView answerTimeView;

        @BindView(R.id.helper_answer_time_icon)
        ImageView answerTimeIcon;

        public FCAnswerTimeViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        public void setPosition(int position) {
            long startTime = items.get(position).getStartTime();
            answerTimeView.setText(DateUtils.formatTime(startTime));

            // A start time in the past gets the red icon and background. A start time now or in
            // the future gets green.
            if(new Date().getTime() > startTime) {
                // 红色
                answerTimeIcon.setImageResource(R.drawable.answer_time_time_red_tip_icon);
                answerTimeView.setBackgroundResource(R.drawable.answer_item_time_red_background);
            } else {
                // 绿色
                answerTimeIcon.setImageResource(R.drawable.answer_time_time_green_tip_icon);
                answerTimeView.setBackgroundResource(R.drawable.answer_item_time_green_background);
            }
        }
    }
}
