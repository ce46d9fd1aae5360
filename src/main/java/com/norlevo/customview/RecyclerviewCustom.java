/*
 * Wraps a RecyclerView in a SwipeRefreshLayout with a ViewResultLoad overlay, and turns swipes,
 * retry taps and scrolling near the end into the three listener calls. The owner must set a grid
 * with setGridScroll or setGridScrollNativeAds before calling initLoadmore, because the scroll
 * check casts the layout manager to GridLayoutManager. The owner keeps isLoading and isLoadMore
 * through their setters, and together they gate every load-more call.
 */
package com.norlevo.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ll.movie.film.R;

/**
 * A grid with swipe refresh, load-more near its end, and a result overlay whose retry tap is
 * handed to the listener.
 */
public class RecyclerviewCustom extends FrameLayout {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipe;
    public ViewResultLoad viewResultLoad;
    private OnRecyclerViewCustomListener listener;
    /**
     * Load-more starts out enabled and idle.
     */
    private boolean isLoading = false, isLoadMore = true;

    public interface OnRecyclerViewCustomListener {
        void onLoadMore();

        void onRefressSwipe();

        void onDisConnectClick();
    }

    public RecyclerviewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.recyclerview_custom, this, true);
        recyclerView = findViewById(R.id.recyclerview_custom_list);
        swipe = findViewById(R.id.recyclerview_custom_swipe);
        viewResultLoad = findViewById(R.id.recyclerview_custom_result);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps turning until the owner stops it through the public swipe
                // field.
                if (listener != null) listener.onRefressSwipe();
            }
        });
        viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {
            @Override
            public void onclickNetwork() {
                if (listener != null) listener.onDisConnectClick();
            }
        });
    }

    public void setListenerEventRecyclerViewCustom(OnRecyclerViewCustomListener listener) {
        this.listener = listener;
    }

    public void setGridScroll(int columns, int spaceDp) {
        // itemsPerAd 0 and no lookup give a plain grid in which every item is one span wide.
        setGridScrollNativeAds(columns, spaceDp, 0, null);
    }

    /**
     * itemsPerAd is how many items stand between two full-width rows; the lookup gives each
     * position its span.
     */
    public void setGridScrollNativeAds(int columns, int spaceDp, int itemsPerAd, GridLayoutManager.SpanSizeLookup lookup) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), columns);
        if (lookup != null) {
            manager.setSpanSizeLookup(lookup);
        }
        recyclerView.setLayoutManager(manager);
        // Converts dp to pixels; for example, 8 dp on a density-2 screen gives 16 px.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Half the space on every side of each item adds up to the full space between
                // neighbours and half of it at the grid edges. With 16 px that is 16 between items
                // and 8 at the edges. Integer halving drops an odd pixel, so 15 px gives 7 per
                // side.
                outRect.set(space / 2, space / 2, space / 2, space / 2);
            }
        });
    }

    /**
     * Calls onLoadMore once the last rows come into view, while load-more is on and nothing is
     * loading.
     */
    public void initLoadmore() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                GridLayoutManager manager = (GridLayoutManager) view.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                // onScrolled fires on every scroll step, so the owner must set isLoading to true
                // when a load starts, or onLoadMore will be called again. Example: with 20 items
                // and 3 columns it triggers once position 17 or later is visible. An empty list
                // never triggers.
                if (isLoadMore && !isLoading && listener != null && manager.getItemCount() > 0
                        && last >= manager.getItemCount() - manager.getSpanCount()) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void animationShowContent() {
        // Alpha is reset to 0 first, so calling this while the content is already showing makes it
        // blink out and then fade back in over 300 ms.
        recyclerView.setAlpha(0f);
        recyclerView.animate().alpha(1f).setDuration(300).start();
    }
}
