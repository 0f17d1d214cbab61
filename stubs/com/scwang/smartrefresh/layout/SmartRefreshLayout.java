// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// a FrameLayout that holds its content, shows a MaterialHeader while refreshing, turns a pull
// down at the top into a refresh and a pull up at the bottom into a load-more, and tells the
// OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final MaterialHeader header;
    private final int touchSlop;
    private final int triggerDistance;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private OnRefreshLoadMoreListener listener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new MaterialHeader(context);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Unlike the library, where setting this listener also turns load-more on unless it was set by
     * hand, load-more stays off here until setEnableLoadMore(true).
     */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener l) {
        listener = l;
        return this;
    }

    /** Starts a refresh as if the user had pulled down; false while one is already running. */
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        header.setVisibility(View.VISIBLE);
        header.bringToFront();
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(View.GONE);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    private void loadMore() {
        if (!enableLoadMore || loading || refreshing) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                return true;
            }
            if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
                // The library's auto load-more fires when the content scrolls to its end; here it
                // still takes a pull up past the touch slop.
                if (enableAutoLoadMore) {
                    loadMore();
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy >= triggerDistance) {
                autoRefresh();
            } else if (dy <= -triggerDistance) {
                loadMore();
            }
        }
        return action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP;
    }
}
