/*
 * Base holder that keeps its item view, binds annotated subviews through ButterKnife when
 * constructed, and stores the item-click listener an adapter passes in.
 */
package com.veltetro.brainstorm.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract  class BaseViewHolder extends RecyclerView.ViewHolder {

    public interface ItemClickListener {
        void onItemClick(int position, Object obj);
    }

    protected View view;

    protected ItemClickListener listener;

    public BaseViewHolder(View v) {
        super(v);
        this.view = v;
        ButterKnife.bind(this, view);
    }
    public abstract void setPosition(int position);

    /**
     * The listener is set on the whole item view, not on a single subview.
     */
    public void setClickListener(final View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
