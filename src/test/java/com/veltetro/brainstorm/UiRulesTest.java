/*
 * Tests two adapters on a bare Activity, without the app's screens. Answer rows are created and
 * bound by hand to check the taps and which rows show a verdict icon after a result. A 30-row page
 * is scrolled to its end to count the load-more requests.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.veltetro.brainstorm.app.ui.BaseViewHolder;
import com.veltetro.brainstorm.app.ui.GamesRecordAdapter;
import com.veltetro.brainstorm.data.rsp.GamesRecord;
import com.veltetro.brainstorm.data.rsp.ws.push.AnswerResult;
import com.veltetro.brainstorm.game.AnswerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UiRulesTest extends AppTest {

    private static int icon(BaseViewHolder holder) {
        return holder.itemView.findViewById(R.id.answer_judge_icon).getVisibility();
    }

    /**
     * The tapped row shows its verdict; the right choice, counted from 1, is marked too; a result
     * for another question changes nothing.
     */
    @Test
    public void answerResultsMarkTheTappedAndTheRightChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerAdapter adapter = new AnswerAdapter(activity);
        List<Integer> taps = new ArrayList<>();
        adapter.setItemListener((position, choice) -> taps.add(position));
        // Question number 2 with three choices; a result applies only when its no matches this
        // number.
        adapter.setQuestion(new String[]{"a", "b", "c"}, 2);
        FrameLayout parent = new FrameLayout(activity);
        BaseViewHolder[] rows = new BaseViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.onCreateViewHolder(parent, 0);
            adapter.bindViewHolder(rows[i], i);
        }
        rows[0].itemView.performClick();
        rows[1].itemView.performClick();
        // The second tap is ignored once a choice has been made.
        assertEquals(1, taps.size());

        // A result for question 1 arrives while question 2 is shown. correct counts from 1, so 3
        // is row index 2.
        AnswerResult result = new Gson().fromJson("{\"no\":1,\"result\":false,\"correct\":3}", AnswerResult.class);
        adapter.showResult(result);
        adapter.bindViewHolder(rows[2], 2);
        assertEquals(View.GONE, icon(rows[2]));

        // Now the result is for question 2: tapped row 0 shows its verdict, row 1 shows none, and
        // row 2 is marked as the right choice.
        result.no = 2;
        adapter.showResult(result);
        for (int i = 0; i < 3; i++) {
            adapter.bindViewHolder(rows[i], i);
        }
        assertEquals(View.VISIBLE, icon(rows[0]));
        assertEquals(View.GONE, icon(rows[1]));
        assertEquals(View.VISIBLE, icon(rows[2]));
    }

    /** Scrolling to the end asks for one more page until the load is reset. */
    @Test
    public void listsAskForTheNextPageOncePerLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        GamesRecordAdapter adapter = new GamesRecordAdapter(activity, list);
        int[] loads = {0};
        adapter.setLoadMoreListener(() -> loads[0]++);
        list.setAdapter(adapter);
        List<GamesRecord> page = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            page.add(new Gson().fromJson("{\"time\":1,\"bonus\":1,\"rank\":" + (i + 1) + "}", GamesRecord.class));
        }
        adapter.setItems(page, true);
        AppDriver.settle(50);
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        AppDriver.settle(50);
        // Two scrolls to the end ask only once, because the adapter stays loading until
        // resetLoading.
        assertEquals(1, loads[0]);
        adapter.resetLoading();
        // Moving up first lets the next scroll move the list again; already at the end, a further
        // scroll would not move it.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        assertEquals(2, loads[0]);
    }
}
