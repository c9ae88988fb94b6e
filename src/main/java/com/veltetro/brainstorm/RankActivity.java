package com.veltetro.brainstorm;

import android.os.Bundle;

import com.veltetro.brainstorm.data.rsp.BSCommonRsp;
import com.veltetro.brainstorm.data.rsp.BSGamesRecordsData;
import com.veltetro.brainstorm.net.ApiClient;

import io.reactivex.Observable;

/**
 * Lists the board of the best finished games page by page, in the game history's rows.
 */
public class RankActivity extends GameRecordsActivity {

    /**
     * The bonus board of this week.
     */
    private static final int BOARD_BONUS = 1;
    private static final int FREQUENCY_WEEK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.brainstorm_rank);
    }

    @Override
    protected Observable<? extends BSCommonRsp<? extends BSGamesRecordsData>> requestPage(int page) {
        return ApiClient.getInstance().getApiService().getRankBoard(BOARD_BONUS, page, FREQUENCY_WEEK);
    }
}
