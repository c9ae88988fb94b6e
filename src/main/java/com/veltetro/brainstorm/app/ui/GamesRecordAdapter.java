/*
 * Adapter for games records in a RecyclerView. It reuses the shared list-item layout and holder,
 * and either replaces or appends records one page at a time.
 */
package com.veltetro.brainstorm.app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.data.rsp.GamesRecord;

import java.util.ArrayList;
import java.util.List;

public class GamesRecordAdapter extends LoadMoreAdapter {
    private Context context;

    private LayoutInflater inflater;

    private List<GamesRecord> records;

    public GamesRecordAdapter(Context context, RecyclerView recyclerView) {
        // No load-more listener is passed, so pages are requested only after setLoadMoreListener
        // is called. The scroll listener is attached only if the RecyclerView already has a
        // LinearLayoutManager.
        super(context, recyclerView);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.records = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.common_list_item, parent, false);
        return new FCCommonViewHoder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setPosition(position);

        if (holder instanceof FCCommonViewHoder && records != null && !records.isEmpty()) {
            ((FCCommonViewHoder) holder).bindRecord(records.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * isFrist true replaces the rows with the new page and false appends it; a null or empty page
     * leaves the rows as they are.
     */
    public void setItems(List<GamesRecord> gamesRecords, boolean isFrist) {
        if (gamesRecords != null && !gamesRecords.isEmpty()) {
            if (isFrist)
                records.clear();
            records.addAll(gamesRecords);
        }
        notifyDataSetChanged();
    }
}
