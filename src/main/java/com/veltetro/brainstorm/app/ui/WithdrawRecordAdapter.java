/*
 * Adapter for withdraw records inside a NestedScrollView, with load-more driven by the
 * superclass's scroll listener. Every row is built from the same list-item layout and holder.
 */
package com.veltetro.brainstorm.app.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.data.rsp.BSWithdrawRecord;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordAdapter extends LoadMoreAdapter {
    private Context context;

    private LayoutInflater inflater;

    private List<BSWithdrawRecord> records;

    /**
     * The listener goes to the superclass, which registers it on the scroll view before the record
     * list here exists.
     */
    public WithdrawRecordAdapter(Context context, NestedScrollView nestedScrollView, OnLoadMoreListener loadMoreListener) {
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
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setPosition(position);

        // records is never null after construction, so the emptiness check is what guards
        // get(position).
        if (holder instanceof FCCommonViewHoder && records != null && !records.isEmpty()) {
            ((FCCommonViewHoder) holder).bindRecord(records.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * isRefresh true swaps in the new page and false appends it. A null or empty page keeps the
     * current rows, yet the list is still redrawn.
     */
    public void setItems(List<BSWithdrawRecord> withdrawRecords, boolean isRefresh) {
        if (withdrawRecords != null && !withdrawRecords.isEmpty()) {
            if (isRefresh)
                records.clear();
            records.addAll(withdrawRecords);
        }
        notifyDataSetChanged();
    }
}
