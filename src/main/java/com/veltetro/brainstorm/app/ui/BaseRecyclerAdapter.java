/*
 * Base adapter that holds one item-click listener and hands it to each holder as that holder is
 * bound.
 */
package com.veltetro.brainstorm.app.ui;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected BaseViewHolder.ItemClickListener itemListener;

    protected int selectedPosition = -1;
    
    /**
     * An override that skips super leaves the holder's listener unset.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setItemListener(itemListener);
    }

    public void setItemListener(BaseViewHolder.ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

}
