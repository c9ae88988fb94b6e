/*
 * Adapter for coin records inside a NestedScrollView, where the superclass asks for the next page
 * when the scroll reaches the bottom. Every row uses the same list-item layout and holder.
 */
package com.veltetro.brainstorm.app.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.data.rsp.BSCoinRecord;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordAdapter extends LoadMoreAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<BSCoinRecord> records;

    public CoinRecordAdapter(Context context, NestedScrollView nestedScrollView, OnLoadMoreListener loadMoreListener) {
        super(context, nestedScrollView, loadMoreListener);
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
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setPosition(position);

        // records is created in the constructor, so the emptiness check is what keeps
        // get(position) from running on an empty list.
        if (holder instanceof FCCommonViewHoder && records != null && !records.isEmpty()) {
            ((FCCommonViewHoder) holder).bindRecord(records.get(position));
        }
    }

    /**
     * A null or empty page changes nothing, even with isRefresh true, so the old rows stay. The
     * loading flag is not cleared here, so resetLoading is still needed before the next load-more.
     */
    public void setItems(List<BSCoinRecord> bsListCoinRecord, boolean isRefresh) {
        if (bsListCoinRecord != null && !bsListCoinRecord.isEmpty()) {
            if (isRefresh)
                records.clear();
            records.addAll(bsListCoinRecord);
        }
        notifyDataSetChanged();
    }
}
