/*
 * Base adapter that calls an OnLoadMoreListener when the user scrolls to the end. The constructor
 * chooses whether it watches a RecyclerView with a LinearLayoutManager or a NestedScrollView. The
 * loading flag is set after each call and blocks further calls until resetLoading clears it, so
 * the caller must reset it once a page is handled.
 */
package com.veltetro.brainstorm.app.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.veltetro.brainstorm.app.system.ViewUtils;
import com.veltetro.commontools.Logger;

public abstract class LoadMoreAdapter extends BaseRecyclerAdapter {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;

    /**
     * These are updated on each RecyclerView scroll; the NestedScrollView path leaves them
     * unchanged.
     */
    protected int totalItemCount;
    protected int lastVisiblePosition;
    /**
     * True while a page request is outstanding; it is set only when a listener was actually
     * called.
     */
    protected boolean loading;

    public LoadMoreAdapter(Context context, RecyclerView recyclerView){
        this(context, recyclerView,null);
    }

    public LoadMoreAdapter(Context context, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        attachRecyclerScrollListener(recyclerView);
    }

    public LoadMoreAdapter(Context context, NestedScrollView nestedScrollView,OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
        bindNestedScroll(nestedScrollView);
    }

    private void bindNestedScroll(NestedScrollView nestedScrollView){
        if (nestedScrollView != null){
            // The cast picks NestedScrollView's own listener type over the View overload of
            // setOnScrollChangeListener.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                Logger.log("dev", "scrollY:"+scrollY+","+ViewUtils.getScrollHeight(v));
                int scroll = ViewUtils.getScrollHeight(v);
                // Fires once scrollY reaches the height from ViewUtils.getScrollHeight; a height
                // of zero or less never fires.
                if (scroll > 0 && !loading && scrollY >= scroll){
                    if (loadMoreListener != null){
                        loadMoreListener.onLoadMore();
                        this.loading = true;
                    }
                }
            });
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void attachRecyclerScrollListener(RecyclerView recyclerView) {
        // Other layout managers, or a LinearLayoutManager set after construction, get no scroll
        // listener and so no load-more.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Logger.log("test", "onScrollStateChanged:" + newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    Logger.log("test", "totalItemCount =" + totalItemCount + "-----lastVisibleItemPosition =" + lastVisiblePosition+",isLoading:"+layoutManager.findLastCompletelyVisibleItemPosition());
                    // With 20 items the call happens when position 19 is visible during any
                    // scroll, even an upward one, as long as no load is pending.
                    if (!loading && totalItemCount - 1 == lastVisiblePosition) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * 重置刷新状态
     */
    public void resetLoading(){
        // Must be called after each page arrives or fails; until then neither scroll path calls
        // onLoadMore.
        this.loading = false;
    }
}
