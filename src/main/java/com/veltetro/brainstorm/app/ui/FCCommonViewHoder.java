/*
 * Fills one row of a history list (time, date, amount, status text and an optional info icon) from
 * one of three record kinds. bindRecord checks the record's runtime class and hands it to the
 * matching bind method. Each bind method turns the record's time into milliseconds, formats it as
 * time of day and date, then writes the amount and status in its own color. setPosition only
 * stores the position, so all content arrives through bindRecord.
 */
package com.veltetro.brainstorm.app.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.app.system.DateUtils;
import com.veltetro.brainstorm.data.rsp.BSCoinRecord;
import com.veltetro.brainstorm.data.rsp.BSWCData;
import com.veltetro.brainstorm.data.rsp.BSWithdrawRecord;
import com.veltetro.brainstorm.data.rsp.GamesRecord;
import com.veltetro.commontools.CommonUtils;

public class FCCommonViewHoder extends BaseViewHolder {

    @BindView(R.id.common_list_time)
    TextView time;
    @BindView(R.id.common_list_date)
    TextView day;
    @BindView(R.id.common_list_money)
    TextView money;
    @BindView(R.id.common_list_status)
    TextView status;
    @BindView(R.id.common_list_tips)
    ImageView tips;

    private int position;


    public FCCommonViewHoder(View itemView) {
        super(itemView);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void bindRecord(BSWCData record){

        // A null record, or a BSWCData of any other subtype, leaves the row's views as they were.
        if(record != null){
            if(record instanceof BSWithdrawRecord){
                bindWithdrawRecord((BSWithdrawRecord) record);
            }else if(record instanceof BSCoinRecord){
                bindCoinRecord((BSCoinRecord) record);
            }else if(record instanceof GamesRecord){
                bindGamesRecord((GamesRecord) record);
            }
        }
    }

    private void bindGamesRecord(GamesRecord gamesRecord) {

        // Record times are in seconds; multiplying by 1000L does the math in long and gives
        // milliseconds, e.g. 1,500,000,000 becomes 1,500,000,000,000.
        long time = gamesRecord.getTime() * 1000L;
        String timeOfDay = DateUtils.formatTime(time);
        String day = DateUtils.formatDate(time);
        this.time.setText(timeOfDay);
        this.day.setText(day);

        float bonus = gamesRecord.getBonus();
        // The bonus is formatted by CommonUtils.formatFloat and inserted into the yuan string
        // resource, shown in purple like withdrawals.
        this.money.setText(BSApplication.getInstance().getString(R.string.yuan, CommonUtils.formatFloat(bonus)));
        this.money.setTextColor(Color.parseColor("#A575FF"));

        // Game rows never show the info icon; hiding it here matters when a recycled row last
        // showed a withdrawal.
        tips.setVisibility(View.GONE);
        status.setText(BSApplication.getInstance().getString(R.string.rank,gamesRecord.getRank()));
    }

    private void bindCoinRecord(BSCoinRecord coinRecord){

        long time = coinRecord.getTime() * 1000L;
        String timeOfDay = DateUtils.formatTime(time);
        String day = DateUtils.formatDate(time);
        this.time.setText(timeOfDay);
        this.day.setText(day);

        int count = coinRecord.getCount();
        // The coin count is shown as a plain integer in yellow, unlike the two money kinds with
        // their currency format.
        this.money.setText(""+count);
        this.money.setTextColor(Color.parseColor("#FFBD10"));
        tips.setVisibility(View.GONE);
        status.setText(coinRecord.getInfo());

    }

    private void bindWithdrawRecord(BSWithdrawRecord wcRecord) {

        long time = wcRecord.getTime() * 1000L;
        String timeOfDay = DateUtils.formatTime(time);
        String day = DateUtils.formatDate(time);
        this.time.setText(timeOfDay);
        this.day.setText(day);

        float bonus = wcRecord.getBonus();
        this.money.setText(BSApplication.getInstance().getString(R.string.yuan, CommonUtils.formatFloat(bonus)));
        this.money.setTextColor(Color.parseColor("#A575FF"));

        // The listener is set even when the icon ends up hidden, and it reads getInfo when tapped,
        // not at bind time.
        tips.setOnClickListener(view -> AppUtils.showToast(wcRecord.getInfo()));
        if (!TextUtils.isEmpty(wcRecord.getInfo())) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
        // Codes 0, 1, 2 and 3 each pick a status string; any other code leaves the status text
        // from the row's previous binding.
        switch (wcRecord.getStatus()){
            case 0:
                status.setText(R.string.be_ing);
                break;
            case 1:
                status.setText(R.string.be_success);
                break;
            case 2:
                status.setText(R.string.be_fail);
                break;
            case 3:
                status.setText(R.string.be_coin);
                break;
        }
    }
}
