/*
 * Wins a live round as a visitor, then finds that round in the game records opened from home's
 * menu and on the rank board. Both lists fill asynchronously, so each check waits for rows before
 * it reads the first row's rank and prize.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class RecordsTest extends AppTest {

    @Test
    public void aWonRoundIsInTheGameRecordsAndOnTheRankBoard() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.winLiveRound(home);

        AppDriver.click(home, R.id.home_top_bar_icon);
        home.navView.getMenu().performIdentifierAction(R.id.menu_bonus, 0);
        GameRecordsActivity records = AppDriver.follow(home);
        RecyclerView list = records.findViewById(R.id.record_list);
        // One row, because the visitor has played only this round.
        AppDriver.waitFor("the record", 5000, () -> list.getChildCount() == 1);
        assertEquals("第1名", AppDriver.text(records, R.id.common_list_status));
        assertEquals("100元", AppDriver.text(records, R.id.common_list_money));

        AppDriver.click(home, R.id.brainstorm_rank);
        RankActivity rank = AppDriver.follow(home);
        RecyclerView board = rank.findViewById(R.id.record_list);
        AppDriver.waitFor("the board", 5000, () -> board.getChildCount() > 0);
        assertEquals("第1名", AppDriver.text(rank, R.id.common_list_status));
    }
}
